/*
 * Contract for registering trip data hosts, a navigator, a fragment callback and adapter-to-sink
 * observers, and for checking whether a given listener is held.
 */
package trips;

import app.recycler.delegates.DelegationAdapter;
import app.ui.callbacks.TransitApi;
import base.BaseFragment;
import items.ItemSink;

public interface ObserverRegistry {
    void addTripListener(DataSourceHost host);

    void setNavigator(TransitApi api);

    void setCallback(BaseFragment callback);

    void observe(DelegationAdapter<?> adapter, ItemSink<? super Object> sink);

    boolean contains(Object listener);
}
