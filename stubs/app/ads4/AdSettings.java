// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The SDK's ad settings.
package app.ads4;

public final class AdSettings {
}
