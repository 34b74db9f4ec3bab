/*
 * Map fragment that wraps the map view in a touch-intercepting frame and keeps padding and a
 * follow-location flag for it. onCreateView builds the wrapper, restores the flag and requests the
 * map; onMapReady then stores the controller, registers a camera-change listener and pushes any
 * padding set earlier. Padding set before the map is ready is only stored and applied once it
 * arrives. A touch-down on the map clears the follow flag, and the flag survives recreation
 * through the saved state.
 */
package app.map2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import maps.api.CameraChangeDelegate;
import maps.api.GoogleMap;
import maps.api.MapFragment3;
import maps.api.OnMapReadyCallback;

import mapscommon.MapRuntimeException;

import statebundle.BundleArgs;

public class MapContainerFragment extends MapFragment3 implements
        GoogleMap.OnCameraChangeListener,
        OnMapReadyCallback {

    public boolean followLocation = false;
    public View contentView;
    public GoogleMap mapController;
    public TouchInterceptLayout container;
    /**
     * Last requested padding; kept even before the map exists so onMapReady can apply it.
     */
    public Rect padding = new Rect();

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mapController = googleMap;

        try {
            googleMap.delegate.setOnCameraChangeListener(new CameraChangeDelegate(this));
        } catch (RemoteException e) {
            // Remote failures are rethrown unchecked as MapRuntimeException.
            throw new MapRuntimeException(e);
        }

        updateMapPadding();
    }

    public final void updateMapPadding() {
        GoogleMap mapController = this.mapController;
        // No-op until onMapReady has stored the controller.
        if (mapController == null) return;

        int left = padding.left;
        int top = padding.top;
        int right = padding.right;
        int bottom = padding.bottom;

        try {
            mapController.delegate.setPadding(left, top, right, bottom);
        } catch (RemoteException e) {
            throw new MapRuntimeException(e);
        }
    }

    @Override
    public View getView() {
        // Returns the wrapper, not the inner map view, so callers get the touch-intercepting
        // layout.
        return container;
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        // Skips the remote call when the padding is unchanged.
        if (this.padding.left != left || this.padding.top != top || this.padding.right != right
                || this.padding.bottom != bottom) {

            this.padding.set(left, top, right, bottom);
            updateMapPadding();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        this.container = new TouchInterceptLayout(inflater.getContext(), this);
        this.container.addView(contentView);

        // Defaults to false on first creation; the key matches the one written in
        // onSaveInstanceState.
        followLocation = savedInstanceState != null && savedInstanceState.getBoolean("follow_location");

        getMapAsync(this);

        return this.container;
    }

    // Stops following the location as soon as the user touches the map.
    @SuppressLint("ViewConstructor")
    public static class TouchInterceptLayout extends FrameLayout {

        public MapContainerFragment owner;

        public TouchInterceptLayout(Context context, MapContainerFragment owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Only ACTION_DOWN is checked, so a gesture clears following once at its start; super
            // is always called so the map still receives the touch.
            if (ev.getAction() == MotionEvent.ACTION_DOWN && owner != null) {
                owner.followLocation = false;

                if (owner.O instanceof MapFragment) {
                    ((MapFragment)owner.O).btnMyLocation.setChecked(false);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("follow_location", followLocation);
        BundleArgs.saveFragmentState(outState, this);
    }
}
