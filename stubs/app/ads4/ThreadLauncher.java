// Stands in for: an internal interface of the Google Mobile Ads SDK that the app carried as app.ads4.
// Starts a background thread for the given string (app.util.StringUtils implements it).
package app.ads4;

public interface ThreadLauncher {
    void startThread(String s);
}
