// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Controls a native ad and the view holders attached to it; no native ad loads here.
package app.ads4;

import com.google.android.gms.internal.ads.s2_2;

public class NativeAdController {
    public final ClickTracker clickTracker = new ClickTracker();

    /** Detaches a view holder from this ad. */
    public void detachHolder(s2_2 holder) {
    }
}
