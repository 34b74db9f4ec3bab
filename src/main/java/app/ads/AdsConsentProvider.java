/*
 * Implements the AdHost callbacks that the ad layer uses to read app state: the stored
 * ad-personalisation consent, ad unit ids from the loaded app config, the last known location, the
 * application context, the license level and the app locale. Consent is read through a value
 * cached on ConsentManager and loaded from preferences on first use, so later calls skip the
 * preferences lookup. Ad unit lookups switch on the provider enum and read the matching section of
 * the app config.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;

import app.ads2.AdHost;
import app.ads2.AdProvider;
import app.config.ConfigStore;
import app.location.Providers;
import app.widget.LocaleHolder;

import billing.AppEdition;
import billing.BillingManager;

import consent.ConsentManager;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.app.HuaweiAdsConfig;

import kotlin.NoWhenBranchMatchedException;

public final class AdsConsentProvider implements AdHost {

    @Override
    public boolean isOnline() {
        // Fills the shared cache lazily; a stored null leaves it null, so preferences are read
        // again on the next call.
        if (ConsentManager.adPersonalisationState == null) {
            ConsentManager.adPersonalisationState = App.getInstance().preferences.getString("ads_personalisation_state", null);
        }
        String personalisationState = ConsentManager.adPersonalisationState;

        // Only the exact stored value "yes" counts; a missing value or any other string gives
        // false.
        return personalisationState != null
                && personalisationState.equals("yes");
    }

    @Override
    public String getAdUnitId(AdProvider provider) {
        switch (provider) {
            case ADMOB: {
                return ConfigStore.INSTANCE.getAppConfig().ads.admob.appId;
            }
            // App ids exist only for the ADMOB provider; asking for HUAWEI is treated as a
            // programming error.
            case HUAWEI: {
                throw new AssertionError("Provider 'huawei' does not support app ids");
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    @Override
    public String getAdUnitIdFor(AdProvider provider, String key) {
        switch (provider) {
            case ADMOB:
                return ConfigStore.INSTANCE.getAppConfig().ads.admob.adUnitIds.get(key);
            case HUAWEI: {
                // The HUAWEI section and its id map may be absent from the config, in which case
                // any key yields null instead of an exception.
                HuaweiAdsConfig config = ConfigStore.INSTANCE.getAppConfig().ads.huawei;
                return config != null && config.adUnitIds != null ? config.adUnitIds.get(key) : null;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public Location getLocation() {
        return Providers.getLocationProvider().getLastLocation();
    }

    @Override
    public Context getContext() {
        return App.getInstance();
    }

    @Override
    public boolean isDebug() {
        // True for every license below AD_FREE, that is UNKNOWN and FREE.
        return !BillingManager.licenseState.isAtLeast(AppEdition.AD_FREE);
    }

    @Override
    public void reload() {
        Application application = App.getInstance();
        Resources resources = application.getResources();
        Configuration configuration = resources.getConfiguration();

        // With no chosen locale the resources are left untouched; otherwise a copy of the current
        // configuration, with its locale replaced, is pushed into the base context's resources so
        // they use the chosen language.
        if (LocaleHolder.locale != null) {
            Configuration baseConfiguration = new Configuration(configuration);
            baseConfiguration.locale = LocaleHolder.locale;
            Resources baseResources = application.getBaseContext().getResources();
            baseResources.updateConfiguration(baseConfiguration, baseResources.getDisplayMetrics());
        }
    }
}
