/*
 * Draws transit stops and stations as map markers and picks which set to show from the zoom level
 * and the visible area. refreshMarkers, run on each accepted camera change, places the highlighted
 * route stops once and marks them in servedStops. At zoom 15 or more it then shows individual
 * unserved stops; below that it shows stations with enough stops. Each marker id goes into
 * markerStops or markerStations so getStopByMarkerId and hasMarker can resolve it, and
 * buildStopSkipMask builds a mask shaped like servedStops from the stops along paths.
 */
package app.map5;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ids.StopId;

import transit.api.Itinerary;
import transit.api.StopGroup;

import geometry.GeoUtils;

import geometry.GeoBounds;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import maps.api.GoogleMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import m9.BitmapDescriptor;
import m9.Marker;
import m9.MarkerOptions;

import transit.model.PathInfo;
import transit.model.Stop;

public final class StopMarkerOverlay extends MapOverlay {
    public final String regionId;

    /**
     * Route stops drawn with large markers; placed again only after stopsLoaded is reset.
     */
    public Stop[] stops;
    /**
     * Paths whose itinerary stops buildStopSkipMask marks.
     */
    public PathInfo[] paths;

    /**
     * Stations shown below zoom 15, filtered by their stop count.
     */
    public StopGroup[] stations;
    /**
     * Every stop in the region, shown individually at zoom 15 or more unless marked served.
     */
    public Stop[] allStops;

    /**
     * Length of servedStops and of the skip mask; it also picks the station threshold formula,
     * split at 1500.
     */
    public Integer totalStopCount;
    /**
     * Indexed by stop nativeId − 1, so native ids must run from 1 to totalStopCount; true keeps a
     * stop out of the individual-stop layer.
     */
    public boolean[] servedStops;

    /**
     * Guards the writes to servedStops in refreshMarkers.
     */
    public Object lock = new Object();
    /**
     * False makes the next refresh rebuild the route stop markers, after which it is set to true.
     */
    public boolean stopsLoaded;
    /**
     * Until true, station and stop markers are removed and not drawn; route stop markers are not
     * affected.
     */
    public boolean boundsReady;

    /**
     * Marker id to stop, for both route stop markers and individual stop markers.
     */
    public final HashMap<String, Stop> markerStops = new HashMap();
    public final HashMap<String, StopGroup> markerStations = new HashMap();

    /**
     * Individual stop markers by stop id, used to add or drop only what changes as the view moves.
     */
    public final HashMap<StopId, Marker> stopMarkers = new HashMap();
    public final HashMap<StopGroup, Marker> stationMarkers = new HashMap();

    /**
     * Route stop markers, removed as a batch on rebuild.
     */
    public final ArrayList<Marker> routeStopMarkers = new ArrayList();

