// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The signals the SDK sends with an ad request; none are gathered here.
package app.ads4;

public final class AdSignals {
}
