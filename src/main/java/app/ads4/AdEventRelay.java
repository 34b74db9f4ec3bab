/*
 * Turns rewarded-ad callbacks that arrive through RewardedAdListenerBase into calls on four
 * listener groups. Load and reward events go to the reward listeners, video start and completion
 * go to the video listeners, and leaving the application goes to the click listeners. Open and
 * close go to the single overlay listener. Extras, initialization, load-failure and pause
 * callbacks are accepted and do nothing, so no listener hears those events. None of the handlers
 * reads the wrapped-object argument.
 */
package app.ads4;

import android.os.Bundle;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdEventRelay extends RewardedAdListenerBase {
    public final OverlayEventListener overlayListener;
    public final ClickListeners clickListeners;
    public final VideoListeners videoListeners;
    public final RewardListeners rewardListeners;

    public AdEventRelay(OverlayEventListener overlayListener, ClickListeners clickListeners, VideoListeners videoListeners, RewardListeners rewardListeners) {
        this.overlayListener = overlayListener;
        this.clickListeners = clickListeners;
        this.videoListeners = videoListeners;
        this.rewardListeners = rewardListeners;
    }

    @Override
    public final void onAdLoaded(IObjectWrapper imageWrapper) {
        this.rewardListeners.notifyLoaded();
    }

    @Override
    public final void onExtrasReceived(Bundle bundle) {
    }

    @Override
    public final void onInitializationSucceeded(IObjectWrapper imageWrapper) {
    }

    @Override
    public final void onAdFailedToLoad(IObjectWrapper imageWrapper, int errorCode) {
    }

    @Override
    public final void onVideoStarted(IObjectWrapper imageWrapper) {
        this.videoListeners.dispatch(VideoListener::onVideoStarted);
    }

    @Override
    public final void onInitializationFailed(IObjectWrapper imageWrapper, int errorCode) {
    }

    @Override
    public final void onAdLeftApplication(IObjectWrapper imageWrapper) {
        this.clickListeners.dispatch(ClickListener::onAdLeftApplication);
    }

    @Override
    public final void onVideoCompleted(IObjectWrapper imageWrapper) {
        this.videoListeners.dispatch(VideoListener::onVideoCompleted);
    }

    @Override
    public final void onVideoPaused(IObjectWrapper imageWrapper) {
    }

    @Override
    public final void onAdOpened(IObjectWrapper imageWrapper) {
        this.overlayListener.onOpened();
    }

    /**
     * Wraps the reward item in one RewardCallback, so every registered reward listener gets the
     * same item.
     */
    @Override
    public final void onRewarded(IObjectWrapper imageWrapper, RewardItem rewardItem) {
        this.rewardListeners.dispatch(new RewardCallback(rewardItem));
    }

    @Override
    public final void onAdClosed(IObjectWrapper imageWrapper) {
        // Close is reported with the OTHER reason constant, because this callback carries no close
        // cause of its own.
        this.overlayListener.onClosed(com.google.android.gms.ads.internal.overlay.a_2.OTHER);
    }
}
