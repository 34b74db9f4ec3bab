// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Told when an ad's full-screen overlay opens and closes, and why it closed.
package app.ads4;

public interface OverlayEventListener {
    void onOpened();

    void onClosed(com.google.android.gms.ads.internal.overlay.a_2 reason);
}
