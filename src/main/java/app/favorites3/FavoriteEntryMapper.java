/*
 * Turns a stored favorite into either a short type tag or the Screen that opens it for a given
 * region. Both methods branch on the favorite's concrete class. entryType covers seven kinds and
 * falls back to "invalid". toListItem builds a screen for five kinds and returns null for the
 * rest, including folders and separators.
 */
package app.favorites3;

import kotlin.jvm.internal.Intrinsics;

import app.favorite.DirectionsFavorite;
import app.favorite.Favorite;
import app.favorite.FolderFavorite;
import app.favorite.RouteFavorite;
import app.favorite.RouteSearchFavorite;
import app.favorite.SeparatorFavorite;
import app.favorite.StopFavorite;
import app.favorite.StopSearchFavorite;

import hu.torsalor.menetrend.ui.main.Screen;

public final class FavoriteEntryMapper {

    /**
     * The checks run top to bottom and the first matching class wins. A favorite of any unlisted
     * class yields "invalid" rather than an exception.
     */
    public static final String entryType(Favorite favorite) {
        Intrinsics.checkNotNullParameter(favorite, "entry");
        return favorite instanceof FolderFavorite ? "favorites"
                : favorite instanceof SeparatorFavorite ? "separator"
                : favorite instanceof DirectionsFavorite ? "planner"
                : favorite instanceof RouteFavorite ? "route"
                : favorite instanceof RouteSearchFavorite ? "routes"
                : favorite instanceof StopFavorite ? "stop"
                : favorite instanceof StopSearchFavorite ? "stops"
                : "invalid";
    }

    /**
     * Returns null for folders, separators and any class not handled below, so callers must check
     * the result before navigating.
     */
    public static final Screen toListItem(String regionId, Favorite favorite) {
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(favorite, "entry");
        if (favorite instanceof DirectionsFavorite) {
            DirectionsFavorite directionsFavorite = (DirectionsFavorite) favorite;
            return new Screen.DirectionsScreen(regionId, directionsFavorite.from, directionsFavorite.to, null, null);
        }
        if (favorite instanceof RouteFavorite) {
            RouteFavorite routeFavorite = (RouteFavorite) favorite;
            // The single stop id is boxed into an Integer; the remaining optional screen arguments
            // stay null.
            return new Screen.ScheduleDetailScreen(regionId, routeFavorite.nativeRouteIds, null, Integer.valueOf(routeFavorite.nativeStopId), null, null, null, null);
        }
        if (favorite instanceof RouteSearchFavorite) {
            return new Screen.RoutesListScreen(regionId, ((RouteSearchFavorite) favorite).filter);
        }
        if (favorite instanceof StopFavorite) {
            return new Screen.StopDetailScreen(regionId, ((StopFavorite) favorite).stopIds, null);
        }
        if (favorite instanceof StopSearchFavorite) {
            StopSearchFavorite searchFavorite = (StopSearchFavorite) favorite;
            String str = searchFavorite.mode;
            String screenMode = "all";
            // A missing mode counts as "all". Only "all" and "nearby" are accepted, so for example
            // mode "map" throws IllegalArgumentException ending in "but was map".
            if (str == null || Intrinsics.areEqual(str, "all")) {
                screenMode = "all";
            } else if (Intrinsics.areEqual(str, "nearby")) {
                screenMode = "nearby";
            } else {
                throw new IllegalArgumentException(Intrinsics.stringPlus("mode must be one of (all, nearby), but was ", str));
            }
            return new Screen.StopsListScreen(regionId, screenMode, searchFavorite.filter, searchFavorite.location);
        }

        return null;
    }
}
