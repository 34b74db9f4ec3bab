// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A callback that the SDK's remote settings hold; nothing calls it here.
package app.ads4;

public interface Callback {
}
