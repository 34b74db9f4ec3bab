// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Told when an ad's click takes the user out of the app.
package app.ads4;

public interface ClickListener {
    void onAdLeftApplication();
}
