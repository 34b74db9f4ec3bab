/*
 * Builds the data a route map screen needs from a MapScreen read out of the Bundle arguments, then
 * chooses the initial camera. The constructor resolves stop ids, route ids, line ids or a single
 * path against the region's loaded Database into stops, a deduplicated list of route ids and a
 * PathInfo array, and copies the center, zoom, title and known places. getCameraPosition switches
 * on mode: the path-like modes fit the bounding box of every path point. Overview uses the
 * explicit center, else the stops' bounds, else the device location when it lies inside the
 * service area, else the region's configured map position. fitCameraToArea turns a box and the
 * screen rectangle into a centered camera with a whole-number zoom, one level lower for previews.
 */
package app.map3;

import android.graphics.Rect;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.config.ConfigStore;

import geo.DistanceUtils;

import geometry.GeoBounds;
import geometry.GeoPoint;

import geometry.GeoUtils;

import hu.torsalor.menetrend.config.entities.common.LatLngBounds;
import hu.torsalor.menetrend.config.entities.common.LatLngZoom;
import hu.torsalor.menetrend.config.entities.data.DataForRegion;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.helpers.transit.TripMessages;
import hu.torsalor.menetrend.ui.main.Screen;

import ids.RouteId;

import java.util.ArrayList;
import java.util.List;

import app.location.Providers;

import main.ScreenArgsKt;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeRouteLine;
import transit.model.Area;
import transit.model.Location;
import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

import transit.api.Itinerary;

public class RouteMapState {
    public String regionId;
    public Stop[] stops;
    public String mode;
    public PathInfo[] paths;

    public Location center;
    public int zoom;
    public String title;

    public boolean isPreview;

    public List<Place> places;

    public List<RouteId> routes;

    public RouteMapState(Bundle args, boolean isPreview) {
        this.isPreview = isPreview;

        // The cast requires the arguments to hold a Screen.MapScreen; any other screen type throws
        // ClassCastException.
        Screen.MapScreen screen = (Screen.MapScreen) ScreenArgsKt.screenFromBundle(args);

        regionId = screen.regionId;
        mode = screen.mode;

        // Every id branch below calls this database without a null check, so the region's data
        // must already be loaded whenever ids are set.
        Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(regionId);

        if (screen.stopIds != null) {
            this.stops = TripMessages.toStops(database, screen.stopIds);
        }

        if (screen.nativeRouteIds != null) {
            NativeRoute[] routes = database.getRoutesByIds(screen.nativeRouteIds);

            this.routes = new ArrayList<>();
            for (NativeRoute route : routes) {
                // Each route id is kept once, in the order it is first seen.
                if (!this.routes.contains(route.getId())) this.routes.add(route.getId());
            }

            // One PathInfo per returned line, in the order the lines come back.
            NativeRouteLine[] lines = database.getLinesForRoutesImpl(database.handle, screen.nativeRouteIds, -1);
            paths = new PathInfo[lines.length];
            for (int i = 0; i < lines.length; i++) {
                paths[i] = database.getPathForLine(lines[i].getNativeId());
            }
        }
        // If both route ids and line ids are set, this branch replaces the routes and paths built
        // from the route ids.
        if (screen.nativeLineIds != null) {
            int[] lineIds = screen.nativeLineIds;
            NativeRouteLine[] lines = new NativeRouteLine[lineIds.length];
            for (int i = 0; i < lineIds.length; i++) {
                lines[i] = database.getRouteLineImpl(database.handle, lineIds[i]);
            }

            this.routes = new ArrayList<>();
            for (NativeRouteLine line : lines) {
                if (!this.routes.contains(line.getRoute().getId())) this.routes.add(line.getRoute().getId());
            }

            this.paths = new PathInfo[lines.length];
            for (int i = 0; i < lines.length; i++) {
                paths[i] = database.getPathForLine(lines[i].getNativeId());
            }
        }
        if (screen.nativeRouteId != null) {
            int routeId = screen.nativeRouteId;
        }
        if (screen.path != null) {
            // An explicit path replaces any paths built from route or line ids.
            paths = new PathInfo[]{screen.path};
        }

        center = screen.location;
        title = screen.address;
        // A missing zoom defaults to 15, and a zero or negative one becomes 14.
        zoom = screen.zoom != null ? screen.zoom : 15;
        if (zoom <= 0) zoom = 14;
        places = screen.knownLocations;
    }


    public boolean isOverviewMode() {
        return mode.equals("overview");
    }

