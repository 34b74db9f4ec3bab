// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The callback that the ad views built by AdComponents report to.
package app.ads4;

public final class AdComponentsCallback {
    public final AdComponents owner;

    public AdComponentsCallback(AdComponents owner) {
        this.owner = owner;
    }
}
