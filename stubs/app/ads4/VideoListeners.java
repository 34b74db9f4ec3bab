// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The registered VideoListeners of an ad; dispatch calls each one.
package app.ads4;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Consumer;

public class VideoListeners {
    public final Set<VideoListener> listeners = new CopyOnWriteArraySet<>();

    public void dispatch(Consumer<VideoListener> call) {
        for (VideoListener listener : listeners) {
            call.accept(listener);
        }
    }
}
