// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// A settable future; b fails it with an error.
package com.google.android.gms.internal.ads;

public class p0_2 {
    private Throwable error;

    public synchronized boolean b(Throwable error) {
        if (this.error != null) {
            return false;
        }
        this.error = error;
        return true;
    }
}
