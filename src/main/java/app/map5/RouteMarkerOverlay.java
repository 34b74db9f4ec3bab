/*
 * Shows live vehicle positions as route-badge markers and keeps them in step with periodic server
 * polls. Camera moves reach updateCameraState, which cancels any request in flight and calls
 * scheduleRefresh; message 2 on refreshHandler then makes handleMessage build a request by vehicle
 * ids, by the RouteId list or by visible area, and enqueue it on vehicleLoader. Results come back
 * through onResponse, which adds, moves, re-icons or removes markers, or through onRequestFailed;
 * both queue the next message 2. vehicleMarkers, vehiclesByMarkerId and iconCache.markerKeys
 * describe the same markers and are changed together.
 */
package app.map5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextPaint;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import ids.TripId;
import ids.RouteId;
import ids.VehicleId;

import transit.api.Trip;

import app.handler.SafeHandler;

import hu.torsalor.menetrend.ui.main.map.MapFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import maps.api.CameraUpdateFactory;
import maps.api.GoogleMap;

import transit.api2.RequestHandler;
import transit.api2.RequestOptions;
import transit.api2.ResultCallback;

import m9.BitmapDescriptor;
import m9.BitmapDescriptorFactory;
import m9.Marker;
import m9.MarkerOptions;
import m9.RuntimeRemoteException;

import app.widget.RegionApi;

import requests.RouteRequestImpl;
import requests.TransitRequest;

import responses.TransitResponse2;
import responses.VehicleData;

import app.ui.util.ColorUtils;

import w8.IObjectWrapper;

public class RouteMarkerOverlay extends MapOverlay implements SafeHandler.MessageListener, ResultCallback {
    /**
     * Options passed with every enqueue from handleMessage.
     */
    public static final RequestOptions CLUSTER_OPTIONS = new RequestOptions(2, true, null);
    /**
     * Server time of the last response in seconds, sent with area requests and reset to 0 on each
     * camera change.
     */
    public long lastTimestamp;
    public GoogleMap googleMap;
    /**
     * When either id list is set, requests target those ids instead of the visible area, and
     * refreshes run at any zoom.
     */
    public List<RouteId> stopList;
    public List<TripId> vehicleList;
    /**
     * The visible-area request is used only when this is true and zoom is at least 14.
     */
    public boolean useBounds;
    /**
     * Request in flight; cancelled before a new one is enqueued or when the camera moves.
     */
    public TransitRequest currentRequest;
    /**
     * Keyed by marker id; resetMarkerAlpha uses it to skip markers that have no trip.
     */
    public Map<String, Trip> vehiclesByMarkerId = new HashMap();
    /**
     * One marker per vehicle id, reused across polls so markers move rather than being recreated.
     */
    public Map<VehicleId, Marker> vehicleMarkers = new HashMap();
    public String regionId;
    /**
     * Carries message 2, the poll trigger; each reschedule removes pending copies first, so only
     * one is queued.
     */
    public SafeHandler refreshHandler;
    public RouteIconCache iconCache;
    public RequestHandler vehicleLoader;

    public RouteMarkerOverlay(String regionId, MapFragment mapFragment) {
        super(mapFragment);
        this.regionId = regionId;
        this.refreshHandler = new SafeHandler(this);
        this.iconCache = new RouteIconCache();
        // Loader comes from the region's API entry; scheduleRefresh looks the region up again for
        // its realtime flag.
        this.vehicleLoader = RegionApi.getForRegion(regionId).apiClient;
    }

    /**
     * Icons in iconsByKey survive, so badges drawn earlier are reused after a clear.
     */
    public final void clearMarkers() {
        for (Marker marker : this.vehicleMarkers.values()) {
            marker.remove();
        }
        this.vehicleMarkers.clear();
        this.vehiclesByMarkerId.clear();
        this.iconCache.markerKeys.clear();
    }

