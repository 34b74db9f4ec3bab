// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// A future's success callback: d receives the value.
package com.google.android.gms.internal.ads;

public interface c8_2 {
    void d(Object value);
}
