// Stands in for: an internal class of the Google Mobile Ads SDK, named core.Services in the code. Ads never load here.
// The SDK's shared services: the overlay starter opens full-screen ad overlays; no overlay can
// be opened here, so it fails.
package core;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;

public final class Services {
    public static final Services instance = new Services();

    public final OverlayStarter overlayStarter = new OverlayStarter();

    /** Opens a full-screen ad overlay. */
    public static final class OverlayStarter {
        public void start(Context context, AdOverlayInfoParcel info, boolean newTask) {
            throw new UnsupportedOperationException("Ad overlays are not available here");
        }
    }
}
