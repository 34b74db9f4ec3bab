/*
 * Remote map fragment created by Creator.newMapFragmentDelegate. Its lifecycle methods mirror the
 * Android Fragment callbacks of the same names. onCreateView takes two ImageWrapper arguments and
 * a Bundle and returns an ImageWrapper. getMapAsync hands over an OnMapReadyCallback, through
 * which the live GoogleMapDelegate arrives.
 */
package app.map.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.maps.GoogleMapOptions;

import javax.annotation.Nullable;

import util.wrapper.ImageWrapper;

public interface MapFragmentDelegate extends IInterface {

    void initialize(@RecentlyNonNull ImageWrapper wrapper, @Nullable GoogleMapOptions options, @RecentlyNonNull Bundle args) throws RemoteException;

    /**
     * OnMapReadyCallbackStub receives the map binder from this call and builds a GoogleMap from
     * it.
     */
    void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

    void onCreate(@RecentlyNonNull Bundle args) throws RemoteException;

    void onStart() throws RemoteException;

    void onDestroyView() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    void onSaveInstanceState(@RecentlyNonNull Bundle args) throws RemoteException;

    void onStop() throws RemoteException;

    @RecentlyNonNull
    ImageWrapper onCreateView(@RecentlyNonNull ImageWrapper layoutInflater, @RecentlyNonNull ImageWrapper viewGroup, @RecentlyNonNull Bundle fragmentArgs) throws RemoteException;
}
