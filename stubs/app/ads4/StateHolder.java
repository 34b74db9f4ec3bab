// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Holds one value of an ad service's state.
package app.ads4;

public final class StateHolder {
    public Object value;

    public StateHolder(Object value) {
        this.value = value;
    }
}
