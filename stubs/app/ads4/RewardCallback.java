// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Hands one reward item to a reward listener.
package app.ads4;

import java.util.function.Consumer;

public final class RewardCallback implements Consumer<RewardListener> {
    public final RewardItem rewardItem;

    public RewardCallback(RewardItem rewardItem) {
        this.rewardItem = rewardItem;
    }

    @Override
    public void accept(RewardListener listener) {
        listener.onRewarded(rewardItem);
    }
}
