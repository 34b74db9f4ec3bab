// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The reward a rewarded ad grants: its type and amount.
package app.ads4;

public final class RewardItem {
    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
