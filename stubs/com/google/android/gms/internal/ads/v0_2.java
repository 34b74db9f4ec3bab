// Stands in for: an internal class of the Google Mobile Ads SDK (play-services-ads), under the shortened
// name the code uses. That SDK is not served and ads never load here.
// The ad's view; no ad view is made here. V sets whether it is shown in an overlay.
package com.google.android.gms.internal.ads;

public class v0_2 {
    public boolean inOverlay;

    public void V(boolean inOverlay) {
        this.inOverlay = inOverlay;
    }
}
