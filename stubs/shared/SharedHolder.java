// Stands in for: an internal holder class of the Google Mobile Ads SDK whose static instance
// app.util.StringUtils (kind 5) reads only to make the class load.
package shared;

public final class SharedHolder {
    public static final Object instance = new Object();

    private SharedHolder() {
    }
}
