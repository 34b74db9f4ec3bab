// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The native ad view delegate of the ads service. No ad service runs here.
package app.ads4;

public interface NativeAdViewDelegate {
}
