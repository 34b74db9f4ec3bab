/*
 * A stateless per-row action: holders of any other type pass through untouched, and station
 * holders get bindLocation called directly, without going through the adapter.
 */
package actions;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import hu.torsalor.menetrend.ui.common.recycler.binders.StationsItemBinder;

/**
 * Applied to each shown row after a location change: station rows show their new distance and
 * bearing.
 */
public final class LocationChangedAction implements Consumer<RecyclerView.ViewHolder> {
    /**
     * One shared instance serves every caller, since the action holds no state.
     */
    public static final LocationChangedAction INSTANCE = new LocationChangedAction();

    @Override
    public void accept(RecyclerView.ViewHolder holder) {
        if (holder instanceof StationsItemBinder.ViewHolder) {
            ((StationsItemBinder.ViewHolder) holder).bindLocation();
        }
    }
}
