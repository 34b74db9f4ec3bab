/*
 * Answers the maps service's info-window requests for markers by building views from the map
 * fragment's layers. Code 1 asks for a whole window frame and always gets an empty wrapper, so the
 * default frame is kept. Code 2 asks for the contents: the marker id is looked up in the shape
 * layer, the route layer's stops, the route layer's station groups and the vehicle layer, in that
 * order, and the first match picks the view. Any other code returns false.
 */
package app.map.ipc;

import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.map3.InfoViews;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.ui.main.map.MapFragment;
import mapmodel.InfoWindowRequest;
import mapmodel.MapRuntimeException;
import maps.api.InfoWindowAdapterBridge;
import transit.api.StopGroup;
import transit.api.Trip;

import java.util.Objects;

import transit.model.Stop;

import mapsbinder.BinderStub;
import mapsbinder.MarkerDelegate;
import mapsbinder.MarkerDelegateStub;
import mapsbinder.ParcelHelper;
import dynamicwrapper.ValueWrapper;

public abstract class InfoWindowAdapterStub extends BinderStub implements InfoWindowAdapter {

    public InfoWindowAdapterStub() {
        super("com.google.android.gms.maps.internal.IInfoWindowAdapter");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        switch (code) {
            case 1:
                MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(in.readStrongBinder());
                // A null delegate fails here with NullPointerException, before any reply is
                // written.
                Objects.requireNonNull(markerDelegate, "null reference");
                // No custom window frame, the default one is used
                ValueWrapper result = new ValueWrapper<>(null);
                out.writeNoException();
                ParcelHelper.writeStrongInterface(out, result);
                return true;

            case 2:
                markerDelegate = MarkerDelegateStub.asInterface(in.readStrongBinder());
                InfoWindowRequest request = new InfoWindowRequest(markerDelegate);
                final MapFragment.MarkerInfoWindowAdapter nativeListener =
                        (MapFragment.MarkerInfoWindowAdapter) ((InfoWindowAdapterBridge) this).provider;
                // Recorded on the fragment before any lookup, so it is set even when the activity
                // is gone and no view is built.
                nativeListener.mapFragment.pendingMarker = request;
                View view = null;
                // With no attached activity the lookups are skipped and the reply carries a null
                // view.
                if (nativeListener.mapFragment.getActivity() != null) {
                    final String markerId = request.getMarkerId();

                    Stop stop = null;
                    // If the shape layer knows the id, its station map decides, and the route
                    // layer is not asked even when that map returns null.
                    if (nativeListener.mapFragment.shapeLayer.hasMarker(markerId)) {
                        stop = nativeListener.mapFragment.shapeLayer.markerStations.get(markerId);
                    } else {
                        stop = nativeListener.mapFragment.routeLayer.getStopByMarkerId(markerId);
                    }

                    if (stop != null) {
                        FragmentActivity activity = nativeListener.mapFragment.getActivity();
                        String title;
                        try {
                            // The title comes from the remote marker delegate; a RemoteException
                            // is rethrown unchecked as MapRuntimeException, so no reply is
                            // written.
                            title = request.delegate.getTitle();
                        } catch (RemoteException e) {
                            throw new MapRuntimeException(e);
                        }
                        view = InfoViews.createStopView(activity, null, stop, title);
                    } else {
                        StopGroup stopGroup = nativeListener.mapFragment.routeLayer.stationMarkers.get(markerId);
                        if (stopGroup != null) {
                            // A station view also needs the loaded database for the fragment's
                            // region id.
                            view = InfoViews.createStationView(nativeListener.mapFragment.getActivity(), null,
                                    ContentManager.INSTANCE.getLoadedDatabaseForRegion(nativeListener.mapFragment.args.regionId),
                                    stopGroup);
                        } else {
                            Trip trip = nativeListener.mapFragment.vehicleLayer.vehicleMarkers.get(markerId);
                            if (trip != null) {
                                // Restart the delayed message 2 one second from now
                                nativeListener.mapFragment.handler.removeMessages(2);
                                // Because of the removal above, a burst of requests leaves at most
                                // one message 2 queued, due one second after the last request.
                                nativeListener.mapFragment.handler.sendEmptyMessageDelayed(2, 1000L);
                                view = InfoViews.createVehicleView(nativeListener.mapFragment.getActivity(), null, trip);
                            }
                        }
                    }
                }

                // Wrapped even when null, so every code-2 call that reaches here writes a reply.
                result = new ValueWrapper<>(view);
                out.writeNoException();
                ParcelHelper.writeStrongInterface(out, result);
                return true;

            default:
                return false;
        }
    }
}
