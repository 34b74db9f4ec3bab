/*
 * Holds the state of a trip-detail page, built from a navigation screen object and an optional
 * saved bundle. The constructor derives every field: an optional fallback path query, the display
 * time and whether that time means now, the transfer toggle, and the route found in the region's
 * loaded database.
 */
package app.route;

import android.os.Bundle;

import util.BundleArgs;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ui.main.Screen;

import ids.TripId;
import ids.RouteId;
import ids.StopId;

import kotlin.jvm.internal.Intrinsics;

import requests.TripDetailsRequest;

import transit.api.Route;
import transit.impl.vegas.model.NativeRoute;
import transit.model.PathInfo;

public final class RoutePageState {
    public final String regionId;
    public final RouteId routeId;
    public final TripId direction;
    public final TripDetailsRequest.FallbackData pathQuery;
    public final StopId origin;
    /**
     * Mutable, so the page can move to another time after it is built; setTimeMillis leaves isNow
     * as it was.
     */
    public long timeMillis;
    public final boolean isNow;
    public boolean showTransfers;
    public Route route;

    public StopId getOrigin() {
        return origin;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public RoutePageState(Screen.TripDetailScreen screen, Bundle bundle) {
        Integer num;
        String regionId = screen.regionId;
        RouteId routeId2 = screen.routeId;
        TripId resultBean = screen.tripId;
        PathInfo pathInfo = screen.nativePath;
        TripDetailsRequest.FallbackData pathQuery = null;
        // The fallback query needs both the native path and its trip flags; if either is null,
        // pathQuery stays null.
        if (pathInfo != null && (num = screen.nativeTripFlags) != null) {
            pathQuery = new TripDetailsRequest.FallbackData(pathInfo, num);
        }
        StopId highlightedStopId = screen.highlightedStopId;
        // A null bundle gives showTransfers = false; otherwise the saved "show_transfers" flag is
        // read.
        boolean showTransfers = bundle != null && BundleArgs.readBoolean(bundle, "show_transfers");
        Long time = screen.time;
        // With no time on the screen, the current clock is used and isNow becomes true; a screen
        // time of 1000 gives timeMillis = 1000 and isNow = false.
        long timeMillis = time == null ? System.currentTimeMillis() : time.longValue();
        boolean isNow = screen.time == null;
        // Looks up the route by the screen's route id in the database loaded for the screen's
        // region.
        NativeRoute nativeRoute = ContentManager.INSTANCE.getLoadedDatabaseForRegion(screen.regionId).getRouteByGtfsId(screen.routeId);
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(routeId2, "routeId");

        this.regionId = regionId;
        this.routeId = routeId2;
        this.direction = resultBean;
        this.pathQuery = pathQuery;
        this.origin = highlightedStopId;
        this.timeMillis = timeMillis;
        this.isNow = isNow;
        this.showTransfers = showTransfers;
        this.route = nativeRoute;
    }
}
