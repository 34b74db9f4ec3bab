// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A mediation adapter with its configuration; no adapter is loaded here.
package app.ads4;

public final class AdapterWrapper {
}
