// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// A function from one value to another (b applies it).
package com.google.android.gms.internal.ads;

public interface s6_2<F, T> {
    T b(F value);
}
