// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Told when an app-open ad has been presented.
package app.ads4;

public interface AppOpenPresentationCallback {
    void onPresented();
}
