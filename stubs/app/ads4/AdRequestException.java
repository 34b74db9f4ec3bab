// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// An ad request that could not be made.
package app.ads4;

public class AdRequestException extends Exception {
    public AdRequestException(String message) {
        super(message);
    }
}
