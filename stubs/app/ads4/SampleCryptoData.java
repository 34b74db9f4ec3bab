// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The encryption data of a media sample of the SDK's video player (ExoPlayer's CryptoData).
package app.ads4;

public final class SampleCryptoData {
}
