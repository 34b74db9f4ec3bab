// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// Looks up the known value of an int code; no codes are known here, so each lookup gives null.
package com.google.android.gms.internal.ads;

public final class q2_2 {
    private q2_2() {
    }

    public static Object c(int code) {
        return null;
    }
}
