// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The SDK's ad view factory: a makes an ad view. No ad view can be made here, so a fails.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.ads4.AdComponentsCallback;
import app.ads4.AdConfiguration;
import app.ads4.AdResponse;
import app.ads4.AdSettings;
import app.ads4.AdSignals;
import app.ads4.VersionInfo;

import core.AdClientConfig;

public final class w0_2 {
    private w0_2() {
    }

    public static v0_2 a(Context context, Object size, String format, boolean first, boolean second, AdSignals signals, AdSettings settings,
                         VersionInfo versionInfo, AdComponentsCallback callback, AdClientConfig clientConfig, wf_2 adsConfig,
                         AdConfiguration configuration, AdResponse response) {
        throw new UnsupportedOperationException("Ad views are not available here");
    }
}
