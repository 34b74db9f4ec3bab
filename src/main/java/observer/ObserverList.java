/*
 * A listener set without duplicates that uses its own list as the lock. add and remove take the
 * same lock that notifiers hold while they iterate, so a change waits for any notification in
 * progress. contains uses equals, so a listener equal to one already held is not added twice.
 */
package observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Listeners of one source. Callers notify them by iterating {@link #listeners} while holding it as
 * the lock.
 */
public final class ObserverList<T> {
    public final List<T> listeners = new ArrayList<>();

    public void add(T listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void remove(T listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }
}
