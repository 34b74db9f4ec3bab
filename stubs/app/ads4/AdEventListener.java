// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Ads never load here: this listener type is only a marker for the dispatcher's entries.
package app.ads4;

public interface AdEventListener {
}