    @Nullable
    public CameraPosition2 getCameraPosition(Rect areaRect) {
        // A null mode throws here, and modes not listed return null.
        switch (mode) {
            case "path":
            case "trip":
            case "lines":
            case "routes": {
                // Bounding box of every point of every path
                boolean found = false;
                // The first point seeds both the min and the max, so the 0.0 starting values never
                // count as coordinates.
                double minLat = 0.0;
                double minLon = 0.0;
                double maxLat = 0.0;
                double maxLon = 0.0;
                for (PathInfo path : paths) {
                    for (Itinerary segment : path.getSegments()) {
                        // For each segment, getPlaceAt(i) is read for every i from 0 up to but not
                        // including the segment's leg count.
                        for (int i = 0; i < segment.getLegs().length; i++) {
                            Location location = segment.getPlaceAt(i);
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            if (!found) {
                                minLat = latitude;
                                maxLat = latitude;
                                minLon = longitude;
                                maxLon = longitude;
                                found = true;
                            } else {
                                minLat = Math.min(minLat, latitude);
                                maxLat = Math.max(maxLat, latitude);
                                minLon = Math.min(minLon, longitude);
                                maxLon = Math.max(maxLon, longitude);
                            }
                        }
                    }
                }
                GeoBounds bounds;
                if (found) {
                    bounds = new GeoBounds(minLat, minLon, maxLat, maxLon);
                } else {
                    // With no points the box is 0,0,0,0, and fitCameraToArea centers on 0,0 at
                    // zoom 18, or 17 in preview.
                    bounds = new GeoBounds(0.0, 0.0, 0.0, 0.0);
                }
                return fitCameraToArea(bounds, areaRect, 0.0F);
            }
            case "overview": {
                // The explicit center is used only when both coordinates are non-zero, so a center
                // lying exactly on latitude 0 or longitude 0 counts as unset.
                if (center != null && center.getLatitude() != 0.0 && center.getLongitude() != 0.0) {
                    return new CameraPosition2(center.getLatitude(), center.getLongitude(), zoom);
                }

                if (stops != null) {
                    // Bounding box of the stops
                    boolean found = false;
                    double minLat = 0.0;
                    double minLon = 0.0;
                    double maxLat = 0.0;
                    double maxLon = 0.0;
                    for (Location location : stops) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        if (!found) {
                            // The first stop seeds both bounds, the same way as the path box
                            // above.
                            maxLat = latitude;
                            minLat = maxLat;
                            maxLon = longitude;
                            found = true;
                            minLon = maxLon;
                        } else {
                            minLat = Math.min(minLat, latitude);
                            maxLat = Math.max(maxLat, latitude);
                            minLon = Math.min(minLon, longitude);
                            maxLon = Math.max(maxLon, longitude);
                        }
                    }
                    GeoBounds bounds;
                    if (found) {
                        bounds = new GeoBounds(minLat, minLon, maxLat, maxLon);
                    } else {
                        bounds = new GeoBounds(0.0, 0.0, 0.0, 0.0);
                    }
                    return fitCameraToArea(bounds, areaRect, 0.0F);
                }

                // fromLocation may yield null, which is checked below; the region's config entry
                // must exist, because serviceArea is read from it without a check.
                GeoPoint myLocation = GeoPoint.fromLocation(Providers.getLocationProvider().getLastLocation());
                DataForRegion region = ConfigStore.INSTANCE.getDataConfig().getDataForRegion(regionId);
                LatLngBounds serviceArea = region.serviceArea;
                CameraPosition2 cameraPosition;

                // The device location wins at zoom 15 only when it is present, valid and inside
                // the service area; otherwise the region's configured position and zoom are used.
                if (myLocation != null && DistanceUtils.isValidLocation(myLocation) && GeoUtils.contains(serviceArea, myLocation)) {
                    cameraPosition = new CameraPosition2(myLocation.latitude, myLocation.longitude, 15.0D);
                } else {
                    LatLngZoom mapPosition = region.mapPosition;

                    cameraPosition = new CameraPosition2(mapPosition.latitude, mapPosition.longitude, mapPosition.zoom);
                }
                return cameraPosition;
            }
            default:
                return null;
        }
    }

    public final CameraPosition2 fitCameraToArea(Area area, Rect areaRect, float zoomOffset) {
        // area must be a GeoBounds; both callers in getCameraPosition pass one.
        GeoBounds bounds = (GeoBounds) area;

        // The camera sits at the box's midpoint, e.g. latitudes 46.2 and 46.3 give 46.25.
        double camLat = (bounds.maxLat + bounds.minLat) / 2.0;
        double camLon = (bounds.maxLon + bounds.minLon) / 2.0;

        double latSpan = bounds.maxLat - bounds.minLat;
        double lonSpan = bounds.maxLon - bounds.minLon;

        double height = areaRect.height();
        double width = areaRect.width();
        // A zero span on an axis gives that axis 18 as its candidate, and the smaller candidate is
        // kept; the latitude candidate also depends on camLat through a log-tangent term.
        double maxZoom = 18.0;

        // Zoom levels at which each span fits into the rectangle
        double zoom = Math.min(latSpan > 0.0
                        ? Math.log(height / Math.abs(latSpan * 1.4222222222222223
                        * Math.log(Math.tan(Math.toRadians(camLat) / 2.0 + 0.7853981633974483)))) / Math.log(2.0)
                        : 18.0,
                lonSpan > 0.0 ? Math.log(width / (lonSpan * 0.7111111111111111)) / Math.log(2.0) : 18.0);

        // Lower bound on zoom
        zoom = zoom < 1.0 ? 1.0 : zoom;

        // Upper bound on zoom to avoid over-zoom
        zoom = zoom > maxZoom ? maxZoom : zoom;

        // Zoom is clamped to 1–18, floored, then offset. For example, width 1080 and longitude
        // span 0.1 give log2(1080 / 0.0711) ≈ 13.89; if that is the smaller candidate it floors to
        // 13, and a preview camera gets 12.
        return new CameraPosition2(camLat, camLon, (int) Math.floor(zoom) + zoomOffset - (float) (isPreview ? 1 : 0));
    }
}
