// Stands in for: an internal class of the Google Mobile Ads SDK, named core.AdClientConfig in the code:
// the configuration of an ad client. Ads never load here.
package core;

public final class AdClientConfig {
}
