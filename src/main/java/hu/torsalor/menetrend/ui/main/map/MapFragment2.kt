/*
 * Shows a region's transit map with overlay layers and opens a place action (a support action
 * mode) for whatever the user or the fragment arguments point at. onCreate parses the arguments
 * and saved state into layer visibility and per-layer data. onCreateView finds or adds the child
 * map fragment and waits for the map. onStyleLoaded attaches and starts every layer and opens the
 * requested action once. Layers are started in onResume and stopped in onPause only while
 * styleLoaded is true, and are detached when the style unloads or the view is destroyed. A loading
 * counter plus a small state machine drive a delayed loading indicator.
 */
package hu.torsalor.menetrend.ui.main.map

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import base.BaseFragment
import app.map.layers.BikeRentalLayer
import app.map.layers.BikeRentalMapLayer
import app.map.layers.PathOverlay
import app.map.layers.ShapeOverlay
import app.map.layers.StationOverlay
import app.map.layers.StopsMapLayer
import app.map.layers.UserPlaceMapLayer
import app.map.layers.VehicleLayer
import app.map3.PlaceActionCallback
import app.map3.RouteMapState
import mapinfo.InfoWindowManager
import mapquery.queryFirstFeature
import app.ui.actions.UiActionRunnable
import uiactions.UiHideRunnable
import com.evernote.android.state.StateSaver
import app.config.ConfigStore
import app.widget.RegionApi
import app.widget.TextFormatter
import analytics.AnalyticsManager
import butterknife.BindView
import butterknife.ButterKnife
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.mapbox.mapboxsdk.maps.Style
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import java.util.Date
import kotlin.math.roundToInt
import theme.ContentInsets
import theme.ThemeApplier
import transit.api.Itinerary
import transit.api.StopGroup as Station
import transit.api.TripInfo as BikeRentalStation
import transit.api.Trip
import ids.TripId
import ids.StopId
import transit.model.PathInfo
import transit.model.Place
import transit.model.Stop

/**
 * Every layer gets this fragment in its constructor, so the overridden host methods below
 * (setSelection, showStop, showRoute, showDeparture, setLoading, updatePlace, showPlace) are how
 * callers reach the screen and its place actions.
 */
class MapFragment2 : BaseFragment(), OnMapReadyCallback, CommonMapFragment.StyleHost, BikeRentalMapLayer.BikeRentalHost, MapboxMap.OnMapClickListener, PlaceActionCallback.PlaceActionHost, MapboxMap.OnMapLongClickListener {
    private lateinit var bikeRentalLayer: BikeRentalLayer
    private lateinit var stationsLayer: StationOverlay
    private lateinit var stopsLayer: StopsMapLayer
    private lateinit var pathsLayer: PathOverlay
    private lateinit var vehiclesLayer: VehicleLayer
    private lateinit var userPlaceLayer: UserPlaceMapLayer
    /**
     * The order set in onCreate matters: attach, start and detach run in this order, and
     * onMapClick asks the layers in this order, so an earlier layer wins when two layers match the
     * same feature.
     */
    private lateinit var allLayers: List<BikeRentalMapLayer>
    private var actionMode: ActionMode? = null
    private var currentAction: PlaceActionCallback? = null
    /**
     * Holds a place action that must be reopened. onPause, onSaveInstanceState or the restored
     * bundle set it, and onStyleLoaded uses it once and then clears it.
     */
    private var savedAction: PlaceActionCallback.PlaceActionState? = null
    /**
     * While true, the loading indicator stays on even with loadingCount at zero. updatePlace sets
     * it for a place that is still loading, and showPlace and refreshMap clear it.
     */
    private var placeSelected = false
    private var allStopsVisible = true
    private var vehiclesVisible = true
    private var bikeStationsVisible = true
    private var shapesVisible = false
    /**
     * Counts overlapping setLoading(true) calls. setLoading never lets it go below zero.
     */
    private var loadingCount = 0

    @BindView(R.id.loading_view)
    lateinit var loadingView: View

    @BindView(R.id.map_overlays)
    lateinit var mapOverlays: View

