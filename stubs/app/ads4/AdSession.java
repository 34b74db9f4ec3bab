// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// One ad session; ads never load here.
package app.ads4;

public final class AdSession {
}
