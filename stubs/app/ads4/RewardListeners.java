// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The registered RewardListeners of an ad; dispatch calls each one.
package app.ads4;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public class RewardListeners {
    public final Set<RewardListener> listeners = new CopyOnWriteArraySet<>();

    public void dispatch(Consumer<RewardListener> call) {
        for (RewardListener listener : listeners) {
            call.accept(listener);
        }
    }

    /** Tells every listener that the rewarded ad has loaded. */
    public void notifyLoaded() {
        dispatch(RewardListener::onRewardedAdLoaded);
    }
}
