// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// One step of an ad load: builds the next signal from the previous step's result.
package app.ads4;

public interface AsyncStep {
    Object createSignal(Object previous) throws AdLoadException, AdRequestException;
}
