/*
 * Callback that receives one selected Stop through a single method.
 */
package routestops;

import transit.model.Stop;

public interface StopSelectionListener {
    void onStopSelected(Stop stop);
}
