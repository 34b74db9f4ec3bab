// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The configuration of one ad load; no ad loads here.
package app.ads4;

public final class AdConfiguration {
}
