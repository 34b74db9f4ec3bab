// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Maps a mediated native ad for the SDK; no native ad is loaded here.
package app.ads4;

public final class NativeAdHelper {
}
