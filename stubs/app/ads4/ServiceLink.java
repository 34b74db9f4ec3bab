// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The link to the ad service process; ads never load here.
package app.ads4;

public interface ServiceLink {
}
