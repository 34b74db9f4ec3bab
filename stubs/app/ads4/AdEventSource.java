// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A loaded ad as the source of its events: the overlay listener gets the overlay's events.
package app.ads4;

public interface AdEventSource {
    Object getOverlayListener();
}
