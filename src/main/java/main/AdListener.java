package main;

import android.view.View;


import analytics.AnalyticsManager;

import hu.torsalor.menetrend.ui.main.MainActivity;

/**
 * Forwards banner ad events to analytics and swaps between the ad view and its placeholder.
 * The listener is app.ads2.AdListener under its member names in this tree: onAdOpened takes the
 * loaded ad, onAdImpression the opened ad, onAdClosed the click, onAdFailed the closed ad,
 * onAdLoaded the impression and onErrorCode the failed load (the events each one logs).
 */
public class AdListener implements app.ads2.AdListener {
    public final MainActivity activity;

    public AdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOpened() {
        analytics.AnalyticsManager analyticsManager = analytics.AnalyticsManager.INSTANCE;
        // started is still false on the first successful load, so this separates a first load from
        // a refresh.
        analyticsManager.logAdEvent(activity.started ? "ad_reloaded" : "ad_loaded");

        final MainActivity activity = this.activity;
        activity.started = true;
        // Cancels the pending retry message queued after an initial failure.
        activity.handler.removeMessages(1);
        activity.adPlaceholder.setVisibility(View.GONE);
        activity.adBanner.getView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        analytics.AnalyticsManager.INSTANCE.logAdEvent("ad_closed");
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onErrorCode(int errorCode) {
        analytics.AnalyticsManager analyticsManager = analytics.AnalyticsManager.INSTANCE;

        final MainActivity activity = this.activity;

        // Only a failure before any ad has loaded hides the banner and schedules a retry; a failed
        // refresh keeps the ad already shown.
        if (!activity.started) {
            activity.adBanner.getView().setVisibility(View.GONE);
            activity.adPlaceholder.setVisibility(View.VISIBLE);
            // Removing first keeps at most one retry pending when failures repeat.
            activity.handler.removeMessages(1);
            // Retry after 10000 ms, that is 10 seconds.
            activity.handler.sendEmptyMessageDelayed(1, 10000L);
            analyticsManager.logAdEvent("ad_failed_to_load_" + errorCode);

        } else {
            analyticsManager.logAdEvent("ad_failed_to_reload_" + errorCode);
        }
    }

    @Override
    public void onAdClosed() {
        analytics.AnalyticsManager.INSTANCE.logAdEvent("ad_clicked");
    }

    @Override
    public void onAdLeftApp() {
        analytics.AnalyticsManager.INSTANCE.logAdEvent("ad_left_application");
    }

    @Override
    public void onAdImpression() {
        analytics.AnalyticsManager.INSTANCE.logAdEvent("ad_opened");
    }
}
