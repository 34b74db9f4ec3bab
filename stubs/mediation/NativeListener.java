// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

/** Listens to the events of a mediated native ad. */
public interface NativeListener {
    void onAdLoadedNative(MediationNativeAdapter adapter, NativeAdModel nativeAd);
}
