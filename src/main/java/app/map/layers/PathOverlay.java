/*
 * Draws transit paths on a map as colored route lines with a dark casing, label icons along the
 * lines and stop markers, each fed from its own GeoJSON source. initLayer registers the sources,
 * one image and four layers, then calls scheduleReload, which snapshots the paths, the caption
 * flag and the zoom and starts a background render pass as a coroutine. renderInfo, when set,
 * holds the paths, caption flag and zoom of a drawn pass, so refreshIfZoomCrossed can tell when a
 * new pass is needed. Tapping a stop feature resolves its path, segment and leg indexes and opens
 * an info window, which is dismissed once the camera zooms out below that stop's visibility zoom.
 */
package app.map.layers;

import android.graphics.BitmapFactory;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import hu.torsalor.menetrend.szeged.R;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import geo.DistanceUtils;

import mapstyle.LocaleConverter;

import com.mapbox.mapboxsdk.style.layers.PropertyFactory;

import com.mapbox.mapboxsdk.style.expressions.Expression;

import config.FlagValue;

import analytics.AnalyticsManager;

import app.widget.TextFormatter;

import app.map3.InfoViews;

import app.mapinfo.InfoWindowHandle;
import app.mapinfo.InfoWindowListener;
import mapinfo.InfoWindowManager;
import app.mapinfo.InfoWindowOptions;

import transit.api.Itinerary;
import transit.api.Visit;

import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

public final class PathOverlay extends BikeRentalMapLayer {

	/**
	 * Sources created in initLayer; releaseLayer removes them from the map but resets only
	 * pathsSource to null.
	 */
	public GeoJsonSource pathsSource;
	public GeoJsonSource pathLabelsSource;
	public GeoJsonSource stopsSource;

	/**
	 * Image ids removed from the map style on release; the set is cleared in both initLayer and
	 * releaseLayer.
	 */
	public Set<String> extraLayerIds;
	/**
	 * Handle of the info window opened by the last feature click, or null when none is open or the
	 * data source was missing.
	 */
	public InfoWindowHandle routeLabelHandle;
	/**
	 * The "z" property of the last clicked feature, which is the lowest zoom at which the stop
	 * layer filter shows that stop.
	 */
	public double lastZoom;

	/**
	 * Starts empty rather than null, so the click handler's place search can run before any places
	 * are set.
	 */
	public List<? extends Place> places;
	/**
	 * While null, onCameraIdle returns at once and neither re-renders nor dismisses windows.
	 */
	public List<? extends PathInfo> paths;
	public boolean showCaptions;

	/**
	 * Paths, caption flag and zoom of the last drawn pass; null means there is nothing to compare
	 * against, so refreshIfZoomCrossed does nothing.
	 */
	public RenderInfo renderInfo;
	/**
	 * Only the most recent render coroutine is kept; scheduleReload cancels the previous one
	 * before it starts a new one.
	 */
	public Job labelJob;

	public PathOverlay(String name, BikeRentalHost host) {
		super(host);
		places = Collections.emptyList();
		extraLayerIds = new LinkedHashSet<>();
	}

	@Override
	public List<String> getSourceIds() {
		// Returns the stop symbol layer's id, the same string that initLayer gives the stop layer.
		return Collections.singletonList("x-layer-paths-stops");
	}

