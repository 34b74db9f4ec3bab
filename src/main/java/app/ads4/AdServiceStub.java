package app.ads4;

import android.os.IInterface;
import wrapper.ImageWrapper;

/**
 * Binder interface for creating the various ad objects; each call takes the caller's wrapped
 * context and client version.
 */
public interface AdServiceStub extends IInterface {
    AdLoaderBuilder createAdLoader(ImageWrapper imageWrapper, String str, AdapterCreator adapterCreator, int clientVersion);

    InAppPurchaseManager createInAppPurchaseManager(ImageWrapper imageWrapper);

    AppOpenAdHandle createAppOpenAd(ImageWrapper imageWrapper, AdapterCreator adapterCreator, int clientVersion);

    AdManager newAdWithAdapter(ImageWrapper imageWrapper, AdSize adSize, String str, AdapterCreator adapterCreator, int clientVersion);

    RewardedInfo getRewardedInfo(ImageWrapper imageWrapper, int clientVersion);

    AdManager newBannerAd(ImageWrapper imageWrapper, AdSize adSize, String str, int clientVersion);

    NativeAdViewDelegate createNativeAdView(ImageWrapper imageWrapper, AdapterCreator adapterCreator, int clientVersion);

    AdManager newInterstitialAd(ImageWrapper imageWrapper, AdSize adSize, String str, AdapterCreator adapterCreator, int clientVersion);
}
