/*
 * Converts navigation screens to Android Bundles and back. screenToBundle writes the screen kind's
 * path under "screen_id", then the fields of the matching Screen subtype, mostly skipping optional
 * values that are null. screenFromBundle finds that path among the MainScreen values and switches
 * on the constant's ordinal to read the same keys back and build the subtype. Both methods must
 * agree, per screen, on key names and value types. A few required values missing on read raise
 * IllegalArgumentException here.
 */
package main;

import android.os.Bundle;

import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary;
import hu.torsalor.menetrend.ui.main.MainScreen;
import hu.torsalor.menetrend.ui.main.Screen;

import ids.RouteId;
import ids.StopId;
import ids.TripId;

import java.util.ArrayList;
import java.util.Objects;

import transit.model.Location;
import transit.model.PathInfo;
import transit.model.Place;

import util.BundleArgs;

public final class ScreenArgsKt {
    /**
     * Builds a fresh bundle per call. Some keys hold different types for different screens:
     * "route_id" is a RouteId parcelable for a trip detail but an int for a map, and "stop_id" is
     * an int for a schedule but a StopId for a trip detail. This works because one bundle holds
     * only one screen.
     */
    public static final Bundle screenToBundle(Screen $this$screenToBundle) {
        // screen_id carries the kind's path, the only key screenFromBundle uses to choose the
        // subtype. Every other key is interpreted according to that choice.
        Bundle bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair[] {new kotlin.Pair<>("screen_id", $this$screenToBundle.kind.path)});
        if ($this$screenToBundle instanceof Screen.FavoritesScreen) {
            Screen.FavoritesScreen screen = (Screen.FavoritesScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen.regionId);
            bundle.putLong("folder_id", screen.folderId);
            // Returning early when the last optional field is null is the same as skipping the
            // put, since nothing follows in this branch. folder_name then stays absent, and
            // getString reads it back as null.
            if (screen.folderName == null) return bundle;
            bundle.putString("folder_name", screen.folderName);
        } else if ($this$screenToBundle instanceof Screen.RoutesListScreen) {
            Screen.RoutesListScreen screen2 = (Screen.RoutesListScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen2.regionId);
            if (screen2.filter == null) return bundle;
            bundle.putString("filter", screen2.filter);
        } else if ($this$screenToBundle instanceof Screen.NewsScreen) {
            Screen.NewsScreen screen3 = (Screen.NewsScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen3.regionId);
        } else if ($this$screenToBundle instanceof Screen.StopsListScreen) {
            Screen.StopsListScreen screen4 = (Screen.StopsListScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen4.regionId);
            BundleArgs.putString(bundle, "mode", screen4.mode);
            // location is written only when present, so a null location leaves no key and
            // getParcelable returns null on read.
            if (screen4.location != null) {
                bundle.putParcelable("location", screen4.location);
            }
            if (screen4.filter == null) return bundle;
            bundle.putString("filter", screen4.filter);
        } else if ($this$screenToBundle instanceof Screen.BikeStationsListScreen) {
            Screen.BikeStationsListScreen screen5 = (Screen.BikeStationsListScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen5.regionId);
        } else if ($this$screenToBundle instanceof Screen.ScheduleDetailScreen) {
            Screen.ScheduleDetailScreen screen6 = (Screen.ScheduleDetailScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen6.regionId);
            // route_ids is the required array of this screen, and the reader throws if it comes
            // back null. search_results is optional and is written only when set.
            bundle.putIntArray("route_ids", screen6.nativeRouteIds);
            if (screen6.searchResults != null) {
                bundle.putIntArray("search_results", screen6.searchResults);
            }
            // Nullable numbers go through BundleArgs helpers and are read back with getIntOrNull
            // or getLongOrNull. Writer and reader must use the same key and the same type for each
            // value.
            BundleArgs.putInt(bundle, "stop_id", screen6.nativeStopId);
            BundleArgs.putInt(bundle, "direction_id", screen6.directionId);
            BundleArgs.putLong(bundle, "start_time", screen6.startTime);
            if (screen6.showAllDay != null) {
                // showAllDay is a nullable Boolean, unboxed only after the null check. Leaving the
                // key out is how null is represented.
                bundle.putBoolean("show_all_day", (boolean) screen6.showAllDay);
            }
            if (screen6.selectClosestStop == null) return bundle;
            bundle.putBoolean("select_closest_stop", (boolean) screen6.selectClosestStop);
        } else if ($this$screenToBundle instanceof Screen.StopDetailScreen) {
            Screen.StopDetailScreen screen7 = (Screen.StopDetailScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen7.regionId);
            // putParcelableArrayList takes only an ArrayList, so stopIds is copied into one
            // whatever list type the screen holds.
            bundle.putParcelableArrayList("stop_ids", new ArrayList<>(screen7.stopIds));
            BundleArgs.putLong(bundle, "start_time", screen7.startTime);
        } else if ($this$screenToBundle instanceof Screen.DirectionsScreen) {
            Screen.DirectionsScreen screen8 = (Screen.DirectionsScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen8.regionId);
            // Both endpoints of a directions screen are optional. A path screen, by contrast,
            // requires source and destination on read.
            if (screen8.source != null) {
                bundle.putParcelable("source", screen8.source);
            }
            if (screen8.destination != null) {
                bundle.putParcelable("destination", screen8.destination);
            }
            BundleArgs.putLong(bundle, "start_time", screen8.startTime);
            BundleArgs.putLong(bundle, "arrival_time", screen8.arrivalTime);
        } else if ($this$screenToBundle instanceof Screen.PathScreen) {
            Screen.PathScreen screen9 = (Screen.PathScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen9.regionId);
            // The reader demands all three of path, source and destination through
            // requireParcelable.
            BundleArgs.putParcelable(bundle, "path", screen9.path);
            BundleArgs.putParcelable(bundle, "source", screen9.source);
            BundleArgs.putParcelable(bundle, "destination", screen9.destination);
        } else if ($this$screenToBundle instanceof Screen.TripDetailScreen) {
            Screen.TripDetailScreen screen10 = (Screen.TripDetailScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen10.regionId);
            // routeId is required on read. tripId, the highlighted stop and native_path are
            // optional and written only when set.
            BundleArgs.putParcelable(bundle, "route_id", screen10.routeId);
            if (screen10.tripId != null) {
                bundle.putParcelable("trip_id", screen10.tripId);
            }
            if (screen10.highlightedStopId != null) {
                bundle.putParcelable("stop_id", screen10.highlightedStopId);
            }
            BundleArgs.putInt(bundle, "native_trip_flags", screen10.nativeTripFlags);
            if (screen10.nativePath != null) {
                bundle.putParcelable("native_path", screen10.nativePath);
            }
            BundleArgs.putLong(bundle, "time", screen10.time);
        } else if ($this$screenToBundle instanceof Screen.MapScreen) {
            Screen.MapScreen mapScreen = (Screen.MapScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", mapScreen.regionId);
            BundleArgs.putString(bundle, "mode", mapScreen.mode);
            // Lists are written through BundleArgs.putParcelableList and read with
            // getParcelableArrayList, so the rebuilt screen receives ArrayLists.
            BundleArgs.putParcelableList(bundle, "stop_ids", mapScreen.stopIds);
            if (mapScreen.nativeRouteIds != null) {
                bundle.putIntArray("route_ids", mapScreen.nativeRouteIds);
            }
            if (mapScreen.nativeLineIds != null) {
                bundle.putIntArray("line_ids", mapScreen.nativeLineIds);
            }
            if (mapScreen.path != null) {
                bundle.putParcelable("path", mapScreen.path);
            }
            // The single native route id is stored as an int under "route_id", alongside the int
            // array under "route_ids". Both keys coexist in one map bundle.
            BundleArgs.putInt(bundle, "route_id", mapScreen.nativeRouteId);
            BundleArgs.putParcelableList(bundle, "known_locations", mapScreen.knownLocations);
            if (mapScreen.location != null) {
                bundle.putParcelable("location", mapScreen.location);
            }
            if (mapScreen.address != null) {
                bundle.putString("address", mapScreen.address);
            }
            BundleArgs.putInt(bundle, "zoom", mapScreen.zoom);
        } else if ($this$screenToBundle instanceof Screen.ObreniaDetailsScreen) {
            Screen.ObreniaDetailsScreen obreniaDetailsScreen = (Screen.ObreniaDetailsScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", obreniaDetailsScreen.regionId);
            BundleArgs.putString(bundle, "mode", obreniaDetailsScreen.mode);
            BundleArgs.putParcelable(bundle, "source", obreniaDetailsScreen.source);
            BundleArgs.putParcelable(bundle, "destination", obreniaDetailsScreen.destination);
            // summary is the only optional field of this screen. mode, source and destination are
            // required on read.
            if (obreniaDetailsScreen.summary == null) return bundle;
            bundle.putParcelable("summary", obreniaDetailsScreen.summary);
        } else if ($this$screenToBundle instanceof Screen.StationsScreen) {
            Screen.StationsScreen screen11 = (Screen.StationsScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen11.regionId);
        } else {
            // Any screen type not matched above gets a bundle holding only screen_id.
            if (!($this$screenToBundle instanceof Screen.SearchScreen)) return bundle;
            Screen.SearchScreen screen12 = (Screen.SearchScreen) $this$screenToBundle;
            BundleArgs.putString(bundle, "region_id", screen12.regionId);
        }
        return bundle;
    }

    /**
     * Rebuilds a Screen from a bundle written by screenToBundle. If no MainScreen path equals the
     * stored screen_id, mainScreen stays null. The bundle must therefore carry the path of a
     * current MainScreen value.
     */
    public static final Screen screenFromBundle(Bundle $this$screenFromBundle) {
        String screenId = BundleArgs.requireString($this$screenFromBundle, "screen_id");
        MainScreen mainScreen = null;
        MainScreen[] array = MainScreen.values();

        // Linear scan over all MainScreen values. The first constant whose path equals the stored
        // id wins, so a duplicated path would hide the later constant.
        for (int i = 0, len = array.length; i < len; i++) {
            MainScreen candidate = array[i];
            if (!Objects.equals(candidate.path, screenId)) continue;
            mainScreen = candidate;
            break;
        }

        String regionId;
        // Case labels are MainScreen ordinals and follow that enum's declaration order. Reordering
        // or inserting constants changes which screen each case builds; for example, ordinal 0 is
        // always decoded as a favorites screen.
        switch (mainScreen.ordinal()) {
            case 0: {
                regionId = BundleArgs.requireString($this$screenFromBundle, "region_id");
                // getLong returns 0 for an absent key, so containsKey is checked first. This tells
                // a missing folder_id apart from a real folder id of 0.
                if (!$this$screenFromBundle.containsKey("folder_id")) {
                    throw new IllegalArgumentException("Missing key 'folder_id' in " + $this$screenFromBundle);
                }
                long folderId = $this$screenFromBundle.getLong("folder_id");
                String folderName = $this$screenFromBundle.getString("folder_name");
                return new Screen.FavoritesScreen(regionId, folderId, folderName);
            }
            case 1: {
                String regionId2 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                return new Screen.NewsScreen(regionId2);
            }
            case 2: {
                String regionId3 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                String filter = $this$screenFromBundle.getString("filter");
                return new Screen.RoutesListScreen(regionId3, filter);
            }
            case 3: {
                String regionId4 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                String mode = BundleArgs.requireString($this$screenFromBundle, "mode");
                // The cast expects the stored parcelable to be a Place. A parcelable of another
                // type fails here with ClassCastException.
                Place location = (Place) $this$screenFromBundle.getParcelable("location");
                String filter = $this$screenFromBundle.getString("filter");
                // The constructor takes filter before location, the reverse of the write order.
                return new Screen.StopsListScreen(regionId4, mode, filter, location);
            }
            case 4: {
                String regionId5 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                return new Screen.BikeStationsListScreen(regionId5);
            }
            case 5: {
                String regionId6 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                return new Screen.StationsScreen(regionId6);
            }
            case 6: {
                String regionId7 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                int[] nativeRouteIds = $this$screenFromBundle.getIntArray("route_ids");
                // getIntArray returns null both when the key is missing and when it maps to
                // another type, so either case ends in this exception.
                if (nativeRouteIds == null) {
                    throw new IllegalArgumentException("Missing key 'route_ids' in " + $this$screenFromBundle);
                }
                int[] searchResults = $this$screenFromBundle.getIntArray("search_results");
                // Optional values come back as boxed Integer, Long or Boolean, so an absent key
                // stays null rather than becoming 0 or false.
                Integer nativeStopId = BundleArgs.getIntOrNull($this$screenFromBundle, "stop_id");
                Integer directionId = BundleArgs.getIntOrNull($this$screenFromBundle, "direction_id");
                Long startTime = BundleArgs.getLongOrNull($this$screenFromBundle, "start_time");
                Boolean showAllDay = BundleArgs.getBooleanOrNull($this$screenFromBundle, "show_all_day");
                Boolean selectClosestStop = BundleArgs.getBooleanOrNull($this$screenFromBundle, "select_closest_stop");
                return new Screen.ScheduleDetailScreen(regionId7, nativeRouteIds, searchResults, nativeStopId, directionId, startTime, showAllDay, selectClosestStop);
            }
            case 7: {
                String regionId8 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                // A missing stop list is an error for this screen, whereas the map screen below
                // accepts null stop_ids.
                ArrayList stopIds = $this$screenFromBundle.getParcelableArrayList("stop_ids");
                if (stopIds == null) {
                    throw new IllegalArgumentException("Missing key 'stop_ids' in " + $this$screenFromBundle);
                }
                Long startTime2 = BundleArgs.getLongOrNull($this$screenFromBundle, "start_time");
                return new Screen.StopDetailScreen(regionId8, stopIds, startTime2);
            }
            case 8: {
                String regionId9 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                Place source = (Place) $this$screenFromBundle.getParcelable("source");
                Place destination = (Place) $this$screenFromBundle.getParcelable("destination");
                Long startTime3 = BundleArgs.getLongOrNull($this$screenFromBundle, "start_time");
                Long arrivalTime = BundleArgs.getLongOrNull($this$screenFromBundle, "arrival_time");
                return new Screen.DirectionsScreen(regionId9, source, destination, startTime3, arrivalTime);
            }
            case 9: {
                String regionId10 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                PathInfo path = (PathInfo) BundleArgs.requireParcelable($this$screenFromBundle, "path");
                Place source2 = (Place) BundleArgs.requireParcelable($this$screenFromBundle, "source");
                Place destination2 = (Place) BundleArgs.requireParcelable($this$screenFromBundle, "destination");
                return new Screen.PathScreen(regionId10, path, source2, destination2);
            }
            case 10: {
                String regionId11 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                // route_id is read here as a RouteId parcelable, the same key a map screen fills
                // with an int.
                RouteId routeId = (RouteId) BundleArgs.requireParcelable($this$screenFromBundle, "route_id");
                TripId tripId = (TripId) $this$screenFromBundle.getParcelable("trip_id");
                StopId highlightedStopId = (StopId) $this$screenFromBundle.getParcelable("stop_id");
                Integer nativeTripFlags = BundleArgs.getIntOrNull($this$screenFromBundle, "native_trip_flags");
                PathInfo nativePath = (PathInfo) $this$screenFromBundle.getParcelable("native_path");
                Long time = BundleArgs.getLongOrNull($this$screenFromBundle, "time");
                return new Screen.TripDetailScreen(regionId11, routeId, tripId, highlightedStopId, nativeTripFlags, nativePath, time);
            }
            case 11: {
                String regionId12 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                String mode2 = BundleArgs.requireString($this$screenFromBundle, "mode");
                // Every map field except region_id and mode is optional and may reach MapScreen as
                // null.
                ArrayList stopIds2 = $this$screenFromBundle.getParcelableArrayList("stop_ids");
                int[] nativeRouteIds2 = $this$screenFromBundle.getIntArray("route_ids");
                int[] nativeLineIds = $this$screenFromBundle.getIntArray("line_ids");
                PathInfo path2 = (PathInfo) $this$screenFromBundle.getParcelable("path");
                Integer nativeRouteId = BundleArgs.getIntOrNull($this$screenFromBundle, "route_id");
                ArrayList knownLocations = $this$screenFromBundle.getParcelableArrayList("known_locations");
                Location location2 = (Location) $this$screenFromBundle.getParcelable("location");
                String address = $this$screenFromBundle.getString("address");
                Integer zoom = BundleArgs.getIntOrNull($this$screenFromBundle, "zoom");
                return new Screen.MapScreen(regionId12, mode2, stopIds2, nativeRouteIds2, nativeLineIds, path2, nativeRouteId, knownLocations, location2, address, zoom);
            }
            case 12: {
                String regionId13 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                String mode3 = BundleArgs.requireString($this$screenFromBundle, "mode");
                Place source3 = (Place) BundleArgs.requireParcelable($this$screenFromBundle, "source");
                Place destination3 = (Place) BundleArgs.requireParcelable($this$screenFromBundle, "destination");
                Summary summary = (Summary) $this$screenFromBundle.getParcelable("summary");
                return new Screen.ObreniaDetailsScreen(regionId13, mode3, source3, destination3, summary);
            }
            case 13: {
                String regionId14 = BundleArgs.requireString($this$screenFromBundle, "region_id");
                return new Screen.SearchScreen(regionId14);
            }
            // Reached for any ordinal above 13, that is, a MainScreen constant this switch has no
            // case for.
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
