// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The state of one ad request; nothing is requested here, so it carries nothing.
package app.ads4;

public final class AdRequestState {
}
