/*
 * Creates the remote map fragment delegate once an Activity is known and then sends the queued
 * map-ready callbacks to it. MapFragment3 stores the activity and calls initializeMap from
 * onAttach and onInflate. It adds callbacks to pendingCallbacks only while no delegate exists.
 */
package maps.api;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import availability.MapsUnavailableException;

import builders.BundleBuilder;

import com.google.android.gms.maps.MapsInitializer;

import app.map.ipc.Creator;
import ipc.CreatorProvider;
import ipc.RemoteMapFragmentDelegate;

import java.util.ArrayList;
import java.util.List;

import lifecycle.ActivityHolder;
import lifecycle.LifecycleDelegate;

import model.MapRuntimeException;

/**
 * Takes in a {@link Fragment} instance and holds pending map callbacks
 * until the map fragment delegate is created.
 */
public final class MapLifecycleDelegate extends LifecycleDelegate<MapFragmentDelegate> {
    public final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    public Activity activity;
    public final Fragment fragment;
    public BundleBuilder googleApi;

    public MapLifecycleDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void initializeMap() {
        // Needs both activity and googleApi, and runs only while no delegate exists; if either is
        // missing, the call does nothing.
        if (activity != null && googleApi != null && this.delegate == null) {
            try {
                MapsInitializer.initialize(this.activity);
                Creator creator = CreatorProvider.getCreator(this.activity);
                RemoteMapFragmentDelegate newMapFragmentDelegate = creator
                        .newMapFragmentDelegate(
                                new ActivityHolder<>(this.activity));
                // A null remote delegate leaves the queue intact and nothing stored, so a later
                // call can try again.
                if (newMapFragmentDelegate == null) {
                    return;
                }
                googleApi.setDelegate(new MapFragmentDelegate(this.fragment, newMapFragmentDelegate));
                // Callbacks are sent in the order they were queued, and the list is emptied only
                // after all of them have gone out.
                for (OnMapReadyCallback callback : this.pendingCallbacks) {
                    this.delegate.requestMap(callback);
                }
                this.pendingCallbacks.clear();
            } catch (RemoteException e) {
                throw new MapRuntimeException(e);
            } catch (MapsUnavailableException ignored) {
            }
        }
    }
}
