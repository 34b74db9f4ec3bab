/*
 * Handles long presses on the map. Transaction code 1 reads the pressed LatLng, logs a
 * map_longclick event and opens a place action mode for those coordinates in the region of the
 * owning MapFragment. Any other code returns false.
 */
package app.map.ipc;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.Objects;

import analytics.AnalyticsManager;
import app.map3.PlaceActionCallback;
import maps.api.MyLocationButtonDelegate;
import maps.internal.GmsParcels;
import maps.internal.GmsStub;

public abstract class MapLongClickListenerStub extends GmsStub implements OnMapLongClickListener {

    @Override
    public final boolean dispatchTransaction(final int n, final Parcel parcel, final Parcel parcel2, final int n2) {
        if (n == 1) {
            final LatLng latLng = GmsParcels.readTyped(parcel, LatLng.CREATOR);
            // The cast assumes this instance is a MyLocationButtonDelegate whose listener is a
            // MapFragment; a null listener fails at requireNonNull.
            final MapFragment mapFragment = (MapFragment) ((MyLocationButtonDelegate) this).listener;
            Objects.requireNonNull(mapFragment);
            AnalyticsManager.logEvent(AnalyticsManager.INSTANCE, "map_longclick", null, null, 6);
            final double latitude = latLng.latitude;
            final double longitude = latLng.longitude;
            mapFragment.startActionMode(new PlaceActionCallback(mapFragment, mapFragment.args.regionId, latitude, longitude));
            // writeNoException marks the reply as successful for the calling side.
            parcel2.writeNoException();
            return true;
        }
        return false;
    }

    public MapLongClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapLongClickListener");
    }
}
