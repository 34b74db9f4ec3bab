// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Tracks the visibility of an ad view; nothing is tracked here.
package app.ads4;

public class ViewTracker {
}
