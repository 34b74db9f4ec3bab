/*
 * Collects markers and polylines for one TileSource, and counts as empty only when both of those
 * lists are.
 */
package app.map;

import java.util.ArrayList;
import java.util.List;

import mapmodel.Attribution2;
import mapmodel.Marker2;
import mapmodel.Polyline2;
import maptiles.TileSource;

public final class RenderQueue {
    /**
     * The constructor never sets this list, so it is null until assigned, and isEmpty ignores it.
     */
    public List<Attribution2> entries;
    public List<Marker2> items;
    public List<Polyline2> pending;
    public TileSource source;

    public RenderQueue(TileSource source) {
        this.source = source;
        this.items = new ArrayList();
        this.pending = new ArrayList();
    }

    public final void addItem(Marker2 item) {
        this.items.add(item);
    }

    public final boolean isEmpty() {
        return this.items.isEmpty() && this.pending.isEmpty();
    }
}
