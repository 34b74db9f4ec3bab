package hu.torsalor.menetrend.ui.main.information.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.ConfigStore;
import hu.torsalor.menetrend.config.entities.DataConfig;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.Screen;

import main.ScreenArgsKt;

import region.RegionInfo;

import app.ads4.ie_2;

import fragments.BaseListFragment;

public final class NewsWebFragment extends BaseListFragment {

    @BindView(R.id.web_view)
    public WebView webview;

    public Screen.NewsScreen news;

    public NewsWebFragment() {
        Q1(true);
    }

    @Override
    public boolean onBackPressed() {
        // Back first walks the web view's own history; false is returned only when there is no
        // earlier page, so the caller handles the press.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    /**
     * Fails instead of returning null when the view is not bound yet, so call only after k1 has
     * bound the layout.
     */
    public final WebView getWebView() {
        WebView webView = this.webview;
        if (webView != null) {
            return webView;
        }
        ie_2.o("webview");
        throw null;
    }

    @Override
    public void i1(Bundle bundle) {
        super.i1(bundle);
        // The screen arguments are read once at creation; loadNews depends on this field being
        // set.
        news = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(H1());
    }

    @Override
    public void j1(Menu menu, MenuInflater menuInflater) {
        ie_2.g(menu, "menu");
        ie_2.g(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_news_web, menu);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View k1(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ie_2.g(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_news_web, viewGroup, false);
        // Binding must come before any getWebView call below, which would otherwise throw.
        ButterKnife.bind(this, inflate);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                ie_2.g(webView, "view");
                super.onProgressChanged(webView, i);
                // Progress is only pushed while d1 is true, and only when there is an activity.
                if (NewsWebFragment.this.d1()) {
                    Activity activity = NewsWebFragment.this.A0();
                    if (activity != null) {
                        // The activity progress bar uses a 0..10000 scale
                        activity.setProgress(i * 100);
                    }
                }
            }
        });
        return inflate;
    }

    public final void loadNews() {
        WebView webView = getWebView();
        DataConfig config = ConfigStore.INSTANCE.getDataConfig();
        Screen.NewsScreen news = this.news;
        // Both the screen and the region's news address must exist; a null here stops loading
        // rather than opening a blank page.
        ie_2.e(news);
        RegionInfo regionInfo = config.getRegion(news.regionId).news.web.urls;
        ie_2.e(regionInfo);
        webView.loadUrl(regionInfo.resolve());
    }

    @Override
    public void e1(Bundle bundle) {
        // Loading starts after creation completes, so the view is already bound.
        this.Y = true;
        loadNews();
    }

    @Override
    public void s1() {
        this.Y = true;
        Activity activity = A0();
        if (activity != null) {
            // Hides the activity progress bar when the view goes away, so a half-finished load
            // leaves no bar showing.
            activity.setProgressBarVisibility(false);
        }
    }

    @Override
    public boolean r1(MenuItem menuItem) {
        ie_2.g(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_open_in_browser) {
            // Opens whatever page is shown now, which may differ from the configured start address
            // after navigation.
            X1(new Intent("android.intent.action.VIEW", Uri.parse(getWebView().getUrl())));
            return true;
        } else if (itemId != R.id.action_refresh) {
            return false;
        } else {
            loadNews();
            return true;
        }
    }
}