    private lateinit var loadingViewHolder: LoadingViewHolder
    var mapFragment: CommonMapFragment? = null
    private var mapboxMap: MapboxMap? = null
    /**
     * True only between onStyleLoaded and onStyleUnloaded or onDestroyView. Layer start, stop and
     * detach calls are guarded by it, so layers are only touched while they are attached to a
     * style.
     */
    private var styleLoaded = false
    /**
     * Built in onCreate from the fragment arguments. Its center and title are cleared after their
     * first use in onStyleLoaded.
     */
    private lateinit var mapArguments: RouteMapState
    private lateinit var shapesLayer: ShapeOverlay

    init {
        // Set in init so the host calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)
    }

    /**
     * Returns null until onCreateView has stored mapFragment.
     */
    override fun getDataSource(): InfoWindowManager? = mapFragment?.infoWindowManager

    /**
     * A second style can load while layers are still attached to the first one. In that case they
     * are stopped (only if resumed, as onResume started them only then) and detached before being
     * attached again, so no layer is attached twice.
     */
    override fun onStyleLoaded(style: Style) {
        val map = mapboxMap!!
        if (styleLoaded) {
            if (isResumed) {
                for (layer in allLayers) layer.stop()
            }
            for (layer in allLayers) layer.detach()
        }

        styleLoaded = true
        for (layer in allLayers) {
            // Relies on onCreateView having set mapFragment and on the map view existing; either
            // `!!` throws otherwise.
            layer.attach(requireContext(), mapFragment!!.mapView!!, map, style)
        }
        // Layers are started only after all of them are attached.
        for (layer in allLayers) layer.start()

        // The kind of center picks the action: a Station, a Stop or a BikeRentalStation gets its
        // own action, and any other non-null center is treated as a plain coordinate. With no
        // center, a title alone opens a generic action for the region.
        val arguments = mapArguments
        val center = arguments.center
        if (center is Station) {
            startStationAction(center)
        } else if (center is Stop) {
            startStopAction(center)
        } else if (center is BikeRentalStation) {
            startBikeStationAction(center)
        } else if (center != null) {
            startLocationAction(center.latitude, center.longitude)
        } else {
            with(arguments) {
                if (title != null) {
                    startMapAction(PlaceActionCallback(this@MapFragment2, regionId, title!!))
                }
            }
        }

        // Clearing these means a later style reload does not reopen the initial action.
        arguments.center = null
        arguments.title = null

        // Runs after the initial action. startMapAction finishes whatever action mode is running,
        // so a restored action replaces the one opened from the arguments.
        savedAction?.let { startMapAction(PlaceActionCallback(this@MapFragment2, mapArguments.regionId, it)); savedAction = null }
    }

    /**
     * The vehicle's category is looked up as a GTFS route id in the region's loaded database.
     * Navigation to the trip details happens only when both that route and vehicleRef exist;
     * otherwise only the analytics event is logged.
     */
    override fun setSelection(vehicle: Trip) {
        AnalyticsManager.INSTANCE.logInfoWindowClick("vehicle")
        val routeName = vehicle.category
        val route = if (routeName != null) ContentManager.getLoadedDatabaseForRegion(mapArguments.regionId).getRouteByGtfsId(routeName) else null

        if (route != null && vehicle.vehicleRef != null) {
            val screen = Screen.TripDetailScreen(mapArguments.regionId, route.id, vehicle.vehicleRef!!,
                    null, null, null, null)
            MainActivity.switchToView(activity, screen, null, false)
        }
    }

    override fun onInsetsChanged(insets: ContentInsets) {
        // Insets can arrive before ButterKnife has bound the views, hence the initialization
        // check.
        if (::mapOverlays.isInitialized) {
            mapOverlays.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        }
        // The map padding is copied from mapOverlays so the two stay equal. It is updated only
        // once the map exists and while this fragment is not hidden.
        if (mapboxMap != null && !isHidden) {
            mapFragment?.setMapPadding(mapOverlays.paddingLeft, mapOverlays.paddingTop,
                    mapOverlays.paddingRight, mapOverlays.paddingBottom, false)
        }
    }

