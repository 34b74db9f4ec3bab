// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Listens to the events of the SDK's remote settings; no events come here.
package app.ads4;

public interface EventListener {
}
