// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The ad server's answer to a request; no request is sent here, so it carries nothing.
package app.ads4;

public final class AdResponseInfo {
}
