// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package com.google.ads.mediation.admob;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;

/** AdMob's own mediation adapter. */
public class AdMobAdapter implements MediationInterstitialAdapter, MediationNativeAdapter {
}
