/*
 * Two marker places held as constants; the class cannot be instantiated.
 */
package app.places;

import app.geo.model.SimplePlace;

import transit.model.Place;

/**
 * The "choose from map" entry of the place lists: a marker place, known by identity, that opens
 * the map to pick a place; it is never kept in the search history.
 */
public final class PlaceConstants {

    /**
     * Built with the same arguments as STRING_PLACE, so only an identity check (==) tells the two
     * apart; its zero coordinates are no real position.
     */
    public static final Place CHOOSE_FROM_MAP = new SimplePlace(0.0, 0.0, null, null);

    /**
     * The blank place: an end of a trip that was not given. Known by identity; lists show the
     * caller's "not given" text for it.
     */
    public static final Place STRING_PLACE = new SimplePlace(0.0, 0.0, null, null);

    private PlaceConstants() {
    }
}
