// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Creates the mediation adapters of the ads SDK; no adapter is created here.
package app.ads4;

public class AdapterCreator {
}
