/*
 * Forwards attribution clicks on a static map to the adapter's StopTimesListener, passing the same
 * queue and attribution list unchanged to onDeparturesLoaded.
 */
package ui.path;

import app.map.RenderQueue;

import eu.oblalix.codelib.staticmap.widget.StaticMapView;

import java.util.List;

public final class MapClickListener implements StaticMapView.AttributionClickListener {
    public final PathAdapter adapter;

    public MapClickListener(PathAdapter pathAdapter) {
        this.adapter = pathAdapter;
    }

    @Override // eu.oblalix.codelib.staticmap.widget.StaticMapView.AttributionClickListener
    public final void onAttributionClick(RenderQueue queue, List attributions) {
        this.adapter.sourceInfo.onDeparturesLoaded(queue, attributions);
    }
}
