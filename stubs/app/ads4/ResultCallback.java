// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Receives the outcome of an asynchronous ad step: a parsed message, or the failure.
package app.ads4;

public interface ResultCallback {
    void handleMessage(Object result);

    void onParseFailure(Throwable error);
}
