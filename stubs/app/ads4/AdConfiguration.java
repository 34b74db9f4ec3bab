// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The configuration of one ad load: full screen, orientation, overlay url and the ad's ids.
// No ad loads here.
package app.ads4;

public final class AdConfiguration {
    public boolean fullScreen;
    public int orientation;
    public String overlayUrl;
    public final Identifiers identifiers = new Identifiers();

    /** The two ids of the ad. */
    public static final class Identifiers {
        public String primaryId;
        public String secondaryId;
    }
}
