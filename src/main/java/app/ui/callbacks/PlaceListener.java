/*
 * Callbacks asking whether a place may be selected and reporting its selection.
 */
package app.ui.callbacks;

import transit.model.Place;

public interface PlaceListener {
    boolean canSelectPlace(Place place);

    void onPlaceSelected(Place place);
}
