/*
 * Shows one user-chosen place as a marker in a Mapbox symbol layer and opens an info window for
 * it. setPlace stores the place, rewrites the GeoJSON source when attached, and dismisses or
 * re-shows the popup. updateSource writes either one point feature or an empty collection. The
 * feature's "v" property, 1 when DistanceUtils.isValid accepts the place, decides whether the
 * marker is drawn.
 */
package app.map.layers;

import android.graphics.BitmapFactory;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.PropertyValue;

import hu.torsalor.menetrend.szeged.R;

import java.util.ArrayList;
import java.util.List;

import transit.model.Place;
import geo.DistanceUtils;


import analytics.AnalyticsManager;
import app.mapinfo.InfoWindowHandle;
import mapinfo.InfoWindowManager;
import app.mapinfo.InfoWindowOptions;

public final class UserPlaceMapLayer extends BikeRentalMapLayer {

    private static final String LAYER_ID = "x-layer-user-place";
    private static final String SOURCE_ID = "x-data-user-place";
    private static final String MARKER_ID = "place-marker";
    private static final String MAGIC = "c54w2z";

    public GeoJsonSource source;
    public Place place;
    public InfoWindowHandle popup;

    public UserPlaceMapLayer(BikeRentalHost host) {
        super(host);
    }

    @Override
    public void initLayer(AttachInfo attachInfo) {
        source = new GeoJsonSource(SOURCE_ID);
        attachInfo.projection.addSource(source);
        attachInfo.projection.addImage(MARKER_ID, BitmapFactory.decodeResource(attachInfo.context.getResources(), R.drawable.ic_marker_default), false);

        Layer layer = new SymbolLayer(LAYER_ID, SOURCE_ID);
        // Filter: only features whose "v" property equals 1 are shown
        Expression[] filterArgs = {Expression.get("v"), new Expression.ExpressionLiteral(1)};
        ArrayList<Object> filter = new ArrayList<>();
        filter.add("==");
        for (Expression filterArg : filterArgs) {
            if (filterArg instanceof Expression.ExpressionLiteral) {
                // Literals go in as raw values and other expressions as their array form, giving
                // ["==", ["get", "v"], 1].
                filter.add(((Expression.ExpressionLiteral) filterArg).toValue());
            } else {
                filter.add(filterArg.toArray());
            }
        }
        // The layer takes the filter as an expression: its array form is read back into one.
        ((SymbolLayer) layer).setFilter(Expression.Converter.convert(new Gson().toJsonTree(filter)));
        layer.setProperties(new PropertyValue[]{
                PropertyFactory.iconAllowOverlap(true),
                PropertyFactory.textAllowOverlap(true),
                PropertyFactory.iconIgnorePlacement(true),
                PropertyFactory.textIgnorePlacement(true),
                PropertyFactory.iconImage(MARKER_ID),
                PropertyFactory.iconAnchor("bottom")
        });
        attachInfo.projection.addLayer(layer);
        updateSource();
    }

    @Override
    public void releaseLayer(AttachInfo attachInfo) {
        // The fields are cleared even when the style is not fully loaded and nothing is removed.
        if (attachInfo.projection.isFullyLoaded()) {
            attachInfo.projection.removeLayer(LAYER_ID);
            attachInfo.projection.removeSource(SOURCE_ID);
        }
        source = null;
        popup = null;
    }

    @Override
    public List<String> getSourceIds() {
        return kotlin.collections.CollectionsKt.listOf(LAYER_ID);
    }

    @Override
    public boolean onFeatureClick(Feature feature) {
        AnalyticsManager.INSTANCE.logMarkerClick("other");
        String name = feature.getStringProperty("name");
        String description = feature.getStringProperty("description");
        InfoWindowManager infoWindowManager = host.getDataSource();
        // Name and description come from the feature's properties, and the description may be
        // absent. Popup is null when the host has no InfoWindowManager.
        popup = infoWindowManager == null ? null : infoWindowManager.showPlace(feature.geometry(), name, description, new UserPlaceDismissCallback(), new InfoWindowOptions(true, 38f));
        return true;
    }

    @Override
    public boolean onFeatureLongClick(Feature feature) {
        return MAGIC.equals(feature.getStringProperty("magic"));
    }

    public final void setPlace(Place place) {
        this.place = place;
        if (isAttached()) {
            updateSource();
        }
        // Clearing the place always dismisses any open popup.
        if (place == null) {
            if (popup != null) {
                popup.dismiss();
            }
            popup = null;
            return;
        }
        // An open popup is reopened for the new place; if none was showing, none is opened.
        if (popup != null) {
            showPlacePopup();
        }
    }

    public final void updateSource() {
        // Before initLayer or after releaseLayer there is no source to write to.
        if (!isAttached() || source == null) {
            return;
        }
        if (place != null) {
            JsonObject properties = new JsonObject();
            properties.add("magic", new JsonPrimitive(MAGIC));
            // A place that DistanceUtils.isValid rejects is still written, with "v" = 0, so the
            // layer filter hides it.
            properties.add("v", new JsonPrimitive(DistanceUtils.isValid(place) ? 1 : 0));
            properties.add("name", new JsonPrimitive(place.getName()));
            if (place.getDescription() != null) {
                properties.add("description", new JsonPrimitive(place.getDescription()));
            }
            // Point.fromLngLat takes longitude first.
            source.setGeoJson(Feature.fromGeometry(Point.fromLngLat(place.getLongitude(), place.getLatitude()), properties));
        } else {
            source.setGeoJson(FeatureCollection.fromFeatures(kotlin.collections.EmptyList.INSTANCE));
        }
    }

    public final void showPlacePopup() {
        if (place == null) {
            return;
        }
        Place finalPlace = place;
        InfoWindowManager infoWindowManager = host.getDataSource();
        // Opened without a listener, so closing this popup logs nothing, unlike one opened by a
        // click.
        popup = infoWindowManager == null ? null : infoWindowManager.showPlace(Point.fromLngLat(finalPlace.getLongitude(), finalPlace.getLatitude()), finalPlace.getName(), finalPlace.getDescription(), null, new InfoWindowOptions(true, 38f));
    }
}
