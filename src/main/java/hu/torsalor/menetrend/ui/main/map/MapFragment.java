/*
 * Hosts an interactive map for one transit region. onResume posts a delayed MSG_INIT_MAP, and the
 * handler builds a MapContainerFragment whose starting camera comes from RouteMapState, then
 * registers this fragment through Z1(this). When the map object arrives in P, the fragment styles
 * it, registers callbacks, applies padding and the preferred tile type through updateMapType,
 * seeds the stop, vehicle and shape overlays, and reopens a place action mode from the arguments
 * or from saved state. The options menu toggles layers and map type and stores most choices in
 * preferences. The lifecycle methods pause, resume and release the overlays, the tile sources and
 * the location listener.
 */
package hu.torsalor.menetrend.ui.main.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseFragment;
import app.handler.SafeHandler;
import app.text.links.LinkHighlightMovement;
import app.location.Providers;
import app.location2.LocationUpdateListener;
import app.map3.CameraPosition2;
import app.map3.PlaceActionCallback;
import app.map3.RouteMapState;
import app.map2.MapContainerFragment;
import app.map5.RouteMarkerOverlay;
import app.map5.RouteOverlay;
import app.map5.StopMarkerOverlay;
import app.prefs.PreferencesWrapper;
import theme.ContentInsets;
import theme.ThemeApplier;
import map.tiles.MapsforgeTileSource;
import map.tiles.ShapeTileSource;
import geo.DistanceUtils;
import app.widget.RegionApi;
import app.widget.TextFormatter;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.CheckableButton;
import hu.torsalor.menetrend.ui.main.MainActivity;

import maps.api.h_2;
import maps.api.n_2;
import maps.api.p_2;
import maps.api.q_2;

import m9.k_2;
import m9.m_2;

import transit.impl.vegas.model.NativeRoute;
import transit.model.PathInfo;
import transit.model.Place;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * The fragment is its own SafeHandler listener, its own location listener, the receiver of the map
 * and its callbacks, and the host that PlaceActionCallback reports place changes to.
 */
