// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package args;

/** Extra arguments of an ad session, kept in a Bundle. */
public final class BundleArgs {
    public final android.os.Bundle bundle;

    public BundleArgs(android.os.Bundle bundle) {
        this.bundle = bundle;
    }
}
