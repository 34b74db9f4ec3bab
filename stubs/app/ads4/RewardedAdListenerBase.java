// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The listener of a mediated rewarded ad, as the ads service calls it.
package app.ads4;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class RewardedAdListenerBase {
    public abstract void onAdLoaded(IObjectWrapper imageWrapper);

    public abstract void onExtrasReceived(Bundle bundle);

    public abstract void onInitializationSucceeded(IObjectWrapper imageWrapper);

    public abstract void onAdFailedToLoad(IObjectWrapper imageWrapper, int errorCode);

    public abstract void onVideoStarted(IObjectWrapper imageWrapper);

    public abstract void onInitializationFailed(IObjectWrapper imageWrapper, int errorCode);

    public abstract void onAdLeftApplication(IObjectWrapper imageWrapper);

    public abstract void onVideoCompleted(IObjectWrapper imageWrapper);

    public abstract void onVideoPaused(IObjectWrapper imageWrapper);

    public abstract void onAdOpened(IObjectWrapper imageWrapper);

    public abstract void onRewarded(IObjectWrapper imageWrapper, RewardItem rewardItem);

    public abstract void onAdClosed(IObjectWrapper imageWrapper);
}
