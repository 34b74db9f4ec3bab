// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Turns an ad size into the form the SDK's view factory takes.
package app.ads4;

public final class AdSizeConverter {
    private AdSizeConverter() {
    }

    public static Object convert(AdSize adSize) {
        return adSize;
    }
}
