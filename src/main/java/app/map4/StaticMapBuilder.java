/*
 * Builds the content of a static route map. The constructor picks a tile source and style from the
 * static map configuration and the current theme, wraps them in a RenderQueue and copies any
 * configured attributions into it. Each addSegment call then appends one itinerary's stop markers
 * to mapSource.items and its line to mapSource.pending, and returns the builder so calls can be
 * chained.
 */
package app.map4;

import android.content.Context;

import app.config.ConfigStore;

import app.map.RenderQueue;

import maptiles.GoogleTileSource;
import maptiles.MapboxTileSource;
import maptiles.RasterTileSource;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.app.MapsConfig;
import hu.torsalor.menetrend.szeged.R;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import mapmodel.Attribution2;
import mapmodel.Marker2;
import mapmodel.Polyline2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;

import transit.api.Itinerary;
import transit.api.Visit;

import app.ui.util.ColorUtils;
import app.util2.StreamCopier;

public final class StaticMapBuilder {

    public final Context context;
    public final RenderQueue mapSource;

    public StaticMapBuilder(Context context) {
        String style;
        RenderQueue mapSource;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;

        MapsConfig.StaticMapConfig mapConfig = ConfigStore.INSTANCE.getAppConfig().maps.staticMaps;

        if (App.getInstance().isDarkThemeEnabled(context.getResources().getConfiguration())) {
            style = mapConfig.styleNight;
        } else {
            style = mapConfig.styleDay;
        }

        String provider = mapConfig.provider;
        // A null provider makes this switch throw NullPointerException, and an unrecognised value
        // falls to the default branch.
        switch (provider) {
            case "google":
                mapSource = new RenderQueue(new GoogleTileSource(
                        style,
                        mapConfig.apiKey,
                        mapConfig.format
                ));
                break;
            // Mapbox requires a non-null API key and openmaptiles a non-null base URL; otherwise
            // requireNonNull throws NullPointerException.
            case "mapbox":
                mapSource = new RenderQueue(new MapboxTileSource(
                        style,
                        Objects.requireNonNull(mapConfig.apiKey)
                ));
                break;
            case "openmaptiles":
                mapSource = new RenderQueue(new RasterTileSource(
                        Objects.requireNonNull(mapConfig.baseUrl),
                        style,
                        mapConfig.apiKey,
                        mapConfig.format
                ));
                break;
            default:
                // Unknown providers fall back to Google tiles with the theme name night or
                // standard, no key and jpg format, ignoring the configured style.
                String type = App.getInstance().isDarkThemeEnabled(context.getResources().getConfiguration()) ? "night" : "standard";
                mapSource = new RenderQueue(new GoogleTileSource(type, null, "jpg"));
        }

        this.mapSource = mapSource;

        // Attributions are converted only when the list is present and non-empty; otherwise
        // entries keeps whatever RenderQueue gave it. Each text is resolved now, and a URL only
        // when one is configured, so an entry may carry a null URL.
        if (mapConfig.attributions != null && !mapConfig.attributions.isEmpty()) {
            ArrayList<Attribution2> attributions = new ArrayList<>(
                    CollectionsKt.collectionSizeOrDefault(mapConfig.attributions, 10)
            );
            for (MapsConfig.Attribution attribution : mapConfig.attributions) {
                attributions.add(new Attribution2(
                        attribution.id,
                        attribution.text.resolve(),
                        attribution.url == null ? null : attribution.url.resolve()
                ));
            }
            this.mapSource.entries = attributions;
        }
    }

    /**
     * The line colour comes from the route for routed itineraries and is opaque gray 0xFF999999
     * otherwise. The dot fill is 0xFF333333 in a dark theme and white otherwise.
     */
    public final StaticMapBuilder addSegment(Itinerary segment) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        int color;
        if (segment instanceof Itinerary.RoutedItinerary) {
            color = ColorUtils.toOpaqueColor(((Itinerary.RoutedItinerary) segment).getRouteLine().getRoute());
        } else {
            color = 0xFF999999;
        }

        int dotBackgroundColor = StreamCopier.resolveBoolean(context, R.attr.themeIsDark) ? 0xFF333333 : 0xFFFFFFFF;

        Marker2.CircleStyle dotStyle = new Marker2.CircleStyle(2.5f, dotBackgroundColor, color);
        // Adds one circle marker per visit, so a segment with 3 visits adds 3 markers.
        for (Visit leg : segment.getLegs()) {
            this.mapSource.items.add(new Marker2(
                    leg.getPlace().getLatitude(),
                    leg.getPlace().getLongitude(),
                    dotStyle,
                    5
            ));
        }

        // Without precomputed arrays, the line runs straight through the visits, with latitudes
        // and longitudes gathered into two parallel arrays in visit order. For example, visits at
        // (46.25, 20.14) and (46.26, 20.15) give [46.25, 46.26] and [20.14, 20.15].
        if (segment.getDistances() == null) {
            ArrayList<Double> arrayList = new ArrayList<>();
            ArrayList<Double> allLongitudes = new ArrayList<>();
            for (Visit leg : segment.getLegs()) {
                double lat = leg.getPlace().getLatitude();
                double lon = leg.getPlace().getLongitude();
                arrayList.add(lat);
                allLongitudes.add(lon);
            }

            this.mapSource.pending.add(new Polyline2(
                    color,
                    CollectionsKt.toDoubleArray(arrayList),
                    CollectionsKt.toDoubleArray(allLongitudes)
            ));
        } else {
            // Otherwise the segment's getDistances and getCoordinates arrays fill the two line
            // slots, and a null getCoordinates throws NullPointerException.
            this.mapSource.pending.add(new Polyline2(
                    color,
                    Objects.requireNonNull(segment.getDistances()),
                    Objects.requireNonNull(segment.getCoordinates())
            ));
        }

        return this;
    }

}
