/*
 * Caches drawn vehicle badge icons by route key and records the key each marker shows; density
 * sizes them.
 */
package app.map5;

import transit.api.Trip;

import java.util.HashMap;

import m9.BitmapDescriptor;

public class RouteIconCache {

    public HashMap<String, BitmapDescriptor> iconsByKey = new HashMap();
    public HashMap<String, String> markerKeys = new HashMap();
    public float density = 1.0f;

    public final String routeKey(Trip trip) {
        // Open trips round getDistance to a multiple of 5, e.g. 92.4 → round(18.48) × 5 = 90;
        // other trips use −1.
        int round = trip.isOpen() ? (int) Math.round(trip.getDistance() / 5.0d) * 5 : -1;
        return trip.getRoute().getName() + "+" + trip.getRoute().getColor() + "+" + trip.getRoute().getTextColor() + "+" + round;
    }
}
