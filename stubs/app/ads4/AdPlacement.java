// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Where an ad is placed: the id of its slot.
package app.ads4;

public final class AdPlacement {
    public final String slotId;

    public AdPlacement(String slotId) {
        this.slotId = slotId;
    }
}