    /**
     * Density scales every drawn icon size; until this runs it stays at 1.0.
     */
    public void setContext(Context context) {
        this.context = context;
        RouteIconCache cache = this.iconCache;
        cache.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * handleMessage increments and onRequestFinished decrements; the count never drops below 0,
     * and the fragment then refreshes its loading indicator.
     */
    public final void updateLoadingCounter(boolean adding) {
        MapFragment fragment = this.mapFragment;
        if (adding) {
            fragment.pendingLoads = fragment.pendingLoads + 1;
        } else if (fragment.pendingLoads > 0) {
            fragment.pendingLoads--;
        }
        fragment.updateLoadingVisibility();
    }

    /**
     * Calls X0 with 1.0 on each marker whose id still maps to a trip; a RemoteException is
     * rethrown unchecked.
     */
    public final void resetMarkerAlpha() {
        for (Marker marker : this.vehicleMarkers.values()) {
            if (this.vehiclesByMarkerId.get(marker.getId()) == null) {
                continue;
            }
            try {
                marker.a.X0(1.0f);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
    }

    @Override
    public void onRequestFailed(TransitRequest request, int errorCode) {
        // Replaces the pending poll with a retry 5 s later.
        this.refreshHandler.removeMessages(2);
        resetMarkerAlpha();
        this.refreshHandler.sendEmptyMessageDelayed(2, 5000L);
    }

    /**
     * With fromStateChange, old markers are cleared and the poll runs at once; otherwise it waits
     * 1 s, so a burst of camera moves ends in one request.
     */
    public final void scheduleRefresh(boolean fromStateChange) {
        this.refreshHandler.removeMessages(2);
        // With realtime off, no poll is queued and existing markers stay.
        if (!RegionApi.getForRegion(regionId).realtimeEnabled) {
            return;
        }
        
        // Polling needs an id list or a zoom of at least 14; below that, with no ids, markers are
        // cleared.
        if (this.vehicleList != null || this.stopList != null || this.lastCameraPosition.zoom >= 14.0f){
            if (fromStateChange) {
                clearMarkers();
            }
            this.refreshHandler.sendEmptyMessageDelayed(2, fromStateChange ? 0 : 1000);
            return;
        }
        clearMarkers();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 2) {
            List<TripId> vehicles = this.vehicleList;
            TransitRequest request;
            // Same gate as scheduleRefresh, checked again because state may have changed while the
            // message waited.
            if (vehicles != null || this.stopList != null || this.lastCameraPosition.zoom >= 14.0f) {
                if (!this.useBounds || this.lastCameraPosition.zoom < 14.0f) {
                    // vehicleList wins over stopList; with neither set, this branch returns
                    // without a request and without queuing another poll.
                    if (vehicles != null) {
                        request = new RouteRequestImpl(vehicles, true);
                    } else {
                        List<RouteId> stopIds = this.stopList;
                        if (stopIds == null) {
                            return;
                        }
                        request = new RouteRequestImpl(stopIds);
                    }
                } else {
                    // Area request: centre of the visible bounds and 0.75 of each span, capped at
                    // 1 degree; e.g. latitudes 10.0 and 12.0 give centre 11.0 and 2.0 × 0.75 =
                    // 1.5, capped to 1.0.
                    double centerLat = (this.lastBounds.northeast.latitude + this.lastBounds.southwest.latitude) / 2.0d;
                    double centerLng = (this.lastBounds.northeast.longitude + this.lastBounds.southwest.longitude) / 2.0d;
                    double latRange = Math.abs(this.lastBounds.northeast.latitude - this.lastBounds.southwest.latitude) * 0.75d;
                    double lngRange = Math.abs(this.lastBounds.northeast.longitude - this.lastBounds.southwest.longitude) * 0.75d;
                    latRange = Math.min(latRange, 1.0d);
                    lngRange = Math.min(lngRange, 1.0d);
                    request = new RouteRequestImpl(centerLat, centerLng, latRange, lngRange, this.lastTimestamp);
                }
                updateLoadingCounter(true);
                if (this.currentRequest != null) {
                    this.vehicleLoader.cancel(this.currentRequest);
                }
                // Any earlier request is cancelled first, so only the latest result is awaited.
                this.vehicleLoader.enqueue(request, this, CLUSTER_OPTIONS);
                this.currentRequest = request;
                this.refreshHandler.removeMessages(2);
                // Fallback poll in 15 s; onResponse and onRequestFailed replace it with a 5 s
                // delay.
                this.refreshHandler.sendEmptyMessageDelayed(2, 15000);
                return;
            }
            // Gate failed: no ids and zoom below 14, so vehicle markers are removed.
            clearMarkers();
        }
    }

    @Override
    public void onRequestFinished(TransitRequest request) {
        updateLoadingCounter(false);
    }

    @Override
    public void onResponse(TransitRequest request, TransitResponse2 response) {
        // The cast assumes every response to this listener is VehicleData.
        VehicleData vehicleData = (VehicleData) response;
        this.refreshHandler.removeMessages(2);
        // Milliseconds to whole seconds, e.g. 123456 ms becomes 123.
        this.lastTimestamp = vehicleData.serverTimeInMillis / 1000L;
        // A failed result leaves markers where they are and only calls resetMarkerAlpha.
        if (vehicleData.failed) {
            resetMarkerAlpha();
        } else {
            List<Trip> trips = vehicleData.vehicles;
            // Vehicle ids present in this response; markers for any id not listed are removed
            // after the loop.
            HashSet<VehicleId> seenIds = new HashSet<>();
            for (Trip trip : trips) {
                Marker marker = this.vehicleMarkers.get(trip.getId());
                // A trip without a route gets no marker; an existing one is removed from the map
                // and from all three maps.
                if (trip.getRoute() == null) {
                    if (marker != null) {
                        this.vehicleMarkers.remove(trip.getId());
                        RouteIconCache cache = this.iconCache;
                        String markerId = marker.getId();
                        cache.markerKeys.remove(markerId);
                        this.vehiclesByMarkerId.remove(marker.getId());
                        marker.remove();
                    }
                    continue;
                }
                LatLng latLng = new LatLng(trip.getLocation().getLatitude(), trip.getLocation().getLongitude());
                RouteIconCache cache = this.iconCache;
                String routeKey = cache.routeKey(trip);
                BitmapDescriptor icon = null;
                // The icon is resolved only for a new marker or one whose stored key differs from
                // the trip's key, so unchanged vehicles just move; for new markers the comparison
                // is against null and never matches.
                if (!routeKey.equals(marker != null ? cache.markerKeys.get(marker.getId()) : null)) {
                    icon = cache.iconsByKey.get(routeKey);
                    // Cache miss: draw the badge once and store it under routeKey for every
                    // vehicle that shares the key.
                    if (icon == null) {
                        String name = trip.getRoute().getName();
                        int color = ColorUtils.toOpaqueColor(trip.getRoute());
                        int textColor = trip.getRoute().getTextColor();
                        // Sizes in dp times density; at density 2.0 the bitmap is 68 × 68 px with
                        // a 22 px radius.
                        int width = Math.round(cache.density * 34.0f);
                        int height = Math.round(cache.density * 34.0f);
                        int radius = Math.round(cache.density * 11.0f);
                        float textSize = cache.density * 12.0f;
                        // Longer names shrink the text: up to 2 chars 12 dp, 3 chars 10, 4 chars
                        // 8, 5 or more 5.
                        if (name.length() >= 3) {
                            textSize = cache.density * 10.0f;
                        }
                        if (name.length() >= 4) {
                            textSize = cache.density * 8.0f;
                        }
                        if (name.length() >= 5) {
                            textSize = cache.density * 5.0f;
                        }
                        float centerX = width / 2.0f;
                        float centerY = height / 2.0f;
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        Paint paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(color);
                        paint.setShadowLayer(cache.density * 1.25f, 0.0f, 0.0f, 1610612736);
                        Path path = new Path();
                        // The tip sits at the top centre, 9 dp wide and 6 dp tall with a notch up
                        // to 5 dp, in the same path as the circle.
                        if (trip.isOpen()) {
                            // Direction arrow above the circle.
                            path.moveTo(centerX, 0.0f);
                            path.lineTo(centerX - cache.density * 4.5f, cache.density * 6.0f);
                            path.lineTo(centerX - cache.density * 2.5f, cache.density * 5.25f);
                            path.lineTo(0.0f * cache.density + centerX, cache.density * 5.0f);
                            path.lineTo(2.5f * cache.density + centerX, cache.density * 5.25f);
                            path.lineTo(4.5f * cache.density + centerX, cache.density * 6.0f);
                            path.close();
                        }
                        path.addCircle(centerX, centerY, radius, Path.Direction.CCW);
                        // Open trips rotate the canvas about the centre by the rounded multiple of
                        // 5 used in routeKey, so the arrow turns while the circle keeps its place
                        // and the text, drawn after restore, stays upright.
                        if (trip.isOpen()) {
                            canvas.save();
                            canvas.rotate((int) Math.round(trip.getDistance() / 5.0d) * 5, centerX, centerY);
                            canvas.drawPath(path, paint);
                            canvas.restore();
                        } else {
                            canvas.drawPath(path, paint);
                        }
                        TextPaint textPaint = new TextPaint();
                        textPaint.setAntiAlias(true);
                        textPaint.setColor(textColor);
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        textPaint.setTextSize(textSize);
                        // The baseline centres the text vertically: ascent is negative, so ascent
                        // −20 and descent 5 put it at centerY + 7.5.
                        int textX = Math.round(centerX);
                        float descent = textPaint.descent();
                        canvas.drawText(name, textX, Math.round(centerY - (textPaint.ascent() + descent) / 2.0f), textPaint);
                        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
                            throw new RuntimeException("Bitmap is 0x0");
                        }
                        // At the 34 dp size this trips only for density above about 8.84, since 34
                        // × 8.84 rounds to 301.
                        if (bitmap.getWidth() > 300 || bitmap.getHeight() > 300) {
                            throw new RuntimeException("Bitmap is too big");
                        }
                        icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        cache.iconsByKey.put(routeKey, icon);
                    }
                }
                // New vehicle: add a marker with the freshly resolved icon and record its key.
                if (marker == null) {
                    GoogleMap map = this.googleMap;
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);
                    markerOptions.w = icon;
                    markerOptions.x = 0.5f;
                    markerOptions.y = 0.5f;
                    markerOptions.D = 0.5f;
                    markerOptions.E = 0.5f;
                    markerOptions.B = true;
                    markerOptions.G = -2.0f;
                    markerOptions.F = 1.0f;
                    marker = map.addMarker(markerOptions);
                    this.vehicleMarkers.put(trip.getId(), marker);
                    RouteIconCache keyCache = this.iconCache;
                    String markerId = marker.getId();
                    keyCache.markerKeys.put(markerId, keyCache.routeKey(trip));
                } else {
                    // Key changed: pass the new icon to r0 on the existing marker and store the
                    // new key.
                    if (icon != null) {
                        try {
                            IObjectWrapper wrapper = icon.a;
                            marker.a.r0(wrapper);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        RouteIconCache keyCache = this.iconCache;
                        String markerId = marker.getId();
                        keyCache.markerKeys.put(markerId, keyCache.routeKey(trip));
                    }
                    // Position is updated on every poll, and X0 gets 1.0 as in resetMarkerAlpha.
                    marker.setPosition(latLng);
                    try {
                        marker.a.X0(1.0f);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    boolean follow;
                    try {
                        follow = marker.a.Z();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // When Z returns true, the camera moves to the vehicle's new position.
                    if (follow) {
                        this.googleMap.d(CameraUpdateFactory.newLatLng(latLng));
                    }
                }
                // Each poll maps the marker id to the latest trip.
                this.vehiclesByMarkerId.put(marker.getId(), trip);
                seenIds.add(trip.getId());
            }
            // Iterator.remove avoids a ConcurrentModificationException while markers for absent
            // vehicles are dropped.
            Iterator<Map.Entry<VehicleId, Marker>> iterator = this.vehicleMarkers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<VehicleId, Marker> entry = iterator.next();
                if (!seenIds.contains(entry.getKey())) {
                    this.vehiclesByMarkerId.remove(entry.getValue().getId());
                    RouteIconCache cache = this.iconCache;
                    String markerId = entry.getValue().getId();
                    cache.markerKeys.remove(markerId);
                    entry.getValue().remove();
                    iterator.remove();
                }
            }
            MapFragment fragment = this.mapFragment;
            // Replaces any pending message 2 on the fragment's handler with one 100 ms out, so
            // responses in quick succession post it once.
            fragment.uiHandler.removeMessages(2);
            fragment.uiHandler.sendEmptyMessageDelayed(2, 100L);
        }
        // Next poll in 5 s, after both failed and successful data.
        this.refreshHandler.sendEmptyMessageDelayed(2, 5000L);
    }

    @Override
    public boolean updateCameraState(CameraPosition cameraPosition, LatLngBounds latLngBounds) {
        // Only a camera state the base class accepts leads to a refresh.
        if (!super.updateCameraState(cameraPosition, latLngBounds)) {
            return false;
        }
        // The old view's request is dropped and lastTimestamp goes back to 0 for the next area
        // request.
        if (this.currentRequest != null) {
            this.vehicleLoader.cancel(this.currentRequest);
            this.currentRequest = null;
        }
        this.lastTimestamp = 0;
        scheduleRefresh(false);
        return true;
    }

    /**
     * Stops polling by removing the queued message; a request already in flight is not cancelled.
     */
    public void pause() {
        this.refreshHandler.removeMessages(2);
    }

    /**
     * Restarts polling 1 s later.
     */
    public void resume() {
        this.refreshHandler.removeMessages(2);
        this.refreshHandler.sendEmptyMessageDelayed(2, 1000);
    }
}
