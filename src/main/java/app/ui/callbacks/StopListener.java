/*
 * Callbacks asking whether a stop may be selected and reporting its selection.
 */
package app.ui.callbacks;

import transit.model.Stop;

public interface StopListener {
    boolean canSelectStop(Stop stop);

    void onStopSelected(Stop stop);
}
