// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package mediation;

/** A loaded mediated native ad as its adapter maps it. */
public class NativeAdModel {
}
