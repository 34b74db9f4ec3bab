// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Tracks the SDK's ad requests; no request is made here.
package app.ads4;

public final class RequestTracker {
}
