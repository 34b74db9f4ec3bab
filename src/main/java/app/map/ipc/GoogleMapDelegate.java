/*
 * Remote interface to one live map, wrapped in a GoogleMap when OnMapReadyCallbackStub receives
 * it. It reads and changes the camera, map type, padding, style, traffic and my-location state,
 * adds polylines, markers and circles, and hands out projection and UI settings delegates. It also
 * registers listener binders, which the stub classes in this package implement to route map events
 * back into the app.
 */
package app.map.ipc;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.model.CameraPosition;

import androidx.annotation.Nullable;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public interface GoogleMapDelegate extends IInterface {

    int getMapType() throws RemoteException;

    @RecentlyNonNull
    Location getMyLocation() throws RemoteException;

    void setTrafficEnabled(boolean enabled) throws RemoteException;

    zzad addPolyline(PolylineOptions options) throws RemoteException;

    @RecentlyNonNull
    ProjectionDelegate getProjection() throws RemoteException;

    /**
     * MarkerClickListenerStub implements this listener type, and its reply int tells the map
     * whether the click was consumed.
     */
    void setOnMarkerClickListener(@Nullable OnMarkerClickListener listener) throws RemoteException;

    /**
     * MyLocationChangeListenerStub implements this type and recenters the camera on each reported
     * Location while following is on.
     */
    void setOnMyLocationChangeListener(@Nullable OnMyLocationChangeListener listener) throws RemoteException;

    @RecentlyNonNull
    CameraPosition getCameraPosition() throws RemoteException;

    zzx addMarker(MarkerOptions options) throws RemoteException;

    void setOnIndoorStateChangeListener(@Nullable IndoorStateListener listener) throws RemoteException;

    @RecentlyNonNull
    UiSettingsDelegate getUiSettings() throws RemoteException;

    void moveCamera(@RecentlyNonNull IObjectWrapper update) throws RemoteException;

    void setMyLocationEnabled(boolean enabled) throws RemoteException;

    /**
     * MapLongClickListenerStub implements this type and opens a place action for the pressed
     * coordinates.
     */
    void setOnMapLongClickListener(@Nullable OnMapLongClickListener listener) throws RemoteException;

    void setOnMapClickListener(@Nullable InfoWindowAdapter listener) throws RemoteException;

    void setPadding(int left, int top, int right, int bottom) throws RemoteException;

    void setOnInfoWindowClickListener(@Nullable InfoWindowClickListener listener) throws RemoteException;

    boolean setMapStyle(@Nullable MapStyleOptions style) throws RemoteException;

    zzl addCircle(CircleOptions options) throws RemoteException;

    void setMapType(final int mapType) throws RemoteException;
}
