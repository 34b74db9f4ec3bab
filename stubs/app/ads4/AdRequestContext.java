// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The context of one ad request; no ad request is made here.
package app.ads4;

public final class AdRequestContext {
}
