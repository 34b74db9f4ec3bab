/*
 * Shows bike-rental stations as icons on a Mapbox map and opens an info window for a tapped
 * station. initLayer creates a GeoJSON source and a symbol layer that is filtered to zoom 14 and
 * above. Camera and visibility changes go through renderIfNeeded to scheduleRender, which starts a
 * background RenderPassJob that calls renderStations. renderStations fetches stations through
 * LoadDataJob on the main thread, draws or reuses one icon bitmap per icon variant, and builds the
 * features. Selecting a station opens a callout, and a handler message refreshes it every second
 * until the layer stops or the callout is dropped.
 */
package app.map.layers

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Message
import android.text.TextPaint
import androidx.core.content.ContextCompat
import app.handler.SafeHandler
import app.map3.InfoViews
import app.mapinfo.InfoWindowListener
import app.mapinfo.InfoWindowOptions
import app.mapinfo.InfoWindowHandle as MapInfoWindow
import app.widget.RegionApi
import analytics.AnalyticsManager
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.layers.TransitionOptions
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import app.mapinfo.moveTo
import app.mapinfo.setContentFactory
import hu.torsalor.menetrend.szeged.R
import com.mapbox.mapboxsdk.style.expressions.Expression as ExpressionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.mapbox.mapboxsdk.style.layers.PropertyFactory as LayerProperties
import transit.api.TripInfo
import transit.api2.RequestOptions
import requests.BikeRentalRequest
import requests.TransitRequest
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