    /**
     * Called directly from onCreateView when the map already exists, otherwise later through
     * mapReadyListeners. The child fragment is looked up again here instead of using the
     * mapFragment field.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        mapboxMap.addOnMapClickListener(this)
        mapboxMap.addOnMapLongClickListener(this)
        val mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as CommonMapFragment
        mapFragment.setMapPadding(mapOverlays.paddingLeft, mapOverlays.paddingTop,
                mapOverlays.paddingRight, mapOverlays.paddingBottom, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        mapArguments = RouteMapState(arguments, true)
        // RouteMapState has already read these keys. Removing them means that when the fragment is
        // recreated and onCreate parses the arguments again, the initial location is not applied a
        // second time.
        arguments.remove("latitude")
        arguments.remove("longitude")
        arguments.remove("address")
        arguments.remove("zoom")

        // On first creation the stored preferences apply only in overview mode, so in any other
        // mode every layer starts hidden. Vehicles also need realtime for the region, and bike
        // stations need both bike rental data and realtime; these are the same conditions
        // onPrepareOptionsMenu uses to show the menu items.
        if (savedInstanceState == null) {
            val prefs = App.getInstance().preferences
            allStopsVisible = mapArguments.isOverviewMode && prefs.getBoolean("map_all_stops_visible", true)
            vehiclesVisible = (mapArguments.isOverviewMode && RegionApi.getForRegion(mapArguments.regionId).realtimeEnabled
                    && prefs.getBoolean("map_vehicles_visible", true))
            bikeStationsVisible = (mapArguments.isOverviewMode
                    && ConfigStore.INSTANCE.dataConfig.getDataForRegion(mapArguments.regionId).features.hasBikeRentalData
                    && RegionApi.getForRegion(mapArguments.regionId).realtimeEnabled
                    && prefs.getBoolean("map_bike_stations_visible", true))
            shapesVisible = mapArguments.isOverviewMode && prefs.getBoolean("map_shapes_visible", false)
        } else {
            // Reads back the keys written in onSaveInstanceState; a missing key gives false.
            allStopsVisible = savedInstanceState.getBoolean("all_stops_visible")
            vehiclesVisible = savedInstanceState.getBoolean("vehicles_visible")
            bikeStationsVisible = savedInstanceState.getBoolean("bike_stations_visible")
            shapesVisible = savedInstanceState.getBoolean("shapes_visible")
        }

        val regionId: String = mapArguments.regionId
        shapesLayer = ShapeOverlay(regionId, this)
        bikeRentalLayer = BikeRentalLayer(regionId, this)
        stationsLayer = StationOverlay(regionId, this)
        stopsLayer = StopsMapLayer(regionId, this)
        pathsLayer = PathOverlay(regionId, this)
        vehiclesLayer = VehicleLayer(regionId, this)
        userPlaceLayer = UserPlaceMapLayer(this)
        allLayers = listOf(shapesLayer, bikeRentalLayer, stationsLayer, stopsLayer, pathsLayer, vehiclesLayer, userPlaceLayer)

        // Each layer property set from here on is followed by a refresh call only when the layer
        // is already attached, the same pattern the menu toggles use.
        with(shapesLayer) {
            setVisible(shapesVisible)
            if (isAttached) {
                this.rerender()
            }
        }
        with(bikeRentalLayer) {
            setVisible(bikeStationsVisible)
            if (isAttached) {
                this.scheduleRender()
            }
        }
        // Stores the id of the bike station used as center, or null for any other kind of center.
        bikeRentalLayer.lastRegion = (mapArguments.center as? BikeRentalStation)?.id
        stationsLayer.setVisible(allStopsVisible)

        // Collect the ids of every stop that lies on one of the shown paths
        val stopIds = mutableSetOf<StopId>()
        mapArguments.paths?.let { paths ->
            for (path in paths.iterator()) {
                for (step in path.segments) {
                    // Walks indices 0 through legs.size - 1 and asks the segment for the stop at
                    // each index, skipping null stops and null ids. Example: with 3 legs it calls
                    // getStopAt(0), (1) and (2); with no legs the guard below skips the loop.
                    var index = 0
                    val toIndex = step.legs.size - 1
                    if (index <= toIndex) {
                        do {
                            val index2 = index
                            index++
                            val stop = step.getStopAt(index2)
                            stop?.id?.let { stopIds.add(it) }
                        } while (index <= toIndex)
                    }
                }
            }
        }
        // The collected path stops are handed to the stops layer as ignoredStopIds.
        stopsLayer.ignoredStopIds = stopIds
        if (stopsLayer.isAttached) stopsLayer.scheduleRefresh()

        // Explicitly requested stops become alwaysVisibleStopIds. Stops with a null id are
        // skipped, and with no stops the set stays empty.
        val stops = mapArguments.stops
        val alwaysVisibleStopIds = mutableSetOf<StopId>()
        if (stops != null) {
            for (stop in stops) {
                stop.id?.let { alwaysVisibleStopIds.add(it) }
            }
        }
        stopsLayer.alwaysVisibleStopIds = alwaysVisibleStopIds
        if (stopsLayer.isAttached) stopsLayer.scheduleRefresh()

        stopsLayer.setAllStopsVisible(allStopsVisible)

        // A missing place list becomes an empty list, while a missing path list stays null.
        pathsLayer.places = mapArguments.places ?: emptyList()
        if (pathsLayer.isAttached) pathsLayer.scheduleReload()

        pathsLayer.paths = mapArguments.paths?.asList()
        // Captions are shown only when the mode is exactly "path".
        pathsLayer.showCaptions = mapArguments.mode == "path"
        if (pathsLayer.isAttached) pathsLayer.scheduleReload()

        // Dismisses and forgets any route label handle the paths layer still holds.
        pathsLayer.routeLabelHandle?.dismiss()
        pathsLayer.routeLabelHandle = null

        val routes = mapArguments.routes
        // An empty route list is passed as null, the same as no list.
        vehiclesLayer.routeIds = if (routes == null || routes.isEmpty()) null else routes
        if (vehiclesLayer.isAttached) vehiclesLayer.scheduleRender()

        val paths = mapArguments.paths
        // Only RoutedItinerary segments with a non-null segmentRef add a trip id. Example: three
        // segments where one is routed with a ref give a list of one id. If no segment qualifies,
        // the empty list becomes null.
        vehiclesLayer.tripIds = if (paths != null) {
            val tripIds = mutableListOf<TripId>()
            for (path in paths.iterator()) {
                for (step in path.segments) {
                    if (step is Itinerary.RoutedItinerary) step.segmentRef?.let { tripIds.add(it) }
                }
            }
            tripIds.ifEmpty { null }
        } else {
            null
        }
        if (vehiclesLayer.isAttached) vehiclesLayer.scheduleRender()

        vehiclesLayer.allVehiclesVisible = vehiclesVisible
        if (vehiclesLayer.isAttached) vehiclesLayer.scheduleRender()
    }

    /**
     * Only one action is active at a time: a running action mode is finished first. currentAction
     * records the callback so onPause and onSaveInstanceState can snapshot it. The activity must
     * be an AppCompatActivity.
     */
    private fun startMapAction(callback: PlaceActionCallback) {
        actionMode?.finish()
        actionMode = null
        currentAction = null
        currentAction = callback
        actionMode = (activity as AppCompatActivity).delegate.startSupportActionMode(callback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewGroup = inflater.inflate(R.layout.fragment_map_2, container, false)
        // Binding must happen before mapOverlays and loadingView are used below. The insets come
        // from the host, which must be a MainActivity.
        ButterKnife.bind(this, viewGroup)
        val insets = (activity as MainActivity).paddingInsets
        mapOverlays.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Creating the holder makes the loading view invisible and sets its state to hidden before
        // the first update.
        loadingViewHolder = LoadingViewHolder(loadingView)
        updateLoadingIndicator()
        val mapFragment: CommonMapFragment
        // Without saved state, an existing child map fragment is reused. Only if none exists is a
        // new one created, with a camera computed from the arguments.
        if (savedInstanceState == null) {
            var fragment = childFragmentManager.findFragmentById(R.id.map_container) as CommonMapFragment?
            if (fragment == null) {
                val options = CommonMapFragment.defaultMapOptions(inflater.context)
                // mapOverlays has only just been inflated, so its size may be zero. In that case
                // the fallback is the screen width and 90% of the screen height. Example:
                // 1080×2400 px at density 2.75 gives 1080×2160 px, which is 393×785 dp, and the
                // camera rectangle becomes 354×667.
                var width = mapOverlays.width
                var height = mapOverlays.height
                val metrics = mapOverlays.context.resources.displayMetrics
                if (width <= 0 || height <= 0) {
                    width = metrics.widthPixels
                    height = (metrics.heightPixels * 0.9).toInt()
                }
                val widthDp = (width / metrics.density).roundToInt()
                val heightDp = (height / metrics.density).roundToInt()
                val position = mapArguments.getCameraPosition(Rect(0, 0,
                        (widthDp * 0.9).roundToInt(),
                        (heightDp * 0.85).roundToInt()))
                // getCameraPosition must return a position here; `!!` throws otherwise.
                options.camera(CameraPosition.Builder().target(LatLng(position!!.latitude, position.longitude)).zoom(position.zoom).build())
                fragment = CommonMapFragment.newInstance(mapArguments.regionId, options)
                childFragmentManager.beginTransaction().add(R.id.map_container, fragment).commit()
            }
            mapFragment = fragment
        } else {
            // After recreation the child fragment manager has restored the map fragment, so it is
            // only looked up.
            mapFragment = childFragmentManager.findFragmentById(R.id.map_container) as CommonMapFragment
        }
        this.mapFragment = mapFragment
        (mapFragment.mapboxMap) ?.let { onMapReady(it) } ?: mapFragment.mapReadyListeners.add(this)
        if (savedInstanceState != null && savedInstanceState.containsKey("current_action_mode")) {
            // Only read here. It is applied once the style loads in onStyleLoaded.
            savedAction = savedInstanceState.getParcelable("current_action_mode")
        }

        return viewGroup
    }

    // Shows the loading view after a short delay while anything is loading, hides it with a delay otherwise
    private fun updateLoadingIndicator() {
        // Nothing loading and no place pending: IS_SHOWING becomes WILL_HIDE with the hide posted
        // after 350 ms, and WILL_SHOW becomes HIDDEN with the pending show cancelled. Otherwise
        // HIDDEN becomes WILL_SHOW with the show posted after 250 ms, and WILL_HIDE returns to
        // IS_SHOWING with the pending hide cancelled. Any other state is left as is, so a load
        // that ends within 250 ms cancels the show before it runs.
        if (loadingCount <= 0 && !placeSelected) {
            when (loadingViewHolder.state) {
                LoadingViewHolder.STATE_IS_SHOWING -> {
                    loadingViewHolder.state = LoadingViewHolder.STATE_WILL_HIDE
                    loadingViewHolder.view.postDelayed(loadingViewHolder.hideRunnable, 350L)
                }
                LoadingViewHolder.STATE_WILL_SHOW -> {
                    loadingViewHolder.state = LoadingViewHolder.STATE_HIDDEN
                    loadingViewHolder.view.removeCallbacks(loadingViewHolder.showRunnable)
                }
            }
        } else {
            when (loadingViewHolder.state) {
                LoadingViewHolder.STATE_HIDDEN -> {
                    loadingViewHolder.state = LoadingViewHolder.STATE_WILL_SHOW
                    loadingViewHolder.view.postDelayed(loadingViewHolder.showRunnable, 250L)
                }
                LoadingViewHolder.STATE_WILL_HIDE -> {
                    loadingViewHolder.state = LoadingViewHolder.STATE_IS_SHOWING
                    loadingViewHolder.view.removeCallbacks(loadingViewHolder.hideRunnable)
                }
            }
        }
    }

    /**
     * A long click always opens a location action at the pressed point and consumes the event.
     */
    override fun onMapLongClick(point: LatLng): Boolean {
        AnalyticsManager.INSTANCE.logUiInteraction("map_longclick", null, null)
        startLocationAction(point.latitude, point.longitude)
        return true
    }

    /**
     * Each layer toggle flips its flag, updates its layer and sets the item's check mark from the
     * new value. The value is saved to preferences only in overview mode, so other map modes leave
     * the stored defaults unchanged. bool is set in every branch that reaches isChecked, because
     * the other branches return early.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val bool: Boolean

        with(item) {
            when (itemId) {
                R.id.action_layer_vehicles -> {
                    vehiclesVisible = !vehiclesVisible
                    bool = vehiclesVisible
                    if (mapArguments.isOverviewMode) {
                        App.getInstance().preferences.putBoolean("map_vehicles_visible", vehiclesVisible)
                    }
                    with(vehiclesLayer) {
                        allVehiclesVisible = vehiclesVisible
                        if (vehiclesLayer.isAttached) scheduleRender()
                    }
                }
                R.id.action_layer_shapes -> {
                    shapesVisible = !shapesVisible
                    bool = shapesVisible
                    if (mapArguments.isOverviewMode) {
                        App.getInstance().preferences.putBoolean("map_shapes_visible", shapesVisible)
                    }
                    with(shapesLayer) {
                        setVisible(shapesVisible)
                        if (isAttached) rerender()
                    }
                }
                R.id.action_layer_stops -> {
                    allStopsVisible = !allStopsVisible
                    bool = allStopsVisible
                    if (mapArguments.isOverviewMode) {
                        App.getInstance().preferences.putBoolean("map_all_stops_visible", allStopsVisible)
                    }
                    // One toggle controls both the stops layer and the stations layer.
                    stopsLayer.setAllStopsVisible(allStopsVisible)
                    stationsLayer.setVisible(allStopsVisible)
                }
                R.id.action_layer_bike_stations  -> {
                    bikeStationsVisible = !bikeStationsVisible
                    bool = bikeStationsVisible
                    if (mapArguments.isOverviewMode) {
                        App.getInstance().preferences.putBoolean("map_bike_stations_visible", bikeStationsVisible)
                    }
                    with(bikeRentalLayer) {
                        setVisible(bikeStationsVisible)
                        if (isAttached) scheduleRender()
                    }
                }
                R.id.action_sharpen -> {
                    // Animates the zoom to the nearest whole level over 300 ms, for example 14.6
                    // to 15. onPrepareOptionsMenu always hides and disables this item.
                    mapboxMap?.let { map -> map.animateCamera(CameraUpdateFactory.zoomTo(map.cameraPosition.zoom.roundToInt().toDouble()), 300) }
                    return true
                }
                else -> return false
            }

            isChecked = bool
        }

        return true
    }

    override fun onPause() {
        super.onPause()
        // Layers are stopped only when a style is loaded, since only then were they attached and
        // started.
        if (styleLoaded) {
            for (layer in allLayers) {
                layer.stop()
            }
        }
        // Snapshots the open action so onStyleLoaded can reopen it.
        currentAction?.let { savedAction = PlaceActionCallback.PlaceActionState(it) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val subMenu = menu.findItem(R.id.menu_map_settings).subMenu!!
        val peljItem = subMenu.findItem(R.id.action_layer_vehicles)
        val bikeStationsItem = subMenu.findItem(R.id.action_layer_bike_stations)
        val allStopsItem = subMenu.findItem(R.id.action_layer_stops)
        val allShapesItem = subMenu.findItem(R.id.action_layer_shapes)
        // Only the region id "budapest" gets its own bike station title.
        val bikeStationTitle = if (mapArguments.regionId == "budapest") R.string.map_layer_bike_stations_bkk else R.string.map_layer_bike_stations
        // The vehicle and bike station items are shown under the same conditions onCreate uses for
        // their default visibility.
        peljItem.setVisible(RegionApi.getForRegion(mapArguments.regionId).realtimeEnabled)
        bikeStationsItem.setVisible(ConfigStore.INSTANCE.dataConfig.getDataForRegion(mapArguments.regionId).features.hasBikeRentalData && RegionApi.getForRegion(mapArguments.regionId).realtimeEnabled)
        val overviewMode = mapArguments.isOverviewMode
        // Check marks mirror the current flags. Titles differ between overview mode and other
        // modes.
        allStopsItem.setChecked(allStopsVisible).setTitle(if (overviewMode) R.string.map_layer_stops else R.string.map_layer_all_stops)
        peljItem.setChecked(vehiclesVisible).setTitle(if (overviewMode) R.string.map_layer_vehicles else R.string.map_layer_all_vehicles)
        bikeStationsItem.setChecked(bikeStationsVisible).setTitle(bikeStationTitle)
        allShapesItem.setChecked(shapesVisible).setTitle(if (overviewMode) R.string.map_layer_shapes else R.string.map_layer_all_shapes)
        // The sharpen item is always hidden and disabled here.
        subMenu.findItem(R.id.action_sharpen).setVisible(false).setEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        val arguments = requireArguments()
        // A "path" argument switches the header to a route-specific one. With a positive route_id,
        // that route must exist in the loaded database or `!!` throws; otherwise a planned-route
        // title is used.
        val response = arguments.getParcelable<PathInfo?>("path")
        if (response != null) {
            val routeId = arguments.getInt("route_id")
            if (routeId > 0) {
                val route = ContentManager.getLoadedDatabaseForRegion(mapArguments.regionId).getRouteById(routeId)!!
                ThemeApplier(this).applyDimmedTheme(route.name + " (" + TextFormatter.formatTimeRange(Date(response.endTime), Date(response.startTime)) + ")", route.shortName)
            } else {
                ThemeApplier(this).applyDimmedTheme(getString(R.string.planned_route), TextFormatter.formatTimeRange(Date(response.endTime), Date(response.startTime)))
            }
        } else {
            ThemeApplier(this).applyDimmedTheme(getString(R.string.dashboard_map), null)
        }
        // If no style is loaded yet, the layers are started later in onStyleLoaded instead.
        if (styleLoaded) {
            for (layer in allLayers) {
                layer.start()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The place has finished loading: placeSelected is cleared so the indicator can hide, then the
     * popup opens.
     */
    override fun showPlace(place: Place) {
        userPlaceLayer.setPlace(place)
        placeSelected = false
        this.updateLoadingIndicator()
        userPlaceLayer.showPlacePopup()
    }

    override fun onPlaceDeselected() {
        userPlaceLayer.setPlace(null)
    }

    /**
     * Example: with a count of 2, two false calls bring it to 0, and a third false call keeps it
     * at 0.
     */
    override fun setLoading(loading: Boolean) {
        loadingCount = if (loading) loadingCount + 1 else 0.coerceAtLeast(loadingCount - 1)
        updateLoadingIndicator()
    }

    /**
     * While the place is still loading, the popup is held back and placeSelected keeps the
     * indicator on until showPlace or refreshMap clears it.
     */
    override fun updatePlace(place: Place, loading: Boolean) {
        userPlaceLayer.setPlace(place)
        if (loading) {
            placeSelected = true
            updateLoadingIndicator()
            return
        }
        userPlaceLayer.showPlacePopup()
    }

    override fun showStop(stop: Stop) {
        AnalyticsManager.INSTANCE.logInfoWindowClick("stop")
        startStopAction(stop)
    }

    /**
     * Each start*Action helper passes a different kind of target to its own PlaceActionCallback
     * constructor, and all of them go through startMapAction.
     */
    private fun startLocationAction(latitude: Double, longitude: Double) {
        startMapAction(PlaceActionCallback(this, mapArguments.regionId, latitude, longitude))
    }

    private fun startBikeStationAction(item: BikeRentalStation) {
        startMapAction(PlaceActionCallback(this, mapArguments.regionId, item))
    }

    private fun startStationAction(stationGroup: Station) {
        startMapAction(PlaceActionCallback(this, mapArguments.regionId, stationGroup))
    }

    /**
     * Forgets the action mode and current action without finishing them, so a later pause or save
     * records no action. It also clears placeSelected so the indicator can hide.
     */
    override fun refreshMap() {
        actionMode = null
        currentAction = null
        placeSelected = false
        updateLoadingIndicator()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_map_2, menu)
    }

