/*
 * Bundles the context, signals, settings, version info, client configuration and two ads objects
 * needed to build an ad view. Each build passes them, together with a per-request size,
 * configuration and response, to the static w0_2.a factory.
 */
package app.ads4;

import android.content.Context;
import core.AdClientConfig;

public final class AdComponents {
    public final Context context;

    public final AdSignals signals;

    public final AdSettings settings;

    public final VersionInfo versionInfo;

    public final AdClientConfig clientConfig;

    public final com.google.android.gms.internal.ads.wf_2 adsConfig;

    public final com.google.android.gms.internal.ads.u1_2 adsTracker;

    public AdComponents(com.google.android.gms.internal.ads.w0_2 viewFactory, Context context, AdSignals signals, AdSettings settings, VersionInfo versionInfo, AdClientConfig clientConfig,
            com.google.android.gms.internal.ads.wf_2 adsConfig, com.google.android.gms.internal.ads.u1_2 adsTracker) {
        this.context = context;
        this.signals = signals;
        this.settings = settings;
        this.versionInfo = versionInfo;
        this.clientConfig = clientConfig;
        this.adsConfig = adsConfig;
        this.adsTracker = adsTracker;
    }

    /**
     * Converts the ad size for the factory and also passes the size's format, two false flags and
     * a new AdComponentsCallback bound to this instance. Each call builds a new view.
     */
    public final com.google.android.gms.internal.ads.v0_2 createAdView(AdSize adSize, AdConfiguration configuration, AdResponse response) {
        return com.google.android.gms.internal.ads.w0_2.a(this.context, AdSizeConverter.convert(adSize), adSize.format, false, false, this.signals, this.settings, this.versionInfo, new AdComponentsCallback(this), this.clientConfig, this.adsConfig, configuration, response);
    }
}
