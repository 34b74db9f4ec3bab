// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package com.google.android.gms.ads.mediation;

/** A mediation adapter that serves interstitial ads. */
public interface MediationInterstitialAdapter {
}