class BikeRentalLayer(
    private val regionId: String,
    host: BikeRentalMapLayer.BikeRentalHost
) : BikeRentalMapLayer(host), SafeHandler.MessageListener {

    /**
     * Delivers DATA_MSG and POPUP_MSG back to handleMessage on this object.
     */
    internal val handler = SafeHandler(this)

    /**
     * Holds drawn station bitmaps keyed by BikeRentalIconInfo, so stations that share an icon
     * variant share one bitmap; it is emptied in releaseLayer.
     */
    private val iconCache = IconCache()

    internal val layerManager = RegionApi.getForRegion(regionId).apiClient

    internal var visible = false
    /**
     * Visibility, zoom and bounds of the last render, compared against the current camera in
     * renderIfNeeded; while it is null, renderIfNeeded does nothing.
     */
    internal var lastRenderInfo: RenderInfo? = null

    private var renderJob: Job? = null

    internal var source: GeoJsonSource? = null

    internal var renderedIds: MutableSet<String> = LinkedHashSet()

    internal var callout: MapInfoWindow? = null
    private var selectedStationId: String? = null
    /**
     * Zoom below which onCameraIdle dismisses the open callout; selectStation sets it to 14.
     */
    private var targetZoom = 0.0

    var lastRegion: String? = null

    /**
     * Every station seen since initLayer, keyed by id, so taps and callout refreshes can look up
     * the full TripInfo; entries are removed only in initLayer and releaseLayer.
     */
    private val stationsById = ConcurrentHashMap<String, TripInfo>()

    /**
     * Result of the last load; its server time is reused in the next request only when the bounds
     * are unchanged.
     */
    private var dataInfo: DataInfo? = null

    internal var pendingRequest: TransitRequest? = null

    override fun onFeatureClick(feature: Feature): Boolean {
        AnalyticsManager.INSTANCE.logMarkerClick("bike-rental-station")
        // The "eid" property is the station id that renderStations stores on each feature.
        val id = feature.getStringProperty("eid")
        selectStation(id, feature.geometry()!!)
        return true
    }

    override fun onFeatureLongClick(feature: Feature): Boolean {
        // Claims the long click only for features carrying the marker property that renderStations
        // writes on each of this layer's features.
        return feature.getStringProperty("magic") == "ze828k"
    }

    override fun getSourceIds(): List<String> = listOf("x-layer-bike-rental-icons")

    override fun initLayer(info: BikeRentalMapLayer.AttachInfo) {
        val source = GeoJsonSource("x-data-bike-rental")
        info.projection.addSource(source)

        this.source = source

        stationsById.clear()
        renderedIds.clear()

        val layer = SymbolLayer("x-layer-bike-rental-icons", "x-data-bike-rental").apply {
            // Hides every icon below zoom 14, matching the threshold at which renderStations
            // requests data.
            setFilter(ExpressionUtils.gte(ExpressionUtils.zoom(), ExpressionUtils.literal(14f)))
            setIconOpacityTransition(TransitionOptions(0, 0, false))
            setProperties(
                LayerProperties.iconAllowOverlap(false),
                LayerProperties.iconIgnorePlacement(true),
                LayerProperties.iconOptional(true),
                LayerProperties.textAllowOverlap(true),
                LayerProperties.textIgnorePlacement(true),
                LayerProperties.iconImage(ExpressionUtils.get("icon")),
                LayerProperties.iconAnchor("center"),
                LayerProperties.iconPitchAlignment("viewport")
            )
        }

        info.projection.addLayer(layer)
    }

    override fun onLayerStart(info: BikeRentalMapLayer.AttachInfo) {
        scheduleRender()

        // Restarts the once-a-second callout refresh loop if a station was still selected when the
        // layer stopped.
        if (callout != null) {
            showSelectedStation()
        }
    }

    override fun onLayerStop(info: BikeRentalMapLayer.AttachInfo) {
        // Removing both messages ends the render and callout-refresh loops while the layer is
        // stopped.
        handler.removeMessages(DATA_MSG)
        handler.removeMessages(POPUP_MSG)
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            DATA_MSG -> scheduleRender()
            POPUP_MSG -> showSelectedStation()
        }
    }

    override fun onCameraIdle(info: BikeRentalMapLayer.AttachInfo) {
        if (!visible) return

        renderIfNeeded()

        if (callout != null) {
            val zoom = info.map.cameraPosition.zoom
            // Zooming out past targetZoom closes the callout, and removing POPUP_MSG stops its
            // refresh loop.
            if (zoom < targetZoom) {
                callout?.dismiss()
                handler.removeMessages(POPUP_MSG)
                callout = null
            }
        }
    }

    internal fun renderIfNeeded(): Boolean {
        val info = attachInfo ?: return false
        val lastInfo = lastRenderInfo ?: return false

        val visible = visible
        val zoom = info.map.cameraPosition.zoom
        val bounds = info.map.projection.visibleRegion.latLngBounds

        // Crossing the zoom threshold of 14 in either direction needs a new render
        val zoomCrossed = if (zoom > lastInfo.zoom) {
            lastInfo.zoom < 14 && zoom >= 14
        } else {
            zoom < lastInfo.zoom && lastInfo.zoom >= 14 && zoom < 14
        }

        val render = when {
            lastInfo.visible != visible -> true
            zoomCrossed -> true
            else -> zoom >= 14 && lastInfo.bounds.isOutside(bounds, 0.1)
        }

        if (render) {
            // Cleared so that further camera-idle events do nothing until lastRenderInfo is
            // assigned again.
            lastRenderInfo = null
            scheduleRender()
            return true
        }

        return false
    }

    override fun releaseLayer(info: BikeRentalMapLayer.AttachInfo) {
        handler.removeMessages(DATA_MSG)

        val projection = info.projection
        if (projection.isFullyLoaded) {
            projection.removeLayer("x-layer-bike-rental-icons")
            info.projection.removeSource("x-data-bike-rental")
        }

        stationsById.clear()
        renderedIds.clear()

        iconCache.cache.evictAll()

        source = null

        callout = null

        dataInfo = null

        pendingRequest?.let { request ->
            layerManager.cancel(request)
            pendingRequest = null
        }
    }

    data class RenderInfo(val visible: Boolean, val zoom: Double, val bounds: GeoBounds)

    /**
     * Shows or hides the stations; the caller renders again when the layer is attached.
     */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    fun scheduleRender() {
        val info = attachInfo ?: return

        // The bounds are computed from the visible region by GeoBounds.fromLatLngBounds with 1.5
        // and 0.005, and these same bounds are passed on to the request.
        val bounds = GeoBounds.fromLatLngBounds(info.visibleBounds, 1.5, 0.005)
        val zoom = info.cameraPosition.zoom
        val visible = visible

        showLoading()

        // Cancels the previous pass, so overlapping camera changes do not each keep their own job
        // running.
        renderJob?.cancel()

        // Values are captured here on the calling thread and handed to the job, so the pass does
        // not read visible or the camera later.
        renderJob = GlobalScope.launch(Dispatchers.Default, block = { RenderPassJob(this@BikeRentalLayer, visible, zoom, bounds).run() })
    }

    data class DataInfo(val stations: List<TripInfo>, val bounds: GeoBounds, val zoom: Double, val serverTimeInMillis: Long)

    suspend fun renderStations(visible: Boolean, zoom: Double, bounds: GeoBounds): RenderResult? {
        val context = attachInfo?.context ?: return null

        val features = ArrayList<Feature>()
        val icons = LinkedHashMap<String, Bitmap>()

        /**
         * When hidden or below zoom 14, no request is made; an empty DataInfo still yields a
         * result with no features, which clears the map.
         */
        val data = if (visible && zoom >= 14.0) {
            val brand = when (regionId) {
                "budapest" -> "molbubi"
                "debrecen" -> "unibike"
                "pecs" -> "pecsike"
                else -> "generic"
            }
            val request = BikeRentalRequest(
                brand,
                bounds.centerLat,
                bounds.centerLon,
                // The request's spans are full widths; the bounds hold half-extents.
                bounds.latSpan * 2,
                bounds.lonSpan * 2,
                dataInfo?.takeIf { d -> d.bounds == bounds }?.serverTimeInMillis?.div(1000) ?: 0L)

            // The load runs on the main thread; a null result makes renderStations return null.
            withContext(Dispatchers.Main) { LoadDataJob(this@BikeRentalLayer, request, bounds, zoom).run() }
        } else {
            DataInfo(emptyList(), bounds, zoom, 0)
        }

        if (data != null) {
            dataInfo = data

            for (station in data.stations) {
                stationsById[station.id] = station

                val icon = BikeRentalIconInfo(
                    station.shortName,
                    station.isRealtime,
                    station.routeCount)

                // Stations whose icons have equal brand, closed flag and count get the same id,
                // and therefore the same entry in icons.
                val iconId = "bikerental-${icon.brand}:${if (icon.closed) 1 else 0}:${icon.bicycleCount}"

                var iconBitmap = iconCache.cache[icon]
                if (iconBitmap == null) {
                    iconBitmap = run {
                        val density = context.resources.displayMetrics.density
                        // At density 2.0 the icon is 56×56 px with its center at 27, and the badge
                        // has radius 12 and is centered at (43, 13) near the top-right corner.
                        val width = (28 * density).roundToInt()
                        val height = (28 * density).roundToInt()

                        val centerX = width / 2f - 1f
                        val centerY = height / 2f - 1f

                        val badgeRadius = (6 * density).roundToInt()
                        val badgeX = width - badgeRadius - 1
                        val badgeY = badgeRadius + 1

                        val countTextSize = (7 * density).roundToInt().toFloat()

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)

                        val bg = ContextCompat.getDrawable(context, when (icon.brand) {
                            "donkey" -> if (icon.closed) R.drawable.ic_map_bikerental_donkey_closed else R.drawable.ic_map_bikerental_donkey
                            "molbubi" -> if (icon.closed) R.drawable.ic_map_bikerental_molbubi_closed else R.drawable.ic_map_bikerental_molbubi
                            "unibike" -> if (icon.closed) R.drawable.ic_map_bikerental_unibike_closed else R.drawable.ic_map_bikerental_unibike
                            "pecsike" -> if (icon.closed) R.drawable.ic_map_bikerental_pecsike_closed else R.drawable.ic_map_bikerental_pecsike
                            else -> if (icon.closed) R.drawable.ic_map_bikerental_generic_closed else R.drawable.ic_map_bikerental_generic
                        })!!

                        // Centers the brand drawable on the icon center at its intrinsic size; it
                        // is not scaled to the bitmap.
                        val bgLeft = (centerX - bg.intrinsicWidth / 2f).roundToInt()
                        val bgTop = (centerY - bg.intrinsicHeight / 2f).roundToInt()

                        bg.setBounds(bgLeft, bgTop, bgLeft + bg.intrinsicWidth, bgTop + bg.intrinsicHeight)
                        bg.draw(canvas)

                        // Draw bicycle count on canvas
                        val bicycleCount = icon.bicycleCount

                        if (bicycleCount != null) {
                            val cx = badgeX.toFloat()
                            val cy = badgeY.toFloat()

                            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                            paint.style = Paint.Style.FILL
                            paint.color = Color.WHITE

                            val path = Path()
                            path.addCircle(cx, cy, badgeRadius.toFloat(), Path.Direction.CCW)
                            canvas.drawPath(path, paint)

                            paint.style = Paint.Style.STROKE
                            // The badge is filled white first, then outlined in near-opaque black
                            // with a stroke half a density-pixel wide.
                            paint.color = 0xf0000000.toInt()
                            paint.strokeWidth = (density * 0.5f)
                            canvas.drawPath(path, paint)

                            val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
                            textPaint.color = Color.BLACK
                            textPaint.textAlign = Paint.Align.CENTER
                            textPaint.textSize = countTextSize

                            // Ascent is negative, so subtracting the average of descent and ascent
                            // moves the baseline down and centers the digits vertically on the
                            // badge.
                            val y = (cy - (textPaint.descent() + textPaint.ascent()) / 2f).roundToInt()
                            canvas.drawText(bicycleCount.toString(), cx, y.toFloat(), textPaint)
                        }

                        bitmap
                    }

                    iconCache.cache.put(icon, iconBitmap)
                }

                icons[iconId] = iconBitmap

                val properties = JsonObject()
                properties.add("magic", JsonPrimitive("ze828k"))
                properties.add("eid", JsonPrimitive(station.id))
                properties.add("icon", JsonPrimitive(iconId))

                // The station id serves as both the feature id and the "eid" property.
                val feature = Feature.fromGeometry(
                    Point.fromLngLat(station.longitude, station.latitude),
                    properties, station.id)

                features.add(feature)
            }

            val renderData = RenderData(icons, FeatureCollection.fromFeatures(features))
            val renderInfo = RenderInfo(visible, zoom, bounds)

            return RenderResult(renderData, renderInfo)
        }

        return null
    }

    data class RenderResult(val data: RenderData, val info: RenderInfo)

    data class RenderData(
        val icons: Map<String, Bitmap>,
        val features: FeatureCollection)

    internal fun showSelectedStation() {
        /**
         * The refresh stops when the layer is not started, no callout exists, or the selected
         * station is unknown, because none of these cases posts another POPUP_MSG.
         */
        if (!started) return

        val infoWindow = callout ?: return
        val id = selectedStationId ?: return
        val item = stationsById[id] ?: return

        infoWindow.setContentFactory { parent ->
            InfoViews.createBikeRentalView(parent.context, parent, item)
        }

        val position = Point.fromLngLat(item.longitude, item.latitude)
        infoWindow.moveTo(position, true)

        /**
         * Reposting keeps the callout content refreshed from stationsById about once a second.
         */
        handler.sendEmptyMessageDelayed(POPUP_MSG, 1000)
    }

    internal fun selectStation(id: String, geometry: Geometry) {
        // Only stations already loaded can be selected; an unknown id leaves the current selection
        // unchanged.
        val station = stationsById[id] ?: return

        selectedStationId = id
        targetZoom = 14.0

        // The callout is created through host.dataSource, so it stays null when no data source is
        // available, and showSelectedStation then ends the refresh loop.
        callout = host.dataSource?.showGeometry(geometry,
            object : InfoWindowListener {
                override fun onInfoWindowClosed() {
                    AnalyticsManager.INSTANCE.logInfoWindowClick("bike-rental-station")
                    // The listener logs the event and asks the host to show departures for the
                    // tapped station.
                    host.showDeparture(station)
                }
            }, InfoWindowOptions(true, 18f)
        ) { parent ->
            InfoViews.createBikeRentalView(parent.context, parent, station)
        }

        // Starts the once-a-second refresh loop that handleMessage continues through
        // showSelectedStation.
        handler.sendEmptyMessageDelayed(POPUP_MSG, 1000)
    }

    internal companion object {
        private const val DATA_MSG = 1
        private const val POPUP_MSG = 2

        internal val DEFAULT_OPTIONS = RequestOptions(2, true)
    }
}
