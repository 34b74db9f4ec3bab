package hu.torsalor.menetrend.ui.main.schedules.detail;

import app.recycler.delegates.DelegationAdapter;

import items.ItemSink;
import items.LegendHeaderItem;
import items.LegendItem;
import items.SingleItem;

/**
 * The rows of the route screen: the legend header first, then the legend (shown while expanded).
 */
public final class RouteAdapter extends DelegationAdapter<ItemSink<Object>> {
    public final SingleItem<LegendHeaderItem> items = new SingleItem<>(null, true);
    public final LegendSection legendSection = new LegendSection();

    /**
     * The legend row, shown only while the legend is expanded.
     */
    public static final class LegendSection extends SingleItem<LegendItem> {
        public LegendSection() {
            super(null, false);
        }

        public void setExpanded(boolean expanded) {
            setVisible(expanded);
        }
    }

    public RouteAdapter() {
        ItemSink<Object> sink = new ItemSink<>();
        sink.add(items);
        sink.add(legendSection);
        collectionProperty.setValue(this, DelegationAdapter.properties[0], sink);
    }
}
