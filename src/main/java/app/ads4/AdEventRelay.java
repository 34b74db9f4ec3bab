package app.ads4;

import android.os.Bundle;
import wrapper.ImageWrapper;

/**
 * Forwards rewarded ad callbacks to overlay, click, video and reward listeners; unused callbacks
 * are left empty.
 */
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
    public final void onAdLoaded(ImageWrapper imageWrapper) {
        // Loaded notifies reward listeners rather than a general load listener.
        this.rewardListeners.notifyLoaded();
    }

    @Override
    public final void onExtrasReceived(Bundle bundle) {
    }

    @Override
    public final void onInitializationSucceeded(ImageWrapper imageWrapper) {
    }

    @Override
    public final void onAdFailedToLoad(ImageWrapper imageWrapper, int errorCode) {
    }

    @Override
    public final void onVideoStarted(ImageWrapper imageWrapper) {
        this.videoListeners.dispatch(VideoListener::onVideoStarted);
    }

    @Override
    public final void onInitializationFailed(ImageWrapper imageWrapper, int errorCode) {
    }

    @Override
    public final void onAdLeftApplication(ImageWrapper imageWrapper) {
        this.clickListeners.dispatch(ClickListener::onAdLeftApplication);
    }

    @Override
    public final void onVideoCompleted(ImageWrapper imageWrapper) {
        this.videoListeners.dispatch(VideoListener::onVideoCompleted);
    }

    @Override
    public final void onVideoPaused(ImageWrapper imageWrapper) {
    }

    @Override
    public final void onAdOpened(ImageWrapper imageWrapper) {
        this.overlayListener.onOpened();
    }

    @Override
    public final void onRewarded(ImageWrapper imageWrapper, RewardItem rewardItem) {
        // Each reward item is wrapped in a callback and sent to every reward listener.
        this.rewardListeners.dispatch(new RewardCallback(rewardItem));
    }

    @Override
    public final void onAdClosed(ImageWrapper imageWrapper) {
        // Close is always reported with the OTHER reason, since the callback carries none.
        this.overlayListener.onClosed(com.google.android.gms.ads.internal.overlay.a_2.OTHER);
    }
}
