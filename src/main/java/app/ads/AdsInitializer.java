/*
 * Supplies the lazy initializer for AdsHelper.adsService: invoke runs on first access and returns
 * the AdMobBannerProvider singleton as the ad factory.
 */
package app.ads;

import app.ads3.AdMobBannerProvider;
import app.config.ConfigStore;

import kotlin.jvm.functions.Function0;

import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;

import kotlin.jvm.internal.Lambda;

public final class AdsInitializer extends Lambda implements Function0 {
    public static final AdsInitializer INSTANCE = new AdsInitializer();

    public AdsInitializer() {
        // Arity 0 matches Function0, a supplier with no arguments.
        super(0);
    }

    @Override
    public Object invoke() {
        // The Huawei check still runs, but the AdMob provider is always returned.
        if (ConfigStore.INSTANCE.getAppConfig().ads.huawei != null) {
            CompatibilityUtils.shouldUseHuaweiAds();
        }
        return AdMobBannerProvider.INSTANCE;
    }
}
