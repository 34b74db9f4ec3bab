/*
 * Copies the view with id web_view from the inflated layout into NewsWebFragment.webview, failing
 * through Utils if it is missing or is not a WebView; unbind clears nothing.
 */
package hu.torsalor.menetrend.ui.main.information.web;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class NewsWebFragment_ViewBinding implements Unbinder {
    public NewsWebFragment_ViewBinding(NewsWebFragment newsWebFragment, View view) {
        newsWebFragment.webview = Utils.castView(Utils.findRequiredView(view, R.id.web_view, "field 'webview'"), R.id.web_view, "field 'webview'", WebView.class);
    }

    @Override
    public void unbind() {
    }
}
