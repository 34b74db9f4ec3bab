/*
 * Hosts a Mapbox map inside a fragment and keeps its style, camera, location component and
 * overlays in step with the fragment lifecycle. onCreateView builds the map view from the
 * arguments and any saved camera. onViewCreated starts loading the map, and onMapReady picks a
 * style through updateMapStyle, which points the map either at locally generated offline tiles or
 * at a network style. Once a style is applied, applyStyle creates the info window manager,
 * activates the location component and tells the StyleHost. Camera moves made through moveCamera
 * and animateCamera end follow mode, and the follow mode and camera position are kept across pause
 * and recreation.
 */
package hu.torsalor.menetrend.ui.main.map

import com.mapbox.mapboxsdk.location.LocationComponent
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.location.OnLocationClickListener as q_2
import com.mapbox.mapboxsdk.location.OnCameraTrackingChangedListener as s_2
import analytics.AnalyticsManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.mapbox.mapboxsdk.MapStrictMode
import com.mapbox.android.telemetry.TelemetryEnabler
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.log.Logger
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.maps.MapView as u_2
import com.mapbox.mapboxsdk.maps.MapboxMap as v_2
import com.mapbox.mapboxsdk.maps.MapboxMapOptions as w_2
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback as y_2
import com.mapbox.mapboxsdk.maps.Style as z_2
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import app.config.ConfigStore
import files.FileUtilsKt.assertNotNull
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.common.widget.CheckableImageButton
import locationpermission.LocationPermissionFlow
import ui.path.MultiActionClickListener
import app.map2.FragmentCallback
import app.map2.MapAttributionClickListener
import app.map2.MapPadding
import app.map2.MapReadyListener
import mapinfo.InfoWindowManager
import app.maps.MapStyles
import app.maps.TileGenerator
import app.maps.TileGeneratorCache
import app.mapselect.DoneState
import app.mapselect.IdleState
import app.mapselect.MapTypePicker
import app.mapselect.Marker2
import app.mapselect.RegionRequest
import app.mapselect.RegionResult
import app.mapsforge.ClientHolder
import app.mapsforge.FlagHolder
import app.mapsforge.MapsforgeInterceptor
import ui.path.ActionClickListener
import resources.findFeature
import okhttp3.OkHttpClient
import app.util2.StreamCopier
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.TimeUnit

