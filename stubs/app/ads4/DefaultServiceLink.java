// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The ad service link used when none is given; it links to nothing here.
package app.ads4;

public final class DefaultServiceLink implements ServiceLink {
}