    private fun startStopAction(stop: Stop) {
        startMapAction(PlaceActionCallback(this, mapArguments.regionId, stop))
    }

    /**
     * Layers were already stopped in onPause, so only detach is needed here. Resetting styleLoaded
     * keeps a later onStyleLoaded on a new view from detaching them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        actionMode?.finish()
        actionMode = null
        if (styleLoaded) {
            for (layer in allLayers) {
                layer.detach()
            }
        }
        styleLoaded = false
    }

    override fun showDeparture(item: BikeRentalStation) {
        AnalyticsManager.INSTANCE.logInfoWindowClick("bike-rental-station")
        startBikeStationAction(item)
    }

    /**
     * Mirrors the teardown in onStyleLoaded. It returns early when no layers are attached and
     * stops layers only while resumed, because onPause has already stopped them otherwise.
     */
    override fun onStyleUnloaded(style: Style) {
        mapboxMap!!
        if (!styleLoaded) return

        if (isResumed) {
            for (layer in allLayers) layer.stop()
        }

        for (layer in allLayers) layer.detach()

        styleLoaded = false
    }

    /**
     * Gathers the source ids of every layer and queries the first feature at the click point,
     * passing 18 to the query. It then picks the first layer, in allLayers order, whose
     * onFeatureLongClick returns true, and returns that layer's onFeatureClick result. It returns
     * false when the context, map, feature or matching layer is missing.
     */
    override fun onMapClick(point: LatLng): Boolean {
        val context = context ?: return false
        val mapboxMap = mapboxMap ?: return false

        val sourceIds = mutableListOf<String>()
        for (layer in allLayers) sourceIds.addAll(layer.sourceIds)

        val clickedFeature = queryFirstFeature(mapboxMap, context, point, 18, *sourceIds.toTypedArray()) ?: return false
        val matchedLayer = allLayers.firstOrNull { it.onFeatureLongClick(clickedFeature) } ?: return false

        return matchedLayer.onFeatureClick(clickedFeature)
    }

