// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package mediation;

/** A mediated ad in the older native format, passed beside the native model. */
public class PlannerSearch {
}
