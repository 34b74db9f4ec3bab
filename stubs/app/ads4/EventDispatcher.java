// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Holds the registered ad event listeners; ads never load here, so no event reaches them.
package app.ads4;

import java.util.Set;

public class EventDispatcher {
    public final Set<ListenerEntry<AdEventListener>> listeners;

    public EventDispatcher(Set<ListenerEntry<AdEventListener>> listeners) {
        this.listeners = listeners;
    }
}
