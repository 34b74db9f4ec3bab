// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Listens to the SDK's video events; no video plays here.
package app.ads4;

public interface VideoListener {
    void onVideoStarted();

    void onVideoCompleted();
}
