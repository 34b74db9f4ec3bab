// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Loads an ad of one kind for a request and its configuration.
package app.ads4;

public interface AdLoaderAdapter<T> {
    PendingResult<T> load(AdRequestContext requestContext, AdConfiguration configuration);

    boolean canLoad(AdRequestContext requestContext, AdConfiguration configuration);
}