    /**
     * Icons are built on first use; mode NONE means no locking, so they must be read from one
     * thread.
     */
    public final Lazy stationIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, StationIconSupplier.INSTANCE);
    public final Lazy stopIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, StopIconSupplier.INSTANCE);
    public final Lazy stopDotIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, StopDotIconSupplier.INSTANCE);
    public final Lazy largeStopIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, BigStopIconSupplier.INSTANCE);
    public final Lazy largeStopDotIcon = LazyKt.lazy(LazyThreadSafetyMode.NONE, BigStopDotIconSupplier.INSTANCE);

    public StopMarkerOverlay(String regionId, MapFragment mapFragment) {
        super(mapFragment);
        this.regionId = regionId;
    }

    /**
     * Returns early without a camera position, or without totalStopCount when servedStops is set;
     * with servedStops null nothing is drawn.
     */
    public final void refreshMarkers() {
        if (this.lastCameraPosition == null) {
            return;
        }
        Stop[] routeStops = this.stops;
        boolean[] served = this.servedStops;
        if (served != null) {
            Integer count = this.totalStopCount;
            if (count == null) {
                return;
            }
            int stopCount = count;
            // Rebuild the route stop markers: old ones go, each route stop gets a large marker and
            // is then marked served.
            if (!this.stopsLoaded) {
                Iterator iterator = this.routeStopMarkers.iterator();
                while (iterator.hasNext()) {
                    Marker removeMarker = (Marker) iterator.next();
                    this.markerStops.remove(removeMarker.getId());
                    removeMarker.remove();
                }
                this.routeStopMarkers.clear();
                this.stopsLoaded = true;
                if (routeStops != null) {
                    for (Stop stop : routeStops) {
                        LatLng latLng = new LatLng(stop.getLatitude(), stop.getLongitude());
                        GoogleMap regionMap = this.map;
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);

                        BitmapDescriptor icon;
                        // Stops with orientation above −1 get the directional icon and pass that
                        // orientation on; others get the dot and 0.
                        if (stop.getOrientation() > -1) {
                            icon = (BitmapDescriptor) this.largeStopIcon.getValue();
                        } else {
                            icon = (BitmapDescriptor) this.largeStopDotIcon.getValue();
                        }
                        markerOptions.w = icon;
                        markerOptions.x = 0.5f;
                        markerOptions.y = 0.5f;
                        markerOptions.D = 0.5f;
                        markerOptions.E = 0.5f;
                        markerOptions.C = stop.getOrientation() > -1 ? stop.getOrientation() : 0;
                        markerOptions.B = true;
                        markerOptions.G = -3f;
                        markerOptions.F = stop.isUnderground() ? 0.6f : 1f;
                        Marker addMarker = regionMap.addMarker(markerOptions);
                        HashMap<String, Stop> stopsById = this.markerStops;
                        String id = addMarker.getId();
                        stopsById.put(id, stop);
                        this.routeStopMarkers.add(addMarker);
                    }
                    // Marking route stops served keeps the zoom-15 layer from giving them a second
                    // marker.
                    synchronized (this.lock) {
                        int length = routeStops.length;
                        for (int i = 0; i < length; i++) {
                            served[routeStops[i].getNativeId() - 1] = true;
                        }
                    }
                }
            }
            // Without bounds data, every area marker is removed and the hint check below is
            // skipped.
            if (!this.boundsReady) {
                Iterator stationIterator = this.stationMarkers.values().iterator();
                while (stationIterator.hasNext()) {
                    Marker stationMarker;
                    stationMarker = (Marker) stationIterator.next();
                    stationMarker.remove();
                }
                this.stationMarkers.clear();
                Iterator stopIterator = this.stopMarkers.values().iterator();
                while (stopIterator.hasNext()) {
                    Marker stopMarker = (Marker) stopIterator.next();
                    stopMarker.remove();
                }
                this.stopMarkers.clear();
                return;
            }
            GoogleMap regionMap2 = this.map;
            LatLngBounds latLngBounds = regionMap2.getProjection().getVisibleRegion().latLngBounds;
            // Points inside these scaled bounds keep or gain markers and points outside lose them,
            // so each refresh only handles the difference.
            GeoBounds geoBounds = GeoUtils.scaleBounds(latLngBounds.southwest.latitude, latLngBounds.southwest.longitude, latLngBounds.northeast.latitude, latLngBounds.northeast.longitude, 1.25);
            // Zoom 15 or more: individual stops replace stations.
            if (this.lastCameraPosition.zoom >= 15.0f) {
                Iterator stationIterator = this.stationMarkers.values().iterator();
                while (stationIterator.hasNext()) {
                    ((Marker) stationIterator.next()).remove();
                }
                this.stationMarkers.clear();
                Stop[] everyStop = this.allStops;
                if (everyStop != null) {
                    int length2 = everyStop.length;
                    for (int index = 0; index < length2; index++) {
                        Stop stop2 = everyStop[index];
                        // Route stops already have large markers and are skipped.
                        if (!served[stop2.getNativeId() - 1]) {
                            LatLng latLng2 = new LatLng(stop2.getLatitude(), stop2.getLongitude());
                            if (GeoUtils.contains(geoBounds, latLng2.latitude, latLng2.longitude)) {
                                // Existing markers stay, so panning only creates markers for newly
                                // covered stops.
                                if (!this.stopMarkers.containsKey(stop2.getId())) {
                                    GoogleMap regionMap3 = this.map;
                                    MarkerOptions markerOptions2 = new MarkerOptions();
                                    markerOptions2.position(latLng2);
                                    Object icon = stop2.getOrientation() > -1 ? this.stopIcon.getValue() : this.stopDotIcon.getValue();
                                    markerOptions2.w = (BitmapDescriptor) icon;
                                    markerOptions2.x = 0.5f;
                                    markerOptions2.y = 0.5f;
                                    markerOptions2.D = 0.5f;
                                    markerOptions2.E = 0.5f;
                                    markerOptions2.C = stop2.getOrientation() > -1 ? stop2.getOrientation() : 0;
                                    markerOptions2.B = true;
                                    markerOptions2.G = -3f;
                                    markerOptions2.F = stop2.isUnderground() ? 0.6f : 1f;
                                    Marker marker = regionMap3.addMarker(markerOptions2);
                                    HashMap<String, Stop> stopsById = this.markerStops;
                                    String id2 = marker.getId();
                                    stopsById.put(id2, stop2);
                                    this.stopMarkers.put(stop2.getId(), marker);
                                }
                            } else if (this.stopMarkers.containsKey(stop2.getId())) {
                                Marker marker = this.stopMarkers.get(stop2.getId());
                                marker.remove();
                                this.markerStops.remove(marker.getId());
                                this.stopMarkers.remove(stop2.getId());
                            }
                        }
                    }
                }
            } else {
                // Below zoom 15, stations replace individual stops.
                Iterator stopIterator = this.stopMarkers.values().iterator();
                while (stopIterator.hasNext()) {
                    ((Marker) stopIterator.next()).remove();
                }
                this.stopMarkers.clear();
                StopGroup[] stopGroups = this.stations;
                if (stopGroups != null) {
                    int length3 = stopGroups.length;
                    for (int index = 0; index < length3; index++) {
                        StopGroup stopGroup = stopGroups[index];
                        LatLng latLng3 = new LatLng(stopGroup.getLatitude(), stopGroup.getLongitude());
                        // Smaller stations appear only at higher zoom levels.
                        int minStops = 2;
                        // E.g. under 1500 stops, zoom 12 gives (int)(16 − 12) = 4 and zoom 13.4
                        // gives 2; with 1500 or more, zoom 12 gives 32 − 24 = 8 and zoom 14.5
                        // gives 3.
                        if (stopCount < 1500) {
                            float zoom = this.lastCameraPosition.zoom;
                            if (!(zoom >= ((float) 17))) {
                                minStops = (int) (16 - zoom);
                            }
                        } else {
                            minStops = (int) (32 - (this.lastCameraPosition.zoom * 2));
                        }
                        // A station must lie inside the scaled bounds and have at least minStops
                        // stops; failing either removes an existing marker.
                        if (GeoUtils.contains(geoBounds, latLng3.latitude, latLng3.longitude) && stopGroup.getStops().length >= minStops) {
                            if (!this.stationMarkers.containsKey(stopGroup)) {
                                GoogleMap regionMap4 = this.map;
                                MarkerOptions markerOptions3 = new MarkerOptions();
                                markerOptions3.position(latLng3);
                                Object icon = this.stationIcon.getValue();
                                markerOptions3.w = (BitmapDescriptor) icon;
                                markerOptions3.x = 0.5f;
                                markerOptions3.y = 0.5f;
                                markerOptions3.G = -3f;
                                markerOptions3.D = 0.5f;
                                markerOptions3.E = 0.5f;
                                Marker stationMarker = regionMap4.addMarker(markerOptions3);
                                HashMap<String, StopGroup> stationsById = this.markerStations;
                                String id3 = stationMarker.getId();
                                stationsById.put(id3, stopGroup);
                                this.stationMarkers.put(stopGroup, stationMarker);
                            }
                        } else if (this.stationMarkers.containsKey(stopGroup)) {
                            Marker stationMarker = this.stationMarkers.get(stopGroup);
                            stationMarker.remove();
                            this.markerStations.remove(stationMarker.getId());
                            this.stationMarkers.remove(stopGroup);
                        }
                    }
                }
            }
            // The hint depends on all data being loaded and on no station or stop markers existing
            // below zoom 15; route stop markers do not count.
            if (this.boundsReady && this.allStops != null) {
                if (this.stations != null) {
                    MapFragment mapFragment = this.mapFragment;
                    boolean empty = this.stationMarkers.isEmpty() && this.stopMarkers.isEmpty() && this.lastCameraPosition.zoom < 15.0f;
                    mapFragment.map_hint.setVisibility(empty ? 0 : 8);
                }
            }
        }
    }

    @Override
    public boolean updateCameraState(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        // Markers refresh only for camera states the base class accepts.
        if (!super.updateCameraState(cameraPosition, latLngBounds)) {
            return false;
        }
        refreshMarkers();
        return true;
    }

    /**
     * Returns a fresh mask of totalStopCount entries marking every stop reached on any path; with
     * paths null all entries stay false, and an unset count throws AssertionError.
     */
    public final boolean[] buildStopSkipMask() {
        Integer count = this.totalStopCount;
        if (count != null) {
            boolean[] mask = new boolean[count.intValue()];
            PathInfo[] pathInfos = this.paths;
            if (pathInfos == null) {
                return mask;
            }
            int length = pathInfos.length;
            for (int i = 0; i < length; i++) {
                for (Itinerary itinerary : pathInfos[i].getSegments()) {
                    // Indices 0 to legs.length − 1 are checked, e.g. 3 legs visit 0, 1 and 2; no
                    // legs skips the itinerary, and null stops are ignored.
                    int lastIndex = itinerary.getLegs().length - 1;
                    if (lastIndex >= 0) {
                        int index = 0;
                        while (true) {
                            int next = index + 1;
                            Stop stopAt = itinerary.getStopAt(index);
                            if (stopAt != null) {
                                mask[stopAt.getNativeId() - 1] = true;
                            }
                            if (next > lastIndex) {
                                break;
                            }
                            index = next;
                        }
                    }
                }
            }
            return mask;
        }
        throw new AssertionError("totalStopCount is null in buildStopSkipMask");
    }

    /**
     * Resolves route and individual stop markers only; a station marker id gives null.
     */
    public final Stop getStopByMarkerId(String str) {
        return this.markerStops.get(str);
    }

    /**
     * True for any stop or station marker this overlay has placed.
     */
    public final boolean hasMarker(String str) {
        return this.markerStops.containsKey(str) || this.markerStations.containsKey(str);
    }
}