open class CommonMapFragment : Fragment(), y_2, s_2, q_2, v_2.OnCameraMoveStartedListener, v_2.OnCameraMoveCanceledListener,
    v_2.OnCameraIdleListener, v_2.OnMapClickListener, MapTypePicker.Host {

    /**
     * Implemented by the parent fragment or activity (see findStyleHost) to hear when a style has
     * been applied or is about to be replaced.
     */
    interface StyleHost {
        fun onStyleLoaded(style: z_2)
        fun onStyleUnloaded(style: z_2)
    }

    /**
     * Hidden in onCreateView and shown only in onMapReady, so overlay controls cannot be used
     * before the map exists.
     */
    @BindView(R.id.map_overlays) lateinit var mapOverlaysView: View
    lateinit var mapView: u_2

    /**
     * Style id last chosen by updateMapStyle: "streets", "mapsforge" or "mapbox_debug". The layers
     * dialog checks the row whose name matches it.
     */
    var mapType: String? = null
    /**
     * Set only while the offline tile source is in use. useNetwork and onDestroyView clear it.
     */
    var tileGenerator: TileGenerator? =  null

    @JvmField var mapboxMap: v_2? = null
    @JvmField var locationComponent: LocationComponent? = null
    @JvmField var style: z_2? = null

    /**
     * Each listener is called from onMapReady with the loaded map. The list is cleared in
     * onDestroyView.
     */
    @JvmField
    val mapReadyListeners = ArrayList<y_2>()
    /**
     * Last padding passed to setMapPadding, in pixels.
     */
    var mapPadding = MapPadding()

    @JvmField
    var infoWindowManager: InfoWindowManager? = null

    @JvmField var locationPermissionFlow = LocationPermissionFlow()
    var locationUnavailableShown = false

    /**
     * True while the camera is at rest. setMapPadding shifts the camera only when this holds.
     */
    var cameraIdle = false
    /**
     * Cleared when the my-location button moves the camera to the user's position.
     */
    @JvmField var cameraMovedManually = false
    /**
     * Guards useNetwork so that, when the wanted style is already loaded, applyStyle is posted at
     * most once.
     */
    var styleChangePosted = false
    @BindView(R.id.btn_my_location) lateinit var myLocationButton: CheckableImageButton
    /**
     * Saved across recreation. The value 2 gives the my-location button the accent tint.
     * stopFollowing sets it back to 0.
     */
    @JvmField @State var currentFollowMode = 0
    /**
     * Updated in onPause and onActivityResult and passed into the map options in onCreateView, so
     * a rebuilt view starts at the last camera.
     */
    @State var savedCameraPosition: CameraPosition? = null
    @JvmField var regionId: String? = null

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)

        // The arguments are read first. The restore that follows then overwrites the @State fields
        // with any saved values.
        regionId = requireArguments().getString("region_id")
        StateSaver.restoreInstanceState(this, b)

        // Mapbox is initialised here, before onCreateView creates a map view. No access token is
        // passed.
        Mapbox.getInstance(App.getInstance(), null)
        TelemetryEnabler.updateTelemetryState(TelemetryEnabler.State.DISABLED)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_mapbox, container, false) as ViewGroup
        ButterKnife.bind(this, view)

        mapOverlaysView.visibility = View.INVISIBLE

        // The OkHttp client is shared process-wide through ClientHolder. Only the first fragment
        // to get here builds it, and later fragments reuse it with the same timeouts and
        // interceptors.
        if (ClientHolder.client == null) {
            val cb = OkHttpClient.Builder()
            val unit = TimeUnit.SECONDS
            cb.connectTimeout(15L, unit)
            cb.readTimeout(10L, unit)
            cb.writeTimeout(10L, unit)
            cb.callTimeout(10L, unit)
            cb.addInterceptor(interceptor.DefaultInterceptor.INSTANCE)
            cb.addInterceptor(MapsforgeInterceptor.instance)
            ClientHolder.client = cb.build()
        }

        val client = ClientHolder.client
        // Mapbox's HTTP requests then go through this client, so both interceptors see every map
        // request.
        HttpRequestUtil.setOkHttpClient(client)
        MapStrictMode.setStrictModeEnabled(false)

        val arguments = getArguments()
        // Options passed by newInstance take priority. Otherwise they come from the context's
        // layout attributes.
        val options = if (arguments != null && arguments.containsKey("MapboxMapOptions")) {
            arguments.getParcelable<w_2>("MapboxMapOptions")
        } else {
            w_2.createFromAttributes(context)
        }
        assertNotNull(options, "options")

        // A saved camera overrides any camera the options carried, for example the position
        // recorded in onPause.
        savedCameraPosition?.let {
            options!!.camera(it)
        }

        mapView = u_2(inflater.context, options)
        // Index 0 puts the map beneath the views inflated from the layout, such as the overlays.
        view.addView(mapView, 0)

        updateMyLocationButtonTint()

        return view
    }

    /**
     * Consumes the click only when isVisible() holds and the point hits an info window. Every other case
     * returns false so the map still handles it.
     */
    override fun onMapClick(point: LatLng): Boolean {
        return isVisible().takeIf { it }?.let {
            handleInfoWindowClick(point)
        }
                .takeIf { it == true }?.run { true }
                ?: false
    }

    /**
     * Looks for a feature with the id "common-info-window" near the tapped point, passing 6 to
     * findFeature as given. On a hit it calls onInfoWindowClosed on the shown info window and
     * consumes the click. On a miss it dismisses the manager's window and lets the map handle the
     * click. With no manager it returns false.
     */
    private fun handleInfoWindowClick(point: LatLng): Boolean {
        return infoWindowManager?.let {
            val feature = findFeature(mapboxMap!!, it.mapView.context, point, 6, "common-info-window").takeIf { it != null }

            if (feature != null) {
                it.holder?.infoWindow?.onInfoWindowClosed()
                true
            } else {
                it.dismiss()
                false
            }
        }
                ?: false
    }

    /**
     * Only reason code 1 ends follow mode. Moves with other reasons leave it on.
     */
    override fun onCameraMoveStarted(reason: Int) {
        cameraIdle = false
        if (reason == 1) {
            stopFollowing()
        }
    }

    override fun onCameraTrackingDismissed() {

    }

    override fun onCameraTrackingChanged(status: Int) {

    }

    /**
     * Throttles the location component's animation frame rate by zoom. For example, zoom 12 falls
     * in the below-14 band and gets 7 fps, zoom 3 gets 2 fps, and zoom 16 or above gets 60.
     */
    override fun onCameraIdle() {
        cameraIdle = true

        locationComponent?.let { lc->
            val zoom = mapboxMap!!.cameraPosition.zoom
            val rate = when {
                zoom < 5 -> 2
                zoom < 10 -> 5
                zoom < 14 -> 7
                zoom < 16 -> 15
                else -> 60
            }

            lc.setMaxAnimationFps(rate)
        }
    }

    /**
     * A cancelled move counts as idle, so setMapPadding can shift the camera again.
     */
    override fun onCameraMoveCanceled() {
        cameraIdle = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map view needs onCreate before getMapAsync. onMapReady is then called on this
        // fragment.
        mapView.onCreate(savedInstanceState)

        mapView.getMapAsync(this)
    }

    override fun onMapReady(mapboxMap: v_2) {
        this.mapboxMap = mapboxMap

        updateMapStyle()
        // The map starts at rest, so cameraIdle is set without waiting for a first idle callback.
        cameraIdle = true

        val density = mapView.resources.displayMetrics.density
        // For example, at density 2.0 the attribution sits 16 px from the left and bottom edges.
        mapboxMap.uiSettings.setAttributionMargins(Math.round(8f * density), 0, 0, Math.round(8f * density))

        mapboxMap.addOnCameraMoveStartedListener(this)
        mapboxMap.addOnCameraMoveCancelListener(this)
        mapboxMap.addOnCameraIdleListener(this)
        mapboxMap.addOnMapClickListener(this)
        mapboxMap.uiSettings.setAttributionDialogManager(MapAttributionClickListener(this, mapView.context, mapboxMap))

        mapOverlaysView.visibility = View.VISIBLE

        // Listeners run last, after this fragment's own listeners and settings are in place.
        mapReadyListeners.forEach { mapReadyListener ->
            mapReadyListener.onMapReady(mapboxMap)
        }
    }

    fun updateMapStyle() {
        // The debug flag wins over the preference. Any map_type other than "online", which is the
        // default, selects the offline map.
        var styleId = when {
            FlagHolder.enabled -> "mapbox_debug"
            App.getInstance().preferences.getString("map_type", "online") == "online" -> "streets"
            else -> "mapsforge"
        }

        val allowMapsforge = styleId == "mapsforge"
        if (allowMapsforge) {
            // If the region's offline packages are not ready, the preferences are reset to online
            // so later calls do not retry, and the streets style is used instead.
            val success = usePackageAsMap(regionId, styleId)

            if (success) {
                mapType = styleId
                return
            }

            App.getInstance().preferences.putString("map_type", "online")
            App.getInstance().preferences.putString("map_online_type", "normal")

            styleId = "streets"
        }

        mapType = styleId
        useNetwork(styleId)
    }

    private fun usePackageAsMap(areaId: String?, name: String): Boolean {
        // Only the offline style can be served from packages. Any other name throws.
        if (name != "mapsforge") {
            throw AssertionError()
        }

        // A null region has no packages, so it counts as not ready. Both the map data and its
        // render theme need an installed version.
        val mainMap = ContentManager.findPackage(areaId ?: return false, "maps/main.map")
        val renderTheme = ContentManager.findPackage(areaId, "maps/render.xml")
        val ready = mainMap?.hasInstalledVersion() == true && renderTheme?.hasInstalledVersion() == true

        if (!ready) {
            return false
        }

        val context = requireContext()
        Mapbox.setConnected(true)

        // Tile size scales with screen density, so density 2.0 gives 512 px tiles. The size is
        // part of both the cache key and the tile URL.
        val tileSize = (mapView.resources.displayMetrics.density * 256f).toInt()
        val key = TileGeneratorCache.cacheKey(areaId, tileSize)

        var generator: TileGenerator?
        synchronized(TileGeneratorCache.lock) {
            val generators = TileGeneratorCache.generators
            generator = generators[key]?.get()
            if (generator == null) {
                generator = TileGenerator()
                // The {z}, {x} and {y} placeholders are left for Mapbox to fill for each tile
                // request.
                val mapName = "https://mapsforge.local/tiles/${areaId},{z},{x},{y},${tileSize}"
                generator!!.mapName = mapName
                generators[key] = WeakReference(generator!!)
            }
        }

        tileGenerator = generator

        val dark = StreamCopier.resolveBoolean(mapView.context, R.attr.themeIsDark)
        val styleUrl = MapStyles.buildStyleUrl(dark, tileGenerator!!.mapName)

        mapboxMap!!.setStyle(styleUrl, MapReadyListener(this))

        return true
    }

    private fun useNetwork(name: String) {
        // Clearing this stops the fragment from holding the offline generator, so its weak cache
        // entry can be collected.
        tileGenerator = null

        val context = requireContext()
        Mapbox.setConnected(null)

        val dark = StreamCopier.resolveBoolean(mapView.context, R.attr.themeIsDark)
        requireContext()

        // Streets comes from the app config, with the dark or light variant chosen by the theme
        // attribute. The mapsforge case builds a style with no tile source name.
        val styleUrl = when (name) {
            "streets" -> {
                val s = ConfigStore.INSTANCE.appConfig.maps.mapbox
                (if (dark) s.normalDark else s.normalLight).styleUrl
            }
            "mapbox_debug" -> {
                if (dark)
                    "mapbox://styles/mapbox/dark-v10"
                else
                    "mapbox://styles/mapbox/streets-v11"
            }
            "mapsforge" -> {
                MapStyles.buildStyleUrl(dark, null)
            }
            else -> {
                throw AssertionError("styleUrl is null. missing switch case?")
            }
        }

        with(mapboxMap!!) {
            val currentStyle = getStyle()
            // If the same style is already loaded, nothing is reloaded; applyStyle is posted to
            // the view's message queue instead. Otherwise the host is told the old style is going
            // away before setStyle replaces it.
            if (currentStyle != null && styleUrl == currentStyle.uri) {
                if (!styleChangePosted) {
                    styleChangePosted = true

                    mapView.post { applyStyle(currentStyle) }
                }
            } else {
                currentStyle?.let { s ->
                    findStyleHost()?.onStyleUnloaded(s)
                }

                setStyle(styleUrl, MapReadyListener(this@CommonMapFragment))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Turns a camera returned for request 1489, given as a Google Maps CameraPosition, into a
        // Mapbox camera.
        if (requestCode == 1489 && resultCode == Activity.RESULT_OK && data != null) {
            val gcp = data.getParcelableExtra<Parcelable>("camera_position")!!
                    as com.google.android.gms.maps.model.CameraPosition
            val target = LatLng(gcp.target.latitude, gcp.target.longitude)
            // The zoom is taken one level lower than returned. The bearing is wrapped into 0 to
            // 360, so -30 becomes 330 and 725 becomes 5. The tilt is clamped to 0 to 60, so 75
            // becomes 60.
            val zoom = gcp.zoom - 1.0
            var bearing = gcp.bearing.toDouble()
            while (bearing >= 360.0) {
                bearing -= 360.0
            }
            while (bearing < 0.0) {
                bearing += 360.0
            }
            val tilt = gcp.tilt.toDouble().coerceIn(0.0, 60.0)
            val cameraPosition = CameraPosition.Builder().target(target).zoom(zoom).tilt(tilt).bearing(bearing).build()

            // Saved even when the map is not ready, so onCreateView can apply it later. moveCamera
            // also ends follow mode.
            savedCameraPosition = cameraPosition
            mapboxMap?.let {
                moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }
        }
    }

    /**
     * The first candidate that implements StyleHost, checking O before getActivity(). Null if neither does.
     */
    fun findStyleHost(): StyleHost? {
        return parentFragment.takeIf { it is StyleHost } as StyleHost?
                ?: getActivity()?.let { it as? StyleHost }
    }

    /**
     * Called at view creation and whenever currentFollowMode changes, so the button matches the
     * restored mode.
     */
    fun updateMyLocationButtonTint() {
        val color = when (currentFollowMode) {
            0x02 -> R.color.flavorColorPrimary
            else -> R.color.mapButtonColorNormal
        }

        val tintList = androidx.core.content.ContextCompat.getColorStateList(myLocationButton.context, color)
        androidx.core.widget.ImageViewCompat.setImageTintList(myLocationButton, tintList)
    }

    /**
     * Does nothing when the map or its view is gone, which can be the case for the call posted
     * from useNetwork. Otherwise it rebuilds the info window manager for the new style, activates
     * the location component against that style, and tells the host last.
     */
    fun applyStyle(style: z_2) {
        mapboxMap.let { map ->
            if (map == null || !this::mapView.isInitialized || mapView.isDestroyed) {
                // Map or its view is gone
            } else {
                this.style = style
                infoWindowManager = InfoWindowManager(this, mapView, map, style)
                activateLocationComponent()
                findStyleHost()?.onStyleLoaded(style)
            }
        }
    }

    /**
     * Puts the component's camera and render modes back to the values activateLocationComponent
     * starts with. Each is written only if it differs.
     */
    fun resetLocationMode() {
        locationComponent?.let {
            with(it) {
                if (cameraMode != 0x08) {
                    cameraMode = 0x08
                }
                if (renderMode != 0x12) {
                    renderMode = 0x12
                }
            }
        }
    }

    fun activateLocationComponent() {
        // Without location permission nothing is created and locationComponent stays null. onStart
        // can then try again while a style is held.
        if (!locationPermissionFlow.hasLocationPermission()) {
            return
        }

        locationComponent = mapboxMap!!.locationComponent

        // Compass and accuracy animations are turned off on top of the style's defaults.
        val defaultOptions = LocationComponentOptions.createFromAttributes(mapView.context, R.style.mapbox_LocationComponent)
        val builder = defaultOptions.toBuilder()
        builder.compassAnimationEnabled(false)
        builder.accuracyAnimationEnabled(false)
        val options = builder.build()

        val context = mapView.context
        // Needs the style set by applyStyle, and throws if called without one.
        val style: z_2 = this.style ?: throw NullPointerException(
                "Style in LocationComponentActivationOptions is null. Make sure the Style object isn't null. Wait for the map to fully load before passing the Style object to LocationComponentActivationOptions.")
        val component = locationComponent!!

        // Activation sets up the component's layers, camera, animators and sensors once; later
        // calls only apply the options again.
        component.activateLocationComponent(LocationComponentActivationOptions.builder(context, style)
                .locationComponentOptions(options)
                .build())
        component.isLocationComponentEnabled = true

        component.addOnCameraTrackingChangedListener(this)
        component.addOnLocationClickListener(this)
        component.cameraMode = 0x08
        component.renderMode = 0x12
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        StateSaver.saveInstanceState(this, savedInstanceState)

        // The map view only exists after onCreateView, so state can be saved before it does.
        if (this::mapView.isInitialized) {
            mapView.onSaveInstanceState(savedInstanceState)
        }
    }

    override fun onLocationComponentClick() {

    }

    /**
     * Shown at most once per instance, and only while isVisible() holds.
     */
    fun showLocationUnavailable() {
        if (!locationUnavailableShown && isVisible()) {
            Toast.makeText(requireContext(), R.string.location_unavailable, Toast.LENGTH_SHORT).show()
            locationUnavailableShown = true
        }
    }

    /**
     * Open for subclasses. It does nothing when follow mode is already 0; otherwise it resets the
     * location modes and the button tint.
     */
    open fun stopFollowing() {
        if (currentFollowMode != 0x00) {
            currentFollowMode = 0x00
            resetLocationMode()
            updateMyLocationButtonTint()
        }
    }

    @OnClick
    fun onLayersButtonClick(view: View) {
        AnalyticsManager.INSTANCE.logViewClick(view)

        // There is nothing to switch until the map is ready.
        if (mapboxMap == null) {
            return
        }

        val picker = MapTypePicker(requireContext()).apply {
            // The picker's title holds the current type, which decides which radio row is checked.
            title = mapType
        }

        picker.listener = this

        val inflater = LayoutInflater.from(picker.builder.context)
        val layout = inflater.inflate(R.layout.mapbox_layers_dialog, null, false) as ViewGroup
        picker.builder.setView(layout)

        // The rows are two style choices, followed by a separator and a satellite link only where
        // Google Maps is supported.
        ArrayList<Marker2>().apply {
            add(RegionResult("streets", R.string.mapbox_layer_streets))
            add(RegionResult("mapsforge", R.string.mapbox_layer_legacy_offline))
            if (CompatibilityUtils.isGoogleMapsSupportedByPlatform()) {
                add(IdleState())
                add(RegionRequest("satellite", R.string.mapbox_layer_launch_satellite))
            }
        }.forEach { ar ->
            var view: TextView? = null
            var listener: View.OnClickListener? = null

            when(ar) {
                is RegionResult -> {
                    val radioButton = inflater.inflate(R.layout.mapbox_layers_dialog_radio_button, layout, false) as CheckedTextView
                    view = radioButton

                    radioButton.isChecked = ar.name == picker.title
                    radioButton.setText(ar.index)
                    listener = main.MultiActionClickListener(picker, ar)
                }
                is DoneState -> {
                    view = inflater.inflate(R.layout.mapbox_layers_dialog_text, layout, false) as TextView

                    view!!.setText(0)
                    listener = MultiActionClickListener(picker, ar)
                }
                is RegionRequest -> {
                    view = inflater.inflate(R.layout.mapbox_layers_dialog_link, layout, false) as TextView

                    view!!.setText(ar.index)
                    listener = ActionClickListener(picker, ar)
                }
                is IdleState -> {
                    // Separators are added straight to the layout with no listener, so view stays
                    // null and the shared add step below skips them.
                    inflater.inflate(R.layout.mapbox_layers_dialog_separator, layout, false).let { v ->
                        layout.addView(v)
                    }
                }
            }

            if (view != null) {
                view.setOnClickListener(listener)

                layout.addView(view)
            }
        }

        picker.dialog = picker.builder.show()
    }

    override fun onPause() {
        super.onPause()
        mapboxMap?.let {
            // Records the last camera so a recreated view starts there.
            savedCameraPosition = it.cameraPosition
        }

        mapView.onPause()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Drops every map-bound reference. A new view must go through onMapReady and applyStyle again
     * before the map is used.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        tileGenerator = null
        locationComponent = null
        mapView.onDestroy()
        mapReadyListeners.clear()
        mapboxMap = null
        style = null
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()

        // Re-activates only when a style is held but no component exists, for example when
        // permission was missing when the style was applied.
        if (locationComponent == null && style != null) {
            activateLocationComponent()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onStop() {
        super.onStop()

        mapView.onStop()
    }

    /**
     * For example, at density 2.0 with left 10 and bottom 20, the compass margins become 18 and 28
     * and the attribution margins 26 and 36. The values are kept in mapPadding. The camera is
     * shifted only while idle and when ignoreCamera is false.
     */
    open fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int, ignoreCamera: Boolean) {
        assertNotNull(mapboxMap, "mapboxMap")
        val density = mapView.resources.displayMetrics.density
        mapPadding.left = left
        mapPadding.top = top
        mapPadding.right = right
        mapPadding.bottom = bottom

        mapOverlaysView.setPadding(left, top, right, bottom)

        with(mapboxMap!!) {
            setPadding(left, top, right, bottom)

            uiSettings.setCompassMargins(
                    Math.round(4 * density) + left,
                    Math.round(4 * density) + top,
                    Math.round(4 * density) + right,
                    Math.round(4 * density) + bottom)

            uiSettings.setAttributionMargins(
                    Math.round(8 * density) + left,
                    0,
                    0,
                    Math.round(8 * density) + bottom)

            if (cameraIdle && !ignoreCamera) {
                val cameraUpdate = CameraUpdateFactory.paddingTo(
                        doubleArrayOf(left * 1.0, top * 1.0, right * 1.0, bottom * 1.0))
                moveCamera(cameraUpdate)
            }
        }
    }

    /**
     * Every programmatic move ends follow mode first. The camera counts as busy until the next
     * idle or cancel callback.
     */
    open fun moveCamera(cameraUpdate: CameraUpdate) {
        assertNotNull(mapboxMap, "mapboxMap")
        stopFollowing()
        cameraIdle = false
        with(mapboxMap!!) {
            moveCamera(cameraUpdate)
        }
    }

    open fun animateCamera(cameraUpdate: CameraUpdate) {
        assertNotNull(mapboxMap, "mapboxMap")
        stopFollowing()
        cameraIdle = false
        with(mapboxMap!!) {
            // Animations use a fixed 300 ms duration.
            animateCamera(cameraUpdate, 300)
        }
    }

    @OnClick
    fun onMyLocationButtonClick(view: View) {
        AnalyticsManager.INSTANCE.logViewClick(view)
        // The flow checks or requests permission and reports back through FragmentCallback.
        locationPermissionFlow.requestLocationPermission(this, FragmentCallback(this))
    }

    companion object {
        val DEFAULT_VALUE = 0

        @JvmStatic
        fun newInstance(regionId: String?, options: w_2): CommonMapFragment {
            return CommonMapFragment().apply {
                setArguments(Bundle().apply {
                    putParcelable("MapboxMapOptions", options)
                    putString("region_id", regionId)
                })
            }
        }

        @JvmStatic
        fun defaultMapOptions(context: Context): w_2 {
            val options = w_2.createFromAttributes(context)
            options.setPrefetchZoomDelta(4)
            options.textureMode(true)
            options.scrollGesturesEnabled(true)
            options.logoEnabled(false)
            options.compassGravity(Gravity.START or Gravity.TOP)
            options.attributionGravity(Gravity.START or Gravity.BOTTOM)
            options.attributionMargins(context.resources.displayMetrics.density.let {
                intArrayOf(Math.round(8f * it), 0, 0, Math.round(8f * it))
            })
            options.foregroundLoadColor(StreamCopier.resolveColor(context, R.attr.mainBackgroundColor))
            return options
        }
    }
}