    override fun showRoute(station: Station) {
        AnalyticsManager.INSTANCE.logInfoWindowClick("station")
        startStationAction(station)
    }

    /**
     * Writes the keys onCreate reads back. The open action is parceled under
     * "current_action_mode", which onCreateView reads, and savedAction is updated at the same
     * time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        with(outState) {
            putBoolean("all_stops_visible", allStopsVisible)
            putBoolean("vehicles_visible", vehiclesVisible)
            putBoolean("bike_stations_visible", bikeStationsVisible)
            putBoolean("shapes_visible", shapesVisible)
            currentAction?.let { savedAction = PlaceActionCallback.PlaceActionState(it); putParcelable("current_action_mode", savedAction) }
            StateSaver.saveInstanceState(this@MapFragment2, this)
        }
    }

    /**
     * Holds the loading view, its state (HIDDEN 0, WILL_SHOW 1, IS_SHOWING 2, WILL_HIDE 3) and the
     * two runnables that updateLoadingIndicator posts and cancels on that view. The view starts
     * out invisible.
     */
    internal class LoadingViewHolder(val view: View) {
        var state = STATE_HIDDEN
        val showRunnable: Runnable = UiActionRunnable(this)
        val hideRunnable: Runnable = UiHideRunnable(this)

        companion object {
            const val STATE_HIDDEN = 0
            const val STATE_IS_SHOWING = 2
            const val STATE_WILL_HIDE = 3
            const val STATE_WILL_SHOW = 1
        }

        init {
            view.visibility = View.INVISIBLE
        }
    }

}
