// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package services;

import com.google.android.gms.ads.internal.util.h_2;

/** The ads SDK's runtime: one instance holding its shared services. */
public final class AdRuntime {
    public static final AdRuntime instance = new AdRuntime();

    public final h_2 utils = new h_2();
}
