/*
 * Shows a region's static information page in a WebView, with back navigation through the page
 * history, a refresh action and an open-in-browser action. onCreate reads the NewsScreen from the
 * fragment arguments. onCreateView binds the WebView, enables JavaScript and forwards load
 * progress to the host activity. onActivityCreated then calls loadNews, which finds the region's
 * static page URL in the data config and loads it. The news field must therefore be set before
 * loadNews runs, and the lifecycle order of onCreate before onActivityCreated guarantees that.
 */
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

import kotlin.jvm.internal.Intrinsics;

import base.BaseListFragment;

public final class NewsWebFragment extends BaseListFragment {

    @BindView(R.id.web_view)
    public WebView webview;

    public Screen.NewsScreen news;

    public NewsWebFragment() {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean handleBackPressed() {
        // Consumes the back press only while the WebView has history; returning false lets the
        // host handle it.
        if (getWebView().canGoBack()) {
            getWebView().goBack();
            return true;
        }
        return false;
    }

    /**
     * Throws if read before ButterKnife has bound the view in onCreateView.
     */
    public final WebView getWebView() {
        WebView webView = this.webview;
        if (webView != null) {
            return webView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("webview");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before onActivityCreated, because loadNews requires news to be non-null.
        news = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_news_web, menu);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_news_web, viewGroup, false);
        ButterKnife.bind(this, inflate);
        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                Intrinsics.checkNotNullParameter(webView, "view");
                super.onProgressChanged(webView, i);
                // Only a visible fragment drives the activity's progress bar.
                if (NewsWebFragment.this.isVisible()) {
                    Activity activity = NewsWebFragment.this.getActivity();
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
        Intrinsics.checkNotNull(news);
        // Follows the chain region id, then region data, then information config, then static
        // page; the resulting RegionInfo is resolved to the URL string below.
        RegionInfo regionInfo = config.getDataForRegion(news.regionId).informationConfig.staticPage.url;
        Intrinsics.checkNotNull(regionInfo);
        webView.loadUrl(regionInfo.resolve());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Loading here rather than in onCreateView ensures that both the bound WebView and news
        // are already set.
        loadNews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        if (activity != null) {
            // Hides the activity progress bar on leaving, so a partly filled bar does not stay on
            // screen.
            activity.setProgressBarVisibility(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_open_in_browser) {
            // Uses the page the WebView currently shows, which can differ from the configured URL
            // after the user navigates inside the page.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getWebView().getUrl())));
            return true;
        } else if (itemId != R.id.action_refresh) {
            return false;
        } else {
            // Refresh reloads the configured start URL, not the page currently shown.
            loadNews();
            return true;
        }
    }
}
