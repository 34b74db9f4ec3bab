/*
 * Static entry points for ad code: a lazily created AdFactory, a check whether personalised ads
 * may be shown, a check whether an ad unit key has a configured id, and view creation delegated to
 * the factory. The factory is built by AdsInitializer on first access and reused by every later
 * call.
 */
package app.ads;

import app.ads2.AdFactory;
import app.ads2.AdListener;
import app.ads2.AdProvider;
import app.ads2.AdSize;
import app.ads2.AdView;
import app.config.ConfigStore;

import billing.AppEdition;
import billing.BillingManager;

import consent.ConsentManager;

import android.view.ViewGroup;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.app.HuaweiAdsConfig;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;

import kotlin.LazyKt;

public final class AdsHelper {

    public static final AdsHelper INSTANCE = null;

    /**
     * Created on the first getValue call; in the default lazy mode the initializer runs once even
     * with concurrent callers.
     */
    public static final Lazy adsService = LazyKt.lazy(AdsInitializer.INSTANCE);

    public static final AdFactory getAdsService() {
        return (AdFactory) adsService.getValue();
    }

    public static final boolean isPersonalisedAdsAllowed() {
        // Paying editions never get personalised ads, whatever consent was stored.
        if (BillingManager.licenseState.isAtLeast(AppEdition.AD_FREE)) {
            return false;
        }

        if (ConsentManager.adPersonalisationState == null) {
            ConsentManager.adPersonalisationState = App.getInstance().preferences.getString("ads_personalisation_state", null);
        }
        // Any stored consent value counts here, including one other than "yes", unlike
        // AdsConsentProvider.isOnline.
        return ConsentManager.adPersonalisationState != null;
    }

    public static final boolean hasAdUnit(String adUnitKey) {
        String adUnit;
        AdProvider provider = getAdsService().getProvider();

        // A configured but empty id counts as missing; for example an ADMOB map entry of "" gives
        // false.
        switch (provider) {
            case ADMOB: {
                CharSequence adUnitId = ConfigStore.INSTANCE.getAppConfig().ads.admob.adUnitIds.get(adUnitKey);

                return !(adUnitId == null || adUnitId.length() == 0);
            }
            case HUAWEI: {
                HuaweiAdsConfig huawei = ConfigStore.INSTANCE.getAppConfig().ads.huawei;
                adUnit = huawei != null && huawei.adUnitIds != null ? huawei.adUnitIds.get(adUnitKey) : null;
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }

        return !(adUnit == null || adUnit.length() == 0);
    }

    public static final AdView createAdView(ViewGroup container, String adUnitKey, AdSize adSizeClass, AdListener listener) {
        return getAdsService().createAdView(container, adUnitKey, adSizeClass, listener);
    }
}
