/*
 * Receives info window clicks from the map over Binder and turns them into navigation in the app.
 * Transaction code 1 reads the clicked marker, asks it for its id and logs a marker kind for
 * analytics. It then looks the id up in the route, shape and vehicle layers of the MapFragment. A
 * stop or stop group opens a place action mode, and a vehicle trip with a known route and vehicle
 * reference switches to the trip detail screen. Any other code returns false.
 */
package app.map.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.Objects;

import analytics.AnalyticsManager;
import app.checks.ArgumentChecks;
import app.map5.StopMarkerOverlay;
import app.map3.PlaceActionCallback;
import maps.api.GoogleMap;
import maps.api.MapClickDelegate;
import maps.internal.GmsStub;
import maps.internal.MarkerHandle;
import maps.internal.MarkerHandleStub;
import maps.model.MapRuntimeException;
import transit.api.StopGroup;
import transit.api.Trip;
import transit.impl.vegas.model.NativeRoute;
import transit.model.Stop;

public abstract class InfoWindowClickListenerStub extends GmsStub implements InfoWindowClickListener {

    @Override
    public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        if (n == 1) {
            final MarkerHandle stub = MarkerHandleStub.asInterface(parcel.readStrongBinder());
            // The cast assumes this instance is a MapClickDelegate whose listener is a
            // MapFragment; any other setup fails with ClassCastException.
            final GoogleMap.OnInfoWindowClickListener clickListener = ((MapClickDelegate) this).listener;
            Objects.requireNonNull(stub, "null reference");
            final MapFragment mapFragment = (MapFragment) clickListener;
            Objects.requireNonNull(mapFragment);
            String s;
            try {
                s = stub.getId();
            }
            catch (RemoteException ex) {
                // getId is itself a remote call, and its checked RemoteException is rethrown as
                // MapRuntimeException because dispatchTransaction declares no checked exceptions.
                throw new MapRuntimeException(ex);
            }
            String s2;
            // Kind for analytics: a route-layer marker is "station" when it maps to no single stop
            // and "stop" otherwise, a shape-layer station is "stop", a vehicle-layer trip is
            // "vehicle", and anything else is "other".
            if (mapFragment.routeLayer.hasMarker(s)) {
                s2 = "stop";
                if (mapFragment.routeLayer.getStopByMarkerId(s) == null) {
                    s2 = "station";
                }
            }
            else if (!mapFragment.shapeLayer.markerStations.containsKey(s)) {
                s2 = "other";
                if (mapFragment.vehicleLayer.trips.containsKey(s)) {
                    s2 = "vehicle";
                }
            }
            else {
                s2 = "stop";
            }
            AnalyticsManager.INSTANCE.logInfoWindowClick(s2);
            Stop stop;
            // The shape layer wins when both layers know the id; the route layer lookup may return
            // null, which skips the action mode.
            if (mapFragment.shapeLayer.markerStations.containsKey(s)) {
                stop = mapFragment.shapeLayer.markerStations.get(s);
            }
            else {
                stop = mapFragment.routeLayer.getStopByMarkerId(s);
            }
            if (stop != null) {
                mapFragment.startActionMode(new PlaceActionCallback(mapFragment, mapFragment.args.regionId, stop));
            }
            final StopMarkerOverlay routeLayer = mapFragment.routeLayer;
            Objects.requireNonNull(routeLayer);
            // Stop groups are looked up separately in the markerStations map of the route layer,
            // keyed by the same marker id.
            ArgumentChecks.checkNotNull(s, "markerId");
            final StopGroup stopGroup = routeLayer.markerStations.get(s);
            if (stopGroup != null) {
                mapFragment.startActionMode(new PlaceActionCallback(mapFragment, mapFragment.args.regionId, stopGroup));
            }
            final Trip trip = mapFragment.vehicleLayer.trips.get(s);
            if (trip != null) {
                NativeRoute route = null;
                // The trip category serves as the route key in the loaded database of the region;
                // with no category or no matching route, nothing opens.
                if (trip.getCategory() != null) {
                    route = ContentManager.INSTANCE.getLoadedDatabaseForRegion(mapFragment.args.regionId).getRoute(trip.getCategory());
                }
                if (route != null && trip.getVehicleRef() != null) {
                    final Screen.TripDetailScreen tripDetailScreen = Screen.TripDetailScreen.createForTrip(mapFragment.args.regionId, route.id, trip.getVehicleRef());
                    MainActivity.switchToView(mapFragment.getActivity(), tripDetailScreen, null, false);
                }
            }
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public InfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener");
    }
}
