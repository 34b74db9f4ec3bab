// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Watches the screen state for the SDK's full-screen ads.
package app.ads4;

public class ScreenMonitor {
}
