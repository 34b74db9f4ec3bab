/*
 * Handles marker clicks for analytics only. Transaction code 1 reads the marker, fetches its id,
 * classifies it by the route, shape and vehicle layers of the MapFragment and logs that kind. It
 * then replies with no exception and an int result. Any other code returns false.
 */
package app.map.ipc;

import android.os.Parcel;
import android.os.RemoteException;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.Objects;

import analytics.AnalyticsManager;
import maps.api.CameraIdleDelegate;
import maps.api.GoogleMap;
import maps.internal.GmsParcels;
import maps.internal.GmsStub;
import maps.internal.MarkerHandle;
import maps.internal.MarkerHandleStub;
import maps.model.MapRuntimeException;

public abstract class MarkerClickListenerStub extends GmsStub implements OnMarkerClickListener {

    @Override
    public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        if (n == 1) {
            final MarkerHandle stub = MarkerHandleStub.asInterface(parcel.readStrongBinder());
            // The cast assumes this instance is a CameraIdleDelegate holding a MapFragment
            // listener.
            final GoogleMap.OnMarkerClickListener clickListener = ((CameraIdleDelegate) this).listener;
            Objects.requireNonNull(stub, "null reference");
            final MapFragment mapFragment = (MapFragment) clickListener;
            Objects.requireNonNull(mapFragment);
            String s;
            try {
                s = stub.getId();
            }
            catch (RemoteException ex) {
                throw new MapRuntimeException(ex);
            }
            String s2;
            // Same classification as in InfoWindowClickListenerStub: a route-layer marker without
            // a single stop is a "station", shape-layer markers are "stop", vehicle trips are
            // "vehicle", and the rest are "other".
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
            AnalyticsManager.INSTANCE.logMarkerClick(s2);
            // The exception header must come before the result int, since the caller reads the
            // reply in write order.
            parcel2.writeNoException();
            final int token = GmsParcels.token;
            // the click is reported as not consumed
            parcel2.writeInt(0);
            return true;
        }
        return false;
    }

    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }
}