public class MapFragment extends BaseFragment implements SafeHandler.MessageListener, LocationUpdateListener,
        k9.c_2.b_2, k9.c_2.e_2, k9.c_2.d_2, k9.d_2, k9.c_2.c_3,
        PlaceActionCallback.PlaceActionHost {
    /**
     * These are the two message codes handled in handleMessage. onPause removes both of them, so
     * neither one runs while the fragment is paused.
     */
    private static final int MSG_INIT_MAP = 1;
    private static final int MSG_SHOW_INFO_WINDOW = 2;

    /**
     * Built in onCreate from the fragment arguments. P sets center and title to null after using
     * them, so a later P call cannot open the same place action mode again.
     */
    public RouteMapState args;

    @BindView(R.id.map_overlays)
    public View mapOverlays;
    @BindView(R.id.map_copyright)
    public TextView map_copyright;
    @BindView(R.id.btn_my_location)
    public CheckableButton btnMyLocation;
    @BindView(R.id.map_hint)
    public View map_hint;
    @BindView(R.id.map_loading)
    public View map_loading;

    /**
     * Holds the mode returned by startSupportActionMode. startActionMode finishes it before
     * opening a new one and onDestroy finishes it. refreshMap only drops the reference.
     */
    public androidx.appcompat.view.ActionMode actionMode;
    /**
     * Stays null until P runs. While it is null, onOptionsItemSelected returns false and onResume
     * skips resuming the overlays.
     */
    public k9.c_2 googleMap;
    /**
     * Created by updatePlace and updated in place by showPlace. onPlaceDeselected calls b() on it
     * and sets it to null, which makes a later showPlace return early.
     */
    public m9.f_2 placeMarker;
    /**
     * If this is non-null when the fragment resumes, a MSG_SHOW_INFO_WINDOW is posted 100 ms
     * later. That message calls d() on the marker only when Z() reports true.
     */
    public m9.f_2 pendingMarker;

    /**
     * The three overlays are created in onCreate and get their Context in onCreateView. They
     * receive the map and the first camera snapshot in P, follow onResume and onPause, and have
     * their markers cleared in onDestroyView.
     */
    public StopMarkerOverlay routeLayer;
    public RouteMarkerOverlay vehicleLayer;
    public RouteOverlay shapeLayer;
    /**
     * Both tile overlays are created lazily by updateMapType and released in onDestroyView.
     * Because their fields are set to null there, the next P call creates them again for the new
     * map. The offline pair exists only after the "map_type" preference has left "online".
     */
    public m_2 regionTileOverlay;
    public ShapeTileSource regionTileProvider;
    public MapsforgeTileSource offlineTileProvider;
    public m_2 offlineTileOverlay;

    /**
     * Created by MSG_INIT_MAP on first show, or looked up by the tag "real_map" after recreation.
     * onResume posts the init message only while this field is null.
     */
    public MapContainerFragment realMapFragment;
    public SafeHandler handler;

    /**
     * The defaults are always overwritten in onCreate, either from preferences or from saved
     * state. onSaveInstanceState writes them back under matching keys.
     */
    public boolean allStopsVisible = true;
    public boolean vehiclesVisible = true;
    public boolean shapesVisible = false;
    public boolean trafficVisible = false;

    /**
     * The loading view is visible while pendingLoads is above zero or showLoader is true, so
     * clearing one of them does not hide it while the other still holds. onCreateView resets
     * pendingLoads to 0.
     */
    public int pendingLoads;
    public boolean showLoader;

    /**
     * savedActionMode is a snapshot of currentActionMode taken in onPause and onSaveInstanceState.
     * P reopens it and then clears it, so it is restored only once per map.
     */
    public PlaceActionCallback currentActionMode;
    public PlaceActionCallback.PlaceActionState savedActionMode;

    public MapFragment() {
        // Without this call the framework would never invoke onCreateOptionsMenu,
        // onPrepareOptionsMenu or onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
    }

    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.btn_my_location)
    public void onMyLocationClick(View view) {
        // The button itself is passed along, so the container fragment can act on that view.
        realMapFragment.gotoLocation(btnMyLocation);
    }

    @Override
    public void P(k9.c_2 googleMap) {
        this.googleMap = googleMap;

        // The dark style is applied only when the app reports a dark theme for the current
        // configuration. The raw resource is read fully into memory, decoded as UTF-8 and wrapped
        // in m9.e_2 before it is handed to the map.
        if (App.getInstance().isDarkThemeEnabled(requireContext().getResources().getConfiguration())) {
            Context context = requireContext();
            InputStream styleStream = context.getResources().openRawResource(R.raw.map_style_dark);
            m9.e_2 darkStyle;
            try {
                ByteArrayOutputStream styleBytes = new ByteArrayOutputStream();
                t8.i_2.a(styleStream, styleBytes, true, 1024);
                byte[] bytes = styleBytes.toByteArray();
                String styleJson = new String(bytes, "UTF-8");
                darkStyle = new m9.e_2(styleJson);
            } catch (IOException e) {
                // An I/O failure becomes Resources.NotFoundException, with a message naming the
                // resource id and the cause.
                throw new Resources.NotFoundException(
                        "Failed to read resource " + R.raw.map_style_dark + ": " + e);
            }
            try {
                googleMap.a.w3(darkStyle);
            } catch (RemoteException e) {
                throw new k_2(e);
            }
        }

        // Register this fragment for the map's camera and click callbacks
        try {
            googleMap.a.U2(new h_2(this));
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        try {
            googleMap.a.l1(new q_2(this));
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        try {
            googleMap.a.u7(new k9.m_2(this));
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        try {
            googleMap.a.a3(new p_2(this));
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        MapListener cameraMoveListener = new MapListener();
        try {
            googleMap.a.n6(new n_2(cameraMoveListener));
        } catch (RemoteException e) {
            throw new k_2(e);
        }

        // The cast requires the host activity to be MainActivity, and any other host throws
        // ClassCastException. The insets are the same ones onCreateView applies to the overlay
        // views, so the map and the controls line up.
        ContentInsets insets = ((MainActivity) getActivity()).paddingInsets;
        if (realMapFragment != null) {
            realMapFragment.setMapPadding(insets.left, insets.top, insets.right, insets.bottom);
        }
        k9.a_2 uiSettings = googleMap.g();
        try {
            ((l9.e_2) uiSettings.a).K1(false);
        } catch (RemoteException e) {
            throw new k_2(e);
        }

        // The location layer and the my-location button are enabled only once permission is
        // granted. onCreateView leaves the button INVISIBLE, and onResume repeats this check in
        // case permission is granted later.
        if (App.getInstance().isLocationPermissionGranted()) {
            googleMap.i(true);
            btnMyLocation.setVisibility(View.VISIBLE);
        }

        // Runs before the overlays are seeded, so the tile overlays are in place when the markers
        // are first drawn.
        updateMapType();

        // One camera and bounds snapshot is taken and given to all three overlays, so they start
        // from the same view.
        CameraPosition currentCameraPosition = googleMap.e();
        LatLngBounds currentVisibleBounds = googleMap.f().a().x;
        routeLayer.setInitialMapData(googleMap, currentCameraPosition, currentVisibleBounds);
        vehicleLayer.setInitialMapData(googleMap, currentCameraPosition, currentVisibleBounds);
        shapeLayer.setInitialMapData(googleMap, currentCameraPosition, currentVisibleBounds);

        // A center position wins over a title. When both are present, only the coordinate-based
        // action mode opens.
        if (args.center != null) {
            startActionMode(new PlaceActionCallback(this, args.regionId,
                    args.center.getLatitude(), args.center.getLongitude()));

        } else if (args.title != null) {
            startActionMode(new PlaceActionCallback(this, args.regionId,
                    args.title));
        }

        // Both values are cleared even when no mode was opened, so a second P call does not reopen
        // the place.
        args.center = null;
        args.title = null;

        // This runs after the argument-based mode. Because startActionMode finishes any open mode,
        // a restored mode replaces one opened a moment earlier from the arguments.
        if (savedActionMode != null) {
            startActionMode(new PlaceActionCallback(this, args.regionId, savedActionMode));
            savedActionMode = null;
        }
    }

    @Override
    public void refreshMap() {
        actionMode = null;
        showLoader = false;
        updateLoadingVisibility();
    }

    @Override
    public void updatePlace(Place place, boolean loading) {
        LatLng position = new LatLng(place.getLatitude(), place.getLongitude());
        m9.g_2 markerOptions = new m9.g_2();
        markerOptions.t = position;
        markerOptions.A = DistanceUtils.hasLocation(place);
        markerOptions.u = place.getName();
        markerOptions.v = place.getDescription();
        placeMarker = googleMap.a(markerOptions);
        if (DistanceUtils.hasLocation(place)) {
            centerOnMarker(placeMarker);
        }
        if (loading) {
            showLoader = true;
            updateLoadingVisibility();

        } else {
            placeMarker.d();
        }
    }

    @Override
    public void showPlace(Place place) {
        if (placeMarker == null) {
            return;
        }

        try {
            placeMarker.a.C0(true);
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        try {
            placeMarker.a.Q4(place.getName());
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        try {
            placeMarker.a.A6(place.getDescription());
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        placeMarker.c(new LatLng(place.getLatitude(), place.getLongitude()));
        centerOnMarker(placeMarker);
        showLoader = false;
        updateLoadingVisibility();
        placeMarker.d();
    }

    @Override
    public void onPlaceDeselected() {
        if (placeMarker == null) {
            return;
        }

        placeMarker.b();
        placeMarker = null;
    }

    /**
     * Chooses between online and offline tiles from the "map_type" preference, which defaults to
     * "online", and then makes sure the region shape overlay exists. Any preference string other
     * than "online" selects the offline branch.
     */
    public final void updateMapType() {
        if (App.getInstance().preferences.getString("map_type", "online").equals("online")) {
            String type = App.getInstance().preferences.getString("map_online_type", "normal");
            int currentMapType;
            try {
                currentMapType = googleMap.a.B1();
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            // Map types: 1 normal, 2 satellite, 3 terrain, 4 hybrid
            int mapType = -1;
            switch (type) {
                case "satellite":
                    mapType = 2;
                    break;
                case "terrain":
                    mapType = 3;
                    break;
                case "hybrid":
                    mapType = 4;
                    break;
                case "normal":
                    mapType = 1;
                    break;
            }
            // The unmatched value -1 shares the path of case 1, so an unknown "map_online_type"
            // such as "roadmap" is treated as normal. h is called only when B1 reports a different
            // number; for example, "hybrid" gives 4, and nothing is sent if B1 already returns 4.
            switch (mapType) {
                default:
                case 1:
                    if (currentMapType != 1) {
                        googleMap.h(1);
                    }
                    break;

                case 3:
                    if (currentMapType != 3) {
                        googleMap.h(3);
                    }
                    break;

                case 2:
                    if (currentMapType != 2) {
                        googleMap.h(2);
                    }
                    break;

                case 4:
                    if (currentMapType != 4) {
                        googleMap.h(4);
                    }
                    break;
            }
            // The traffic flag is read again from preferences here rather than from
            // trafficVisible. That is why the traffic menu item stores the preference before
            // calling this method.
            boolean showTraffic = App.getInstance().preferences.getBoolean("map_online_show_traffic", false);
            try {
                googleMap.a.k4(showTraffic);
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            // In online mode the offline overlay, if one exists, is turned off rather than
            // removed, so switching back to offline reuses the same source.
            if (offlineTileOverlay != null) {
                offlineTileOverlay.a(false);
            }
            setCopyrightVisible(false);

        } else {
            try {
                // The tile edge is 256 scaled by display density and truncated. For example, a
                // density of 1.5 gives 384 and a density of 3.0 gives 768.
                int tileSize = (int) ((256f * getResources().getDisplayMetrics().density));
                // The Mapsforge source is opened only once per overlay, using the region's map
                // data file and theme file from ContentManager. Later offline switches only turn
                // the overlay on again.
                if (offlineTileOverlay == null) {
                    offlineTileProvider = new MapsforgeTileSource(
                            args.regionId,
                            tileSize,
                            ContentManager.INSTANCE.getMapDataFile(args.regionId),
                            ContentManager.INSTANCE.getMapThemeFile(args.regionId)
                    );
                    m9.n_2 tileOverlayOptions = new m9.n_2();
                    // The provider was assigned just above. The check throws NullPointerException
                    // with this message before the provider is wrapped in m9.z_2.
                    Preconditions.checkNotNull(offlineTileProvider, "tileProvider must not be null.");
                    tileOverlayOptions.t = new m9.z_2(offlineTileProvider);
                    tileOverlayOptions.v = 1.0f;
                    offlineTileOverlay = googleMap.c(tileOverlayOptions);
                }
                googleMap.h(0);
                offlineTileOverlay.a(true);
                try {
                    googleMap.a.k4(false);
                } catch (RemoteException e) {
                    throw new k_2(e);
                }
                setCopyrightVisible(true);

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), R.string.offline_map_not_available, Toast.LENGTH_LONG).show();
                App.getInstance().preferences.putString("map_type", "online");
                getActivity().invalidateOptionsMenu();
                // The preference now reads "online", so this nested call takes the online branch
                // and cannot recurse again. It also creates regionTileOverlay, so the outer check
                // just below finds it already set.
                updateMapType();
            }
        }

        // Built once per map from the region's loaded database. The shapesVisible value at
        // creation time is copied into the options, and later toggles are applied to the overlay
        // directly.
        if (regionTileOverlay == null) {
            int tileSize = (int) ((256f * getResources().getDisplayMetrics().density));
            regionTileProvider = new ShapeTileSource(
                    getActivity(),
                    ContentManager.INSTANCE.getLoadedDatabaseForRegion(args.regionId),
                    tileSize
            );
            m9.n_2 tileOverlayOptions = new m9.n_2();
            Preconditions.checkNotNull(regionTileProvider, "tileProvider must not be null.");
            tileOverlayOptions.t = new m9.z_2(regionTileProvider);
            tileOverlayOptions.v = 10.0f;
            tileOverlayOptions.u = shapesVisible;
            regionTileOverlay = googleMap.c(tileOverlayOptions);
        }
    }

    /**
     * Centres on the marker at a zoom level kept between 16 and 18. The current zoom is floored
     * first. For example, 12.7 becomes 16, 17.4 stays 17, and 19.2 becomes 18.
     */
    public final void centerOnMarker(m9.f_2 marker) {
        int defaultZoom = 16;
        int desiredZoom = (int) Math.floor(this.googleMap.e().zoom);
        desiredZoom = defaultZoom > desiredZoom ? defaultZoom : desiredZoom;
        desiredZoom = 18 < desiredZoom ? 18 : desiredZoom;
        LatLng position;
        try {
            position = marker.a.m();
        } catch (RemoteException e) {
            throw new k_2(e);
        }
        // The clamped zoom and the marker's position, read through m(), are turned into an update
        // by k9.b_2.b and passed to d().
        googleMap.d(k9.b_2.b(position, desiredZoom));
    }

    @Override
    public void onInsetsChanged(ContentInsets contentInsets) {
        if (realMapFragment != null) {
            realMapFragment.setMapPadding(contentInsets.left, contentInsets.top,
                    contentInsets.right, contentInsets.bottom);
        }
        if (mapOverlays != null) {
            mapOverlays.setPadding(contentInsets.left, contentInsets.top,
                    contentInsets.right, contentInsets.bottom);
        }
    }

    /**
     * Only one place action mode is open at a time. The current one is finished and its references
     * cleared before the new callback is started. The host must be an AppCompatActivity.
     */
    public final void startActionMode(PlaceActionCallback callback) {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
            currentActionMode = null;
        }

        currentActionMode = callback;
        actionMode = ((androidx.appcompat.app.AppCompatActivity) getActivity()).startSupportActionMode(currentActionMode);
    }

    public final void setCopyrightVisible(boolean visible) {
        map_copyright.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INIT_MAP:
                realMapFragment = new MapContainerFragment();

                // Six option fields are set to TRUE and E is set to FALSE before the camera is
                // added.
                GoogleMapOptions googleMapOptions = new GoogleMapOptions();
                Boolean enabled = Boolean.TRUE;
                googleMapOptions.A = enabled;
                googleMapOptions.C = enabled;
                googleMapOptions.B = enabled;
                googleMapOptions.z = enabled;
                googleMapOptions.y = enabled;
                googleMapOptions.x = enabled;
                googleMapOptions.E = Boolean.FALSE;
                int width = mapOverlays.getWidth();
                int height = mapOverlays.getHeight();
                DisplayMetrics displayMetrics = mapOverlays.getContext().getResources().getDisplayMetrics();
                // The overlay may not be laid out yet; estimate from the screen size
                if (width <= 0 || height <= 0) {
                    width = displayMetrics.widthPixels;
                    height = (int) (displayMetrics.heightPixels * 0.9);
                }
                float density = displayMetrics.density;
                // Pixels are converted to dp and truncated before scaling, which gives a margin
                // that RouteMapState uses to fit its content. For example, a 1080x1920 overlay at
                // density 3 gives 360x640 dp, and the viewport is then 324x544.
                int viewportWidth = (int) Math.round((int) (width / density) * 0.9);
                int viewportHeight = (int) Math.round((int) (height / density) * 0.85);
                CameraPosition2 pos = args.getCameraPosition(new Rect(0, 0, viewportWidth, viewportHeight));
                googleMapOptions.w = CameraPosition.fromLatLngZoom(
                        new LatLng(pos.latitude, pos.longitude), (float) pos.zoom);

                Bundle bundle = new Bundle();
                // The options travel in the child fragment's arguments under the key "MapOptions",
                // so they are set before the fragment is added.
                bundle.putParcelable("MapOptions", googleMapOptions);
                realMapFragment.setArguments(bundle);

                getChildFragmentManager().beginTransaction()
                        .replace(R.id.map_container, realMapFragment, "real_map")
                        .commit();

                // Registers this fragment to receive the map in P. onCreateView repeats the same
                // registration for a container that already exists.
                realMapFragment.Z1(this);
                break;

            case MSG_SHOW_INFO_WINDOW:
                if (pendingMarker != null) {
                    boolean visible;
                    try {
                        visible = pendingMarker.a.Z();
                    } catch (RemoteException e) {
                        throw new k_2(e);
                    }
                    if (visible) {
                        pendingMarker.d();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new SafeHandler(this);
        final Bundle args = getArguments();
        this.args = new RouteMapState(args, false);
        args.remove("latitude");
        args.remove("longitude");
        args.remove("address");
        args.remove("zoom");

        // On first creation the stop, vehicle and shape layers are on only in overview mode, with
        // the stored preference applied on top. Vehicles also need the region's realtime support.
        // Traffic ignores the mode and follows its preference alone.
        if (savedInstanceState == null) {
            final PreferencesWrapper prefs = App.getInstance().preferences;
            allStopsVisible = this.args.isOverviewMode() && prefs.getBoolean("map_all_stops_visible", true);
            vehiclesVisible = this.args.isOverviewMode() && RegionApi.getForRegion(this.args.regionId).realtimeEnabled
                    && prefs.getBoolean("map_vehicles_visible", true);
            shapesVisible = this.args.isOverviewMode() && prefs.getBoolean("map_shapes_visible", false);
            trafficVisible = prefs.getBoolean("map_online_show_traffic", false);

        } else {
            allStopsVisible = savedInstanceState.getBoolean("all_stops_visible");
            vehiclesVisible = savedInstanceState.getBoolean("vehicles_visible");
            shapesVisible = savedInstanceState.getBoolean("shapes_visible");
            trafficVisible = savedInstanceState.getBoolean("show_traffic");
        }

        // The overlays are filled from the same RouteMapState. Stops and vehicles start with their
        // visibility flags, and the shape layer is told whether the mode is "path".
        routeLayer = new StopMarkerOverlay(this.args.regionId, this);
        vehicleLayer = new RouteMarkerOverlay(this.args.regionId, this);
        shapeLayer = new RouteOverlay(this.args.regionId, this);
        routeLayer.setServedStops(this.args.paths);
        routeLayer.setStops(this.args.stops);
        routeLayer.setBoundsReady(allStopsVisible);
        vehicleLayer.setPlaces(this.args.routes);
        vehicleLayer.setPaths(this.args.paths);
        vehicleLayer.setBoundsReady(vehiclesVisible);
        shapeLayer.setPlaces(this.args.places);
        shapeLayer.setPaths(this.args.paths, this.args.mode.equals("path"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);

        ButterKnife.bind(this, view);

        ContentInsets insets = ((MainActivity) getActivity()).paddingInsets;
        mapOverlays.setPadding(insets.left, insets.top, insets.right, insets.bottom);

        btnMyLocation.setVisibility(View.INVISIBLE);
        map_copyright.setMovementMethod(LinkHighlightMovement.getInstance());
        pendingLoads = 0;
        setCopyrightVisible(false);
        map_hint.setVisibility(View.GONE);
        map_loading.setVisibility(View.GONE);

        // A non-null realMapFragment without saved state means this instance is building its view
        // again. The container is added to the new layout rather than being created a second time.
        if (savedInstanceState == null) {
            if (realMapFragment != null) {
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.map_container, realMapFragment, "real_map")
                        .commit();
            }

        } else {
            realMapFragment = (MapContainerFragment) getChildFragmentManager()
                    .findFragmentByTag("real_map");
        }
        if (realMapFragment != null) {
            realMapFragment.Z1(this);
        }

        // The restored action mode waits in savedActionMode until P can reopen it on the new map.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("current_action_mode")) {
                savedActionMode = savedInstanceState.getParcelable("current_action_mode");
            }
        }

        routeLayer.setContext(inflater.getContext());
        vehicleLayer.setContext(inflater.getContext());
        shapeLayer.setContext(inflater.getContext());

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_map, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        if (getActivity() == null) {
            return;
        }

        SubMenu submenu = menu.findItem(R.id.menu_map_settings).getSubMenu();
        int selectedItem;
        if (App.getInstance().preferences.getString("map_type", "online").equals("online")) {
            String type = App.getInstance().preferences.getString("map_online_type", "normal");
            switch (type) {
                default:
                case "normal":
                    selectedItem = R.id.action_layer_streets_google;
                    break;
                case "terrain":
                    selectedItem = R.id.action_layer_terrain;
                    break;
                case "hybrid":
                    selectedItem = R.id.action_layer_hybrid;
                    break;
                case "satellite":
                    selectedItem = R.id.action_layer_satellite;
                    break;
            }

        } else {
            selectedItem = R.id.action_layer_streets_osm;
        }

        submenu.findItem(selectedItem).setChecked(true);

        // The vehicle layer is offered only for regions with realtime data. The visibility is set
        // before the item's checked state is read.
        submenu.findItem(R.id.action_layer_vehicles).setVisible(RegionApi.getForRegion(this.args.regionId).realtimeEnabled);

        // In overview mode the layer titles use the plain labels; otherwise they switch to the
        // "all" variants.
        boolean overview = this.args.isOverviewMode();
        submenu.findItem(R.id.action_layer_stops)
                .setChecked(allStopsVisible)
                .setTitle(overview ? R.string.map_layer_stops : R.string.map_layer_all_stops);
        submenu.findItem(R.id.action_layer_vehicles)
                .setChecked(vehiclesVisible)
                .setTitle(overview ? R.string.map_layer_vehicles : R.string.map_layer_all_vehicles);
        submenu.findItem(R.id.action_layer_shapes)
                .setChecked(shapesVisible)
                .setTitle(overview ? R.string.map_layer_shapes : R.string.map_layer_all_shapes);
        submenu.findItem(R.id.action_layer_traffic)
                .setChecked(trafficVisible);

        // Sharpen appears only when offline tiles are in use or shape tiles are visible. Several
        // handlers invalidate the menu so this check runs again.
        boolean sharpenEnabled = selectedItem == R.id.action_layer_streets_osm || shapesVisible;
        submenu.findItem(R.id.action_sharpen)
                .setVisible(sharpenEnabled)
                .setEnabled(sharpenEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (googleMap == null) {
            return false;
        }

        switch (item.getItemId()) {
            // Switches to offline tiles only when the region's "maps/main.map" package is
            // installed. Otherwise a toast is shown and the preference and the checked item stay
            // as they were.
            case R.id.action_layer_streets_osm:
                    String regionId = this.args.regionId;
                    boolean available = ContentManager.INSTANCE.isPackageInstalled(regionId, "maps/main.map");
                    if (!available) {
                        Toast.makeText(getContext(), R.string.offline_map_not_available, Toast.LENGTH_SHORT).show();

                    } else {
                        App.getInstance().preferences.putString("map_type", "offline");
                        updateMapType();
                        if (getActivity() != null) {
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                    if (available) {
                        item.setChecked(true);
                    }

                return true;

            // Every online item stores "online" and its own type string, then applies them. The
            // default branch maps any other id to "normal".
            case R.id.action_layer_streets_google:
            case R.id.action_layer_hybrid:
            case R.id.action_layer_satellite:
            case R.id.action_layer_terrain:
                String type;
                App.getInstance().preferences.putString("map_type", "online");
                switch (item.getItemId()) {
                    default:
                    case R.id.action_layer_streets_google:
                        type = "normal";
                        break;
                    case R.id.action_layer_terrain:
                        type = "terrain";
                        break;
                    case R.id.action_layer_hybrid:
                        type = "hybrid";
                        break;
                    case R.id.action_layer_satellite:
                        type = "satellite";
                        break;
                }
                App.getInstance().preferences.putString("map_online_type", type);
                updateMapType();
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                item.setChecked(true);
                return true;

            // The shape choice is stored only in overview mode, but the flag itself always flips
            // and survives in the saved instance state. The menu is refreshed because the sharpen
            // item depends on it.
            case R.id.action_layer_shapes:
                shapesVisible = !shapesVisible;
                if (args.isOverviewMode()) {
                    App.getInstance().preferences.putBoolean("map_shapes_visible", shapesVisible);
                }
                if (regionTileOverlay != null) {
                    regionTileOverlay.a(shapesVisible);
                }
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                item.setChecked(shapesVisible);
                return true;

            // The preference is written before updateMapType because that method reads it. In
            // offline mode traffic stays off whatever this flag says.
            case R.id.action_layer_traffic:
                trafficVisible = !trafficVisible;
                App.getInstance().preferences.putBoolean("map_online_show_traffic", trafficVisible);
                updateMapType();
                item.setChecked(trafficVisible);
                return true;

            // The stop and vehicle toggles are applied only to their overlays and stored only in
            // overview mode, as with shapes.
            case R.id.action_layer_stops:
                allStopsVisible = !allStopsVisible;
                if (args.isOverviewMode()) {
                    App.getInstance().preferences.putBoolean("map_all_stops_visible", allStopsVisible);
                }
                routeLayer.setBoundsReady(allStopsVisible);
                item.setChecked(allStopsVisible);
                return true;

            case R.id.action_layer_vehicles:
                vehiclesVisible = !vehiclesVisible;
                if (args.isOverviewMode()) {
                    App.getInstance().preferences.putBoolean("map_vehicles_visible", vehiclesVisible);
                }
                vehicleLayer.setBoundsReady(vehiclesVisible);
                item.setChecked(vehiclesVisible);
                return true;

            // Math.round moves to the nearest whole level: for example, 14.6 becomes 15 and 14.4
            // becomes 14.
            case R.id.action_sharpen:
                // Snap to the nearest whole zoom level so tiles render crisply
                if (googleMap != null) {
                    float zoom = Math.round(googleMap.e().zoom);
                    k9.a_2 zoomUpdate;
                    try {
                        zoomUpdate = new k9.a_2(k9.b_2.c().z6(zoom));
                    } catch (RemoteException e) {
                        throw new k_2(e);
                    }
                    googleMap.d(zoomUpdate);
                }
                return true;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle arguments = getArguments();
        final PathInfo path = arguments.getParcelable("path");
        if (path != null) {
            final int routeId = arguments.getInt("route_id");
            if (routeId > 0) {
                final NativeRoute route = ContentManager.INSTANCE
                        .getLoadedDatabaseForRegion(this.args.regionId).getRoute(routeId);
                new ThemeApplier(this).applyDimmedTheme(route.name + " (" +
                        TextFormatter.formatTimeRange(new Date(path.getEndTime()), new Date(path.getStartTime())) + ")", route.shortName);

            } else {
                new ThemeApplier(this).applyDimmedTheme(getString(R.string.planned_route),
                        TextFormatter.formatTimeRange(new Date(path.getEndTime()), new Date(path.getStartTime())));
            }

        } else {
            new ThemeApplier(this).applyDimmedTheme(getString(R.string.dashboard_map), null);
        }
        if (googleMap != null) {
            routeLayer.resume();
            vehicleLayer.resume();
            shapeLayer.resume();

            if (App.getInstance().isLocationPermissionGranted()) {
                googleMap.i(true);
                btnMyLocation.setVisibility(View.VISIBLE);
            }
        }
        // Any queued info-window message is removed before a new one is posted, so only one runs
        // 100 ms after resume.
        if (pendingMarker != null) {
            handler.removeMessages(MSG_SHOW_INFO_WINDOW);
            handler.sendEmptyMessageDelayed(MSG_SHOW_INFO_WINDOW, 100);
        }
        Providers.getLocationProvider().addListener(this);

        // The 10 ms delay lets the layout happen first, so MSG_INIT_MAP can usually measure
        // mapOverlays instead of estimating its size. onPause cancels the message if it has not
        // run yet.
        if (realMapFragment == null) {
            handler.sendEmptyMessageDelayed(MSG_INIT_MAP, 10);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(MSG_INIT_MAP);
        Providers.getLocationProvider().removeListener(this);
        if (googleMap != null) {
            routeLayer.pause();
            vehicleLayer.pause();
            shapeLayer.pause();
        }
        handler.removeMessages(MSG_SHOW_INFO_WINDOW);
        if (currentActionMode != null) {
            savedActionMode = new PlaceActionCallback.PlaceActionState(currentActionMode);
        }
    }

    @Override
    public void onDestroyView() {
        if (routeLayer != null) {
            routeLayer.clearMarkers();
        }
        if (vehicleLayer != null) {
            vehicleLayer.clearMarkers();
        }
        if (shapeLayer != null) {
            shapeLayer.clearMarkers();
        }
        if (regionTileProvider != null) {
            regionTileProvider.setPolylines(null);
            regionTileProvider = null;
        }
        if (regionTileOverlay != null) {
            try {
                regionTileOverlay.a.e();
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            try {
                regionTileOverlay.a.c();
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            regionTileOverlay = null;
        }
        if (offlineTileProvider != null) {
            offlineTileProvider.close();
            offlineTileProvider = null;
        }
        if (offlineTileOverlay != null) {
            try {
                offlineTileOverlay.a.e();
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            try {
                offlineTileOverlay.a.c();
            } catch (RemoteException e) {
                throw new k_2(e);
            }
            offlineTileOverlay = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("all_stops_visible", allStopsVisible);
        outState.putBoolean("vehicles_visible", vehiclesVisible);
        outState.putBoolean("shapes_visible", shapesVisible);
        outState.putBoolean("show_traffic", trafficVisible);
        if (currentActionMode != null) {
            savedActionMode = new PlaceActionCallback.PlaceActionState(currentActionMode);
            outState.putParcelable("current_action_mode", savedActionMode);
        }
        r6.a_2.x(outState, this);
    }

    @Override
    public void onLocationUpdate() {
    }

    /**
     * Both load sources share one view, so every change to pendingLoads or showLoader must be
     * followed by this call.
     */
    public final void updateLoadingVisibility() {
        map_loading.setVisibility(pendingLoads > 0 || showLoader ? View.VISIBLE : View.GONE);
    }

    public class MapListener implements k9.c_2.a_2 {
    }
}
