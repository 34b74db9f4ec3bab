// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Receives the events of a tracked ad view; nothing is tracked here.
package app.ads4;

public interface ViewEventSink {
}
