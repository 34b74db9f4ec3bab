/*
 * Reports ad lifecycle callbacks to analytics and mirrors the load outcome into three Compose
 * states. onAdOpened records a success: it logs ad_loaded the first time and ad_reloaded after
 * that, then sets loaded and clears loading. onErrorCode sets failed and logs the error code, with
 * a suffix that depends on whether an ad had loaded before. For example, code 3 arriving before
 * any load logs "ad_failed_to_load_3".
 */
package app.packages2;

import androidx.compose.runtime.MutableState;

import analytics.AnalyticsManager;

public final class AdListener implements app.ads2.AdListener {

    public final MutableState<Boolean> loaded;

    public final MutableState<Boolean> loading;

    public final MutableState<Boolean> failed;

    /**
     * The arguments are taken in the order loaded, loading, failed.
     */
    public AdListener(MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, MutableState<Boolean> mutableState3) {
        this.loaded = mutableState;
        this.loading = mutableState2;
        this.failed = mutableState3;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        AnalyticsManager.INSTANCE.logAdEvent("ad_clicked");
    }

    @Override
    public void onAdFailed() {
        AnalyticsManager.INSTANCE.logAdEvent("ad_closed");
    }

    @Override
    public void onAdImpression() {
        AnalyticsManager.INSTANCE.logAdEvent("ad_opened");
    }

    @Override
    public void onAdLeftApp() {
        AnalyticsManager.INSTANCE.logAdEvent("ad_left_application");
    }

    @Override
    public void onErrorCode(int i) {
        this.failed.setValue(Boolean.TRUE);
        // loaded must hold a non-null value, because unboxing null throws NullPointerException.
        // failed is set before this check, so it is true whichever event is logged.
        if (!this.loaded.getValue().booleanValue()) {
            AnalyticsManager.INSTANCE.logAdEvent("ad_failed_to_load_" + Integer.valueOf(i));
        } else {
            AnalyticsManager.INSTANCE.logAdEvent("ad_failed_to_reload_" + Integer.valueOf(i));
        }
    }

    @Override
    public void onAdOpened() {
        if (!this.loaded.getValue().booleanValue()) {
            AnalyticsManager.INSTANCE.logAdEvent("ad_loaded");
        } else {
            AnalyticsManager.INSTANCE.logAdEvent("ad_reloaded");
        }
        // The log call above reads loaded before it is set here; swapping the two steps would
        // always log ad_reloaded.
        this.loaded.setValue(Boolean.TRUE);
        this.loading.setValue(Boolean.FALSE);
    }
}
