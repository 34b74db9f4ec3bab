// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The configuration of an ad request; no request is made here.
package app.ads4;

public final class RequestConfig {
}
