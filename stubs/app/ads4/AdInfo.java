// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The ad info that an AdInfoProvider supplies; no ad info is gathered here.
package app.ads4;

public final class AdInfo {
}
