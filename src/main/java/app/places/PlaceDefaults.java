/*
 * Holds one marker constant; the private constructor blocks instances.
 */
package app.places;

import app.geo.model.SimplePlace;

import transit.model.Place;

/**
 * The "my location" entry of the place lists: a marker place, known by identity, that stands for
 * wherever the device is when it is used; it is never kept in the search history.
 */
public final class PlaceDefaults {

    /**
     * A separate instance from PlaceConstants' markers though built alike, so compare it by
     * identity.
     */
    public static final Place MY_LOCATION = new SimplePlace(0.0, 0.0, null, null);

    private PlaceDefaults() {
    }
}
