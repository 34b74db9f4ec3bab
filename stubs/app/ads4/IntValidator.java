// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Tells whether an int code is valid.
package app.ads4;

public interface IntValidator {
    boolean isValid(int code);
}
