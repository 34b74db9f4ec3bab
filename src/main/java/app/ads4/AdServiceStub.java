/*
 * Binder interface for a remote ad service. It creates ad loaders, app-open handles, native view
 * delegates, in-app purchase managers and banner, interstitial and adapter-backed ad managers, and
 * it returns rewarded info. Every method takes a wrapped object first. All but the in-app purchase
 * method take a client version int last, and most also take an AdapterCreator.
 */
package app.ads4;

import android.os.IInterface;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdServiceStub extends IInterface {
    AdLoaderBuilder createAdLoader(IObjectWrapper imageWrapper, String str, AdapterCreator adapterCreator, int clientVersion);

    InAppPurchaseManager createInAppPurchaseManager(IObjectWrapper imageWrapper);

    AppOpenAdHandle createAppOpenAd(IObjectWrapper imageWrapper, AdapterCreator adapterCreator, int clientVersion);

    AdManager newAdWithAdapter(IObjectWrapper imageWrapper, AdSize adSize, String str, AdapterCreator adapterCreator, int clientVersion);

    RewardedInfo getRewardedInfo(IObjectWrapper imageWrapper, int clientVersion);

    AdManager newBannerAd(IObjectWrapper imageWrapper, AdSize adSize, String str, int clientVersion);

    NativeAdViewDelegate createNativeAdView(IObjectWrapper imageWrapper, AdapterCreator adapterCreator, int clientVersion);

    AdManager newInterstitialAd(IObjectWrapper imageWrapper, AdSize adSize, String str, AdapterCreator adapterCreator, int clientVersion);
}
