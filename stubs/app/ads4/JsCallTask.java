// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A pending JavaScript call of the ad's web view; complete() ends it.
package app.ads4;

public class JsCallTask {
    private boolean completed;

    public synchronized void complete() {
        completed = true;
    }

    public synchronized boolean isCompleted() {
        return completed;
    }
}
