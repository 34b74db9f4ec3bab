// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package mediation;

/** Listens to the events of a mediated banner ad (the code names it mediation.BannerListener). */
public interface BannerListener {
}
