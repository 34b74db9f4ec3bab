// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The size of an ad as the SDK's views take it; format names the ad format.
package app.ads4;

public final class AdSize {
    public final String format;

    public AdSize(String format) {
        this.format = format;
    }
}
