// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// An ad event listener paired with the executor it is called on.
package app.ads4;

import java.util.concurrent.Executor;

public final class ListenerEntry<T> {
    public final T listener;
    public final Executor executor;

    public ListenerEntry(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
