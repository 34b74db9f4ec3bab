// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// Why an ad's full-screen overlay closed.
package com.google.android.gms.ads.internal.overlay;

public enum a_2 {
    OTHER
}
