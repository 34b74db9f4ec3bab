// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// A task that loads an ad through its loader; no ad loader exists here, so none is set.
package app.ads4;

public final class AdLoaderTask {
    public Loader loader;

    /** Loads an ad for a request, its response and the adapter that serves it. */
    public interface Loader {
        Object load(AdRequestState state, AdResponseInfo responseInfo, AdapterWrapper adapter) throws AdLoadException, AdRequestException;
    }
}
