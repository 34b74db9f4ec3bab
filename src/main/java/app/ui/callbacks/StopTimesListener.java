/*
 * Callbacks reporting loaded departures with their attribution list, and the selection of a line.
 */
package app.ui.callbacks;

import app.map.RenderQueue;

import java.util.List;

import mapmodel.Attribution2;

public interface StopTimesListener {
    void onDeparturesLoaded(RenderQueue renderQueue, List<Attribution2> list);

    void onLineSelected(RenderQueue renderQueue);
}