	@Override
	public void initLayer(AttachInfo ai) {
		// Sources are added before the layers that name them by id; each layer below refers to one
		// of these three ids.
		pathsSource = new GeoJsonSource("x-data-paths-lines");
		ai.projection.addSource(pathsSource);

		pathLabelsSource = new GeoJsonSource("x-data-paths-line-labels");
		ai.projection.addSource(pathLabelsSource);

		stopsSource = new GeoJsonSource("x-data-paths-stops");
		ai.projection.addSource(stopsSource);

		extraLayerIds.clear();
		// The end-of-path stop icon must be registered before the stop layer's icon expression can
		// resolve "large-stop-end".
		ai.projection.addImage("large-stop-end", BitmapFactory.decodeResource(ai.context.getResources(), R.drawable.ic_map_stop_big_end), false);

		// The casing uses line-gap-width, so its thin stroke is drawn on both sides of a gap. The
		// gap grows from 2 at zoom 12 to 4 at zoom 16, the same as the colored line's width, so
		// the outline hugs the route.
		final Layer casingLayer = new LineLayer("x-layer-paths-casing", "x-data-paths-lines");
		casingLayer.setProperties(
				PropertyFactory.lineColor(Expression.rgba(0, 0, 0, 0.35)),
				PropertyFactory.lineCap("round"),
				PropertyFactory.lineWidth(Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(),
						Expression.stop(12.0f, 0.1f),
						Expression.stop(16.0f, 0.5f))),
				new FlagValue<>("line-gap-width", Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(),
						Expression.stop(12.0f, 2.0f),
						Expression.stop(16.0f, 4.0f)))
		);
		LocaleConverter.addLayer(ai.projection, casingLayer);

		final Layer lineLayer = new LineLayer("x-layer-paths-line", "x-data-paths-lines");
		lineLayer.setProperties(
				PropertyFactory.lineColor(Expression.toColor(Expression.get("c"))),
				PropertyFactory.lineCap("round"),
				PropertyFactory.lineWidth(Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(),
						Expression.stop(12.0f, 2.0f),
						Expression.stop(16.0f, 4.0f)))
		);
		LocaleConverter.addLayer(ai.projection, lineLayer);

		// Label icons come from each feature's "icon" property and ignore collisions, so every
		// label is drawn even where labels overlap.
		final Layer labelLayer = new SymbolLayer("x-layer-paths-labels", "x-data-paths-line-labels");
		labelLayer.setProperties(
				PropertyFactory.iconAllowOverlap(true),
				PropertyFactory.textAllowOverlap(true),
				PropertyFactory.iconIgnorePlacement(true),
				PropertyFactory.textIgnorePlacement(true),
				PropertyFactory.iconAnchor("center"),
				PropertyFactory.iconImage(Expression.get("icon")),
				PropertyFactory.iconAnchor("center"),
				PropertyFactory.iconRotationAlignment("viewport"),
				PropertyFactory.iconSize(Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(),
						Expression.stop(8f, 0.6f),
						Expression.stop(11f, 0.66f),
						Expression.stop(13f, 0.9f),
						Expression.stop(15f, 1.0f)))
		);
		ai.projection.addLayer(labelLayer);

		final SymbolLayer stopLayer = new SymbolLayer("x-layer-paths-stops", "x-data-paths-stops");
		// Hides a stop until the zoom reaches its "z" property. For example, a stop with z 14
		// appears at zoom 14 and above.
		stopLayer.setFilter(Expression.lte(Expression.get("z"), Expression.zoom()));
		stopLayer.setProperties(
				PropertyFactory.iconAllowOverlap(true),
				PropertyFactory.textAllowOverlap(true),
				PropertyFactory.iconIgnorePlacement(true),
				PropertyFactory.textIgnorePlacement(true),
				PropertyFactory.iconAnchor("center"),
				PropertyFactory.iconImage(Expression.match(
						Expression.get("o"),
						Expression.literal(-1),
						Expression.match(Expression.get("icon"),
								Expression.literal("large"), Expression.literal("large-stop-dot"),
								Expression.literal("end"), Expression.literal("large-stop-end"),
								Expression.literal("stop-dot")),
						Expression.match(Expression.get("icon"),
								Expression.literal("large"), Expression.literal("large-stop"),
								Expression.literal("end"), Expression.literal("large-stop-end"),
								Expression.literal("stop")))),
				PropertyFactory.iconSize(Expression.interpolate(Expression.exponential(0.5f), Expression.zoom(),
						Expression.stop(8f, 0.4f),
						Expression.stop(11f, 0.5f),
						Expression.stop(13f, 0.75f),
						Expression.stop(15f, 1.0f))),
				PropertyFactory.iconRotationAlignment("map"),
				PropertyFactory.iconOpacity(Expression.match(
						Expression.get("o"),
						Expression.literal(-1),
						Expression.literal(0),
						Expression.get("o")))
		);
		ai.projection.addLayer(stopLayer);

		scheduleReload();
	}

	@Override
	public void releaseLayer(AttachInfo ai) {
		// The style is touched only when fully loaded. The fields below are reset either way, so a
		// later initLayer starts from a clean state.
		if (ai.projection.isFullyLoaded()) {
			ai.projection.removeLayer("x-layer-paths-casing");
			ai.projection.removeLayer("x-layer-paths-line");
			ai.projection.removeLayer("x-layer-paths-labels");
			ai.projection.removeLayer("x-layer-paths-stops");
			ai.projection.removeSource("x-data-paths-lines");
			ai.projection.removeSource("x-data-paths-line-labels");
			ai.projection.removeSource("x-data-paths-stops");
			ai.projection.removeImage("large-stop-end");
			for (String id : extraLayerIds) {
				ai.projection.removeImage(id);
			}
		}
		extraLayerIds.clear();
		routeLabelHandle = null;
		pathsSource = null;
		// With renderInfo null, refreshIfZoomCrossed is a no-op until a new pass records its info.
		renderInfo = null;
	}

	@Override
	public void onCameraIdle(AttachInfo ai) {
		if (paths == null) return;
		refreshIfZoomCrossed();

		// Zooming out below lastZoom means the stop layer filter now hides the clicked stop, so
		// its info window is closed.
		if (routeLabelHandle != null && ai.map.getCameraPosition().zoom < lastZoom) {
			if (routeLabelHandle != null) {
				routeLabelHandle.dismiss();
			}
			routeLabelHandle = null;
		}
	}

	@Override
	public boolean onFeatureClick(Feature f) {
		AnalyticsManager.INSTANCE.logMarkerClick("stop");
		// The indexes i1, i2 and i3 pick the path, the segment within it and the leg within that
		// segment. Any index out of range ends the click as handled, with no window shown.
		final int i1 = f.getNumberProperty("i1").intValue();
		final int i2 = f.getNumberProperty("i2").intValue();
		final int i3 = f.getNumberProperty("i3").intValue();

		final List<? extends PathInfo> paths = this.paths;
		final PathInfo path = (paths == null) ? null : ((i1 >= 0 && i1 < paths.size()) ? paths.get(i1) : null);
		if (path == null) return true;

		final Itinerary[] segments = path.getSegments();
		final Itinerary segment = (i2 >= 0 && i2 < segments.length) ? segments[i2] : null;
		if (segment == null) return true;

		final Visit[] legs = segment.getLegs();
		final Visit visit = (i3 >= 0 && i3 < legs.length) ? legs[i3] : null;
		if (visit == null) return true;

		final Stop stop = visit.getStop();
		Place place = null;
		// Prefers the first known place at the same spot as the visit, which supplies both the
		// displayed name and a fallback description.
		for (Place candidate : places) {
			if (DistanceUtils.isSamePlace(candidate, visit.getPlace())) {
				place = candidate;
				break;
			}
		}
		final String placeName = (place == null) ? null : place.getName();
		final String name = (placeName == null) ? visit.getPlace().getName() : placeName;

		final StringBuilder building = new StringBuilder();
		// Builds the details text from two optional parts. Departure time is epoch milliseconds
		// and is used only when positive; " - " is inserted only when both parts exist, giving
		// "time - description", just "time" or just "description".
		if (visit.getDepartureTime() > 0) building.append(
				TextFormatter.formatTime(new Date(visit.getDepartureTime()))
		);
		String description = (stop != null) ? stop.getCombinedDescription() : null;
		if (description == null && place != null) description = place.getDescription();
		if (description != null && description.length() != 0) {
			if (building.length() != 0) building.append(" - ");
			building.append(description);
		}
		final String details = building.toString();

		// Recorded before the window opens, so onCameraIdle can compare later camera zooms against
		// this stop's visibility zoom.
		lastZoom = f.getNumberProperty("z").doubleValue();
		InfoWindowHandle handle = null;
		// Visits with a stop get a stop view, whose close listener also opens that stop on the
		// host. Visits without a stop get a plain place window showing the name and details.
		if (stop != null) {
			final InfoWindowManager dataSource = host.getDataSource();
			if (dataSource != null) {
				final Geometry geometry = f.geometry();
				Objects.requireNonNull(geometry);
				handle = dataSource.showGeometry(geometry, new InfoWindowListener() {
					@Override
					public void onInfoWindowClosed() {
						AnalyticsManager.INSTANCE.logInfoWindowClick("stop");
						host.showStop(stop);
					}
				}, new InfoWindowOptions(true, 12.0f), viewGroup -> InfoViews.createStopView(
						viewGroup.getContext(), viewGroup, stop, details
				));
			}
		} else {
			final InfoWindowManager dataSource = host.getDataSource();
			if (dataSource != null) {
				final Geometry geometry = f.geometry();
				Objects.requireNonNull(geometry);
				handle = dataSource.showPlace(geometry, name, details, new InfoWindowListener() {
					@Override
					public void onInfoWindowClosed() {
						AnalyticsManager.INSTANCE.logInfoWindowClick("other");
					}
				}, new InfoWindowOptions(true, 12.0f));
			}
		}
		// Overwrites the previous handle; this stays null if the host had no data source.
		routeLabelHandle = handle;
		return true;
	}

	@Override
	public boolean onFeatureLongClick(Feature f) {
		// A long click is consumed only when the feature's "magic" string property equals this
		// exact value.
		return Objects.equals(f.getStringProperty("magic"), "jxc784");
	}

	public final void scheduleReload() {
		AttachInfo ai = this.attachInfo;
		// If the layer is detached, nothing is scheduled and the loading state is left unchanged.
		if (ai == null) return;

		// Zoom, paths and caption flag are copied on the calling thread, so the background pass
		// works on one fixed snapshot even if the fields change later.
		final double zoom = ai.cameraPosition.zoom;
		final List<? extends PathInfo> paths = this.paths;
		final boolean showCaptions = this.showCaptions;

		showLoading();
		if (labelJob != null) labelJob.cancel(null);
		// The render pass runs on the Default dispatcher in GlobalScope, so it is not tied to any
		// lifecycle; labelJob is the only way to stop it.
		labelJob = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT,
				new PathsRenderPass(this, paths, showCaptions, zoom, null));
	}

	/**
	 * A render pass has handed its paths, labels and stops to the sources: the layer no longer
	 * loads.
	 */
	public final void finishRenderPass() {
		hideLoading();
	}

	public final void refreshIfZoomCrossed() {
		AttachInfo ai = this.attachInfo;
		if (ai == null) return;

		final RenderInfo renderInfo = this.renderInfo;
		if (renderInfo == null) return;

		final List<? extends PathInfo> paths = this.paths;
		final boolean showCaptions = this.showCaptions;
		final double zoom = ai.map.getCameraPosition().zoom;

		// Paths are compared by list equality, so a new list with equal contents does not trigger
		// a reload.
		boolean refresh = !Objects.equals(renderInfo.paths, paths) || renderInfo.showCaptions != showCaptions;
		if (!refresh) {
			// re-render when the zoom crosses level 12 in either direction
			final double fromZoom = renderInfo.zoom;
			// Example: rendered at 11.5 and now at 12.3 gives a refresh; 12.0 to 11.9 gives a
			// refresh; 12.5 to 13 does not, because the zoom stays on the same side of 12.
			refresh = ((zoom > fromZoom) ? fromZoom < 12 && zoom >= 12 : zoom < fromZoom && fromZoom >= 12 && zoom < 12);
		}

		if (refresh) {
			// Cleared first so that further idle events do not queue more reloads before the new
			// pass records its own info.
			this.renderInfo = null;
			scheduleReload();
		}
	}

	public static final class RenderInfo {
		public final List<PathInfo> paths;
		public final boolean showCaptions;
		public final double zoom;

		@SuppressWarnings("unchecked")
		public RenderInfo(List<? extends PathInfo> paths, boolean showCaptions, double zoom) {
			// The unchecked cast only widens the view of the list for storage and equality;
			// nothing is added through it.
			this.paths = (List<PathInfo>) paths;
			this.showCaptions = showCaptions;
			this.zoom = zoom;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof RenderInfo)) return false;
			final RenderInfo other = (RenderInfo) o;
			if (!Objects.equals(paths, other.paths)) return false;
			if (showCaptions != other.showCaptions) return false;
			// Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
			// keeps equals consistent with the bit-based hashCode below.
			if (Double.compare(zoom, other.zoom) != 0) return false;
			return true;
		}

		@Override
		public int hashCode() {
			int result = (paths == null ? 0 : paths.hashCode()) * 31;
			result = (result + (showCaptions ? 1 : 0)) * 31;
			final long bits = Double.doubleToLongBits(zoom);
			return result + (int) (bits ^ bits >>> 32);
		}

		@Override
		public String toString() {
			return new StringBuilder("RenderInfo(paths=").append(paths).append(", showCaptions=").append(showCaptions)
					.append(", zoom=").append(zoom).append(')').toString();
		}
	}

	/**
	 * Holds the output of one render pass: features for the three sources plus the route labels to
	 * draw.
	 */
	public static final class RenderData {
		public final FeatureCollection pathFeatures;
		public final FeatureCollection pathLabelFeatures;
		public final FeatureCollection stopFeatures;
		public final List<RouteLabelRenderData> pathLabelRenders;

		public RenderData(FeatureCollection pathFeatures, FeatureCollection pathLabelFeatures, FeatureCollection pathPointFeatures, List<RouteLabelRenderData> pathLabelRenders) {
			this.pathFeatures = pathFeatures;
			this.pathLabelFeatures = pathLabelFeatures;
			// The third constructor argument is stored as stopFeatures, the features for the stops
			// source.
			this.stopFeatures = pathPointFeatures;
			this.pathLabelRenders = pathLabelRenders;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof RenderData)) return false;
			final RenderData other = (RenderData) o;
			if (!Objects.equals(pathFeatures, other.pathFeatures)) return false;
			if (!Objects.equals(pathLabelFeatures, other.pathLabelFeatures)) return false;
			if (!Objects.equals(stopFeatures, other.stopFeatures)) return false;
			if (!Objects.equals(pathLabelRenders, other.pathLabelRenders)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// Unlike equals, this requires all four fields to be non-null.
			int result = pathFeatures.hashCode() * 31;
			result = (pathLabelFeatures.hashCode() + result) * 31;
			result = (stopFeatures.hashCode() + result) * 31;
			return pathLabelRenders.hashCode() + result;
		}

		@Override
		public String toString() {
			return new StringBuilder("RenderData(pathFeatures=").append(pathFeatures)
					.append(", pathLabelFeatures=").append(pathLabelFeatures).append(", stopFeatures=").append(stopFeatures)
					.append(", pathLabelRenders=").append(pathLabelRenders).append(')').toString();
		}
	}

	/**
	 * Pairs a label key with the routed segment it labels; equality uses both fields.
	 */
	public static final class RouteLabelRenderData {
		public final String key;
		public final Itinerary.RoutedItinerary segment;

		public RouteLabelRenderData(String key, Itinerary.RoutedItinerary segment) {
			this.key = key;
			this.segment = segment;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof RouteLabelRenderData)) return false;
			final RouteLabelRenderData other = (RouteLabelRenderData) o;
			if (!Objects.equals(key, other.key)) return false;
			if (!Objects.equals(segment, other.segment)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			// Requires both key and segment to be non-null, although equals accepts nulls.
			final int result = key.hashCode() * 31;
			return segment.hashCode() + result;
		}

		@Override
		public String toString() {
			return new StringBuilder("RouteLabelRenderData(key=").append(key).append(", segment=").append(segment)
					.append(')').toString();
		}
	}
}
