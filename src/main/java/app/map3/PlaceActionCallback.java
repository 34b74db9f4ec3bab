/*
 * Drives the contextual action bar shown while a map place is selected, and starts background name
 * or address resolution for that place. Each constructor stores the host and region, sets the
 * place from a stop, stop group, vehicle, saved state, address or coordinates, then calls
 * initPlaceInfo. initPlaceInfo creates a PlaceLookup whose coroutine scope runs the lookups on the
 * IO dispatcher, with this object as the listener. The ActionMode callbacks then title the bar
 * with the place name, show the show-stops item only for StopIdsPlace, open screens through
 * MainActivity on menu clicks, and on destroy clear the selection, cancel the lookup scope and
 * refresh the map. PlaceActionState carries the place through a Parcel so the callback can be
 * rebuilt.
 */
package app.map3;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import androidx.appcompat.view.ActionMode;

import analytics.AnalyticsManager;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import geo.DistanceUtils;

import app.geo.model.SimplePlace;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import transit.model.Place;
import transit.model.Stop;

import transit.api.StopGroup;
import transit.api.StopIdsPlace;
import transit.api.TripInfo;

public class PlaceActionCallback implements ActionMode.Callback, PlaceLookup.PlaceLookupListener {

    /**
     * getActivity() may return null; onCreateActionMode and onActionItemClicked both check for it
     * before use.
     */
    public interface PlaceActionHost {
        void showPlace(@NonNull Place place);

        void onPlaceDeselected();

        void updatePlace(Place sni, boolean commit);

        void refreshMap();

        Activity getActivity();
    }

    /**
     * Parcelable snapshot of only the selected place; the lookup and the action mode are not
     * saved, so building a callback from it runs initPlaceInfo again.
     */
    public static class PlaceActionState implements Parcelable {
        public Place place;

        public PlaceActionState(PlaceActionCallback cb) {
            place = cb.place;
        }

        public PlaceActionState(Parcel in) {
            // Reads back the single value writeToParcel writes, using Place's class loader to
            // resolve the concrete Place class.
            place = in.readParcelable(Place.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(place, flags);
        }

        public static final Creator<PlaceActionState> CREATOR = new Creator<PlaceActionState>() {
            @Override
            public PlaceActionState createFromParcel(Parcel in) {
                return new PlaceActionState(in);
            }

            @Override
            public PlaceActionState[] newArray(int size) {
                return new PlaceActionState[size];
            }
        };
    }

    public final PlaceActionHost host;
    public final String regionId;
    /**
     * The selected place that every menu callback reads; initPlaceInfo passes it to the host and
     * the lookups.
     */
    public Place place;
    /**
     * Replaced on each initPlaceInfo call; onDestroyActionMode cancels its scope, so initPlaceInfo
     * must have run before the mode is destroyed.
     */
    public PlaceLookup lookup;

    /**
     * Set in onCreateActionMode and cleared in onDestroyActionMode, so it is null whenever no
     * action bar is showing.
     */
    public ActionMode actionMode;

    public PlaceActionCallback(PlaceActionHost host, String regionId, Stop stop) {
        this.host = host;
        this.regionId = regionId;

        place = stop;

        initPlaceInfo();
    }

    public PlaceActionCallback(PlaceActionHost host, String regionId, StopGroup stopCluster) {
        this.host = host;
        this.regionId = regionId;

        place = stopCluster;

        initPlaceInfo();
    }

    public PlaceActionCallback(PlaceActionHost host, String regionId, TripInfo vehicle) {
        this.host = host;
        this.regionId = regionId;

        place = vehicle;

        initPlaceInfo();
    }

    public PlaceActionCallback(PlaceActionHost host, String regionId, PlaceActionState initialState) {
        this.host = host;
        this.regionId = regionId;

        place = initialState.place;

        initPlaceInfo();
    }

    public PlaceActionCallback(PlaceActionHost host, String regionId, String address) {
        this.host = host;
        this.regionId = regionId;

        // Built with coordinates 0.0, 0.0 and the given address; initPlaceInfo starts an address
        // lookup for it when DistanceUtils.isValidLocation rejects that point.
        place = new SimplePlace(0.0, 0.0, address, null);

        initPlaceInfo();
    }

