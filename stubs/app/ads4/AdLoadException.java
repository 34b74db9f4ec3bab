// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// An ad load that failed.
package app.ads4;

public class AdLoadException extends Exception {
    public AdLoadException(String message) {
        super(message);
    }
}
