// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The registered ClickListeners of an ad; dispatch calls each one.
package app.ads4;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public class ClickListeners {
    public final Set<ClickListener> listeners = new CopyOnWriteArraySet<>();

    public void dispatch(Consumer<ClickListener> call) {
        for (ClickListener listener : listeners) {
            call.accept(listener);
        }
    }
}