    public PlaceActionCallback(PlaceActionHost host, String regionId, double latitude, double longitude) {
        this.host = host;
        this.regionId = regionId;

        place = new SimplePlace(latitude, longitude, null, null);

        initPlaceInfo();
    }

    public final void initPlaceInfo() {
        // A fresh lookup each time, so onDestroyActionMode cancels the scope of the lookup that is
        // actually running.
        lookup = new PlaceLookup(regionId);

        Place place = this.place;
        // Places that are StopIdsPlace or TripInfo skip both the host update and any background
        // lookup.
        if (place instanceof StopIdsPlace || place instanceof TripInfo) {
            return;
        }

        // commit is true exactly when one of the two lookups below will start, that is when the
        // location is invalid or the name is not a real one.
        host.updatePlace(place, !DistanceUtils.isValidLocation(place) || !this.place.hasNonGeneratedName());

        // Resolve an address or a name for the place in the background
        if (!DistanceUtils.isValidLocation(this.place)) {
            // With no usable coordinates, the place's name serves as the address query, and the
            // callback reports the result to this listener.
            String address = this.place.getName();
            PlaceLookup.PlaceLookupResult.AddressLookupCallback callback =
                    new PlaceLookup.PlaceLookupResult.AddressLookupCallback(this, address);
            // Runs on lookup.scope with the IO dispatcher, off the main thread, so cancelling the
            // scope in onDestroyActionMode stops the lookup.
            BuildersKt.launch(lookup.scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new PlaceLookupTask(callback, lookup, null));
        } else if (!this.place.hasNonGeneratedName()) {
            // Valid coordinates but a generated name: the point itself is the lookup input.
            Place point = this.place;
            PlaceLookup.PlaceLookupResult.PointLookupCallback callback =
                    new PlaceLookup.PlaceLookupResult.PointLookupCallback(this, point);
            BuildersKt.launch(lookup.scope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    new PlaceLookupTask(callback, lookup, null));
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        actionMode = mode;

        // The title is taken from the place name at the moment the bar is created.
        mode.setTitle(place.getName());

        // The Activity's inflater is preferred; the mode's own inflater is the fallback when the
        // host has no Activity.
        MenuInflater inflater = host.getActivity() != null ? host.getActivity().getMenuInflater() : mode.getMenuInflater();
        inflater.inflate(R.menu.menu_map_action, menu);

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        MenuItem actionShowStops = menu.findItem(R.id.action_show_stops);
        if (actionShowStops != null) {
            // The null check lets the menu work without this item; when present, it is visible
            // only for StopIdsPlace places.
            actionShowStops.setVisible(place instanceof StopIdsPlace);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Activity context = host.getActivity();
        // Without an Activity no screen can be opened, so the click is reported as not handled.
        if (context == null) return false;

        AnalyticsManager.INSTANCE.logMenuItemClick(context, item);

        return onActionItemClick(context, item, place);
    }

    private boolean onActionItemClick(Activity context, MenuItem item, Place place) {
        Screen screen;

        // Plan-to and plan-from pass the place as destination or origin, and nearby-stops passes
        // it as the search point.
        switch (item.getItemId()) {
            case R.id.action_plan_to_here: {
                screen = new Screen.DirectionsScreen(regionId, null, place, null, null);
                break;
            }
            case R.id.action_plan_from_here: {
                screen = new Screen.DirectionsScreen(regionId, place, null, null, null);
                break;
            }
            case R.id.action_nearby_stops: {
                screen = Screen.StopsListScreen.ofNearby(regionId, null, place);
                break;
            }
            case R.id.action_show_stops: {
                // A Stop opens the detail screen for its own id and a StopGroup for all its stop
                // ids; other place types return false without navigating.
                if (place instanceof Stop) {
                    screen = new Screen.StopDetailScreen(regionId, ((Stop) place).getId(), null);
                } else if (place instanceof StopGroup) {
                    screen = new Screen.StopDetailScreen(regionId, ((StopGroup) place).getStopIds(), null);
                } else {
                    return false;
                }
                break;
            }

            default:
                return false;
        }

        MainActivity.switchToView(context, screen, null, false);

        // false is returned in every case, including after navigating.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode act) {
        // The host is told about deselection before the pending lookups are cancelled, and the map
        // is refreshed last, after both.
        actionMode = null;

        host.onPlaceDeselected();

        lookup.scope.cancel();

        host.refreshMap();
    }
}
