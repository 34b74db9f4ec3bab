/*
 * Shows a planned walking or bicycle route as a step list in a bottom sheet over a map. onCreate
 * reads mode, endpoints and a summary from the screen arguments; onCreateView builds the list, the
 * preset buttons and a child map fragment whose camera is pre-centred on the route. onStart calls
 * fetchItinerary, whose result handler receives this fragment; showItinerary fills the adapter,
 * and drawItinerary adds map sources and layers once both an itinerary and a loaded style exist,
 * called by whichever of the two arrives second. The sheet's slide offset drives the overlay alpha
 * and the bottom map padding. The preset id and the two camera flags survive recreation through
 * StateSaver.
 */
package hu.torsalor.menetrend.ui.main.directions.obrenia_detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.delegates.DelegationAdapter;


import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.gson.JsonObject;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.MapboxMapOptions;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.expressions.Expression;
import com.mapbox.mapboxsdk.style.layers.CircleLayer;
import com.mapbox.mapboxsdk.style.layers.Layer;
import com.mapbox.mapboxsdk.style.layers.LayoutPropertyValue;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PaintPropertyValue;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.utils.ColorUtils;

import app.config.ConfigStore;

import eu.oblalix.codelib.mapcontentview.ThreePhaseSheetBehavior;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.OtherApisConfig;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItinerary;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItineraryLeg;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItineraryStep;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary;
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder;
import hu.torsalor.menetrend.ui.common.widget.CheckableButton;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.map.CommonMapFragment;

import items.ItemList;
import items.ItemSink;
import items.SingleItem;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.mapinfo.InfoWindowOptions;

import mapquery.Other;

import mapstyle.LocaleConverter;

import app.rows.ActionClickListener;

import main.ScreenArgsKt;

import theme.ContentInsets;
import theme.ThemeApplier;

import transit.model.Place;

import kotlin.jvm.internal.Intrinsics;
import app.util2.StreamCopier;

import obrenia.FetchItineraryTask;
import obrenia.FragmentCameraListener;
import obrenia.ItineraryResultHandler;
import obrenia.LegStepPair;
import obrenia.InstructionListener;
import obrenia.ObreNiaHeaderDelegate;
import obrenia.ObreNiaPreset;

public class ObreNiaDetailFragment extends BaseFragment
        implements EmptyViewHolder.OnRetryListener, OnMapReadyCallback, CommonMapFragment.StyleHost,
                   InstructionListener, MapboxMap.OnMapClickListener {

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }
    /**
     * Taken from mainContainer's layout params when the layout has a coordinator; stays null
     * otherwise, which turns off sheet-driven padding and the camera-move listener.
     */
    public ThreePhaseSheetBehavior<? extends View> sheetBehavior;
    /**
     * Epoch-millisecond deadline: while the current time is before it, updateSheetOffset animates
     * the padding change. Zero means the padding change is never animated.
     */
    public long cameraLockUntil = 0L;
    @BindView(R.id.coordinator_layout)
    public CoordinatorLayout coordinatorLayout;
    @BindView(R.id.main_container)
    public ViewGroup mainContainer;
    @BindView(R.id.header_container)
    public ViewGroup headerContainer;
    @BindView(R.id.header_shadow)
    public View headerShadowView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.empty_container)
    public ViewGroup emptyContainer;
    public EmptyViewHolder emptyViewHolder;
    public ItineraryAdapter adapter;

    @BindView(R.id.map_overlay)
    public View mapOverlayView;
    @BindView(R.id.map_container)
    public ViewGroup mapContainer;
    public CommonMapFragment mapFragment;
    public MapboxMap mapboxMap;
    public Style mapStyle;

    /**
     * ARGB colours resolved in onCreateView; stepColor fills the step and place circles, and the
     * other two colour lines and strokes according to each feature's type property.
     */
    public int stepColor;
    public int bikeColor;
    public int walkColor;

    /**
     * Bicycle presets with ids 1 to 3 in list order, so id minus one is the list index that
     * fetchItinerary reads; the list is empty outside bicycle mode.
     */
    public List<ObreNiaPreset> presets;
    /**
     * Id of the selected preset, persisted by the state saver; zero means none has been chosen
     * yet.
     */
    @State public int currentPresetId;

    public Screen.ObreniaDetailsScreen args;
    public String mode;
    public Place source;
    public Place destination;

    /**
     * True from view creation until the first drawItinerary finishes, so the first camera fit
     * jumps instead of animating; it is persisted but always reset in onCreateView.
     */
    @State public boolean initialMove;
    /**
     * Whether the next drawItinerary should fit the camera to the route; it is cleared after one
     * fit and set again by onRetry, so a restored fragment keeps the view the user left.
     */
    @State public boolean needMoveAndZoom = true;

    public Summary summary;

    /**
     * Derived from mode in onCreate; controls header visibility, the presets and the preset string
     * sent with the request.
     */
    public boolean bicycleMode;
    /**
     * Route shown by showItinerary and drawItinerary; while it is null, onStart refetches and
     * onCreateView skips showItinerary.
     */
    public SimpleItinerary itinerary;

    /**
     * Adapter with two sections in a fixed order: a single header item holding the itinerary, then
     * one row per leg-step pair.
     */
    public class ItineraryAdapter extends DelegationAdapter<ItemSink<Object>> {

        public final SingleItem<SimpleItinerary> itinerary = new SingleItem<>(null, false);
        public final ItemList<LegStepPair> steps = new ItemList<>();

        public ItineraryAdapter() {
            ItemSink<Object> itemSink = new ItemSink<>();
            itemSink.add(itinerary);
            itemSink.add(steps);

            // Hands the combined sink to the adapter as its item collection; the header section
            // comes first because it was added first.
            collectionProperty.setValue(this, DelegationAdapter.properties[0], itemSink);

            registerDelegate(new InstructionItemBinder(ObreNiaDetailFragment.this));
            registerDelegate(new ObreNiaHeaderDelegate());
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores state before the view is built, so onCreateView sees any restored
        // currentPresetId before it applies its default.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments, "arguments");
        // The screen arguments are required; a missing bundle fails here rather than later.
        args = (Screen.ObreniaDetailsScreen) ScreenArgsKt.screenFromBundle(arguments);
        mode = args.mode;
        source = args.source;
        destination = args.destination;
        summary = args.summary;

        // Exact, case-sensitive comparison; any other mode value leaves bicycle mode off.
        bicycleMode = mode.equals("BICYCLE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_obrenia_detail, container, false);
        // Requires the host activity to be MainActivity; its insets become the root view's
        // padding.
        ContentInsets insets = ((MainActivity) getActivity()).paddingInsets;
        view.setPadding(
                insets.left,
                insets.top,
                insets.right,
                insets.bottom
        );
        ButterKnife.bind(this, view);

        boolean darkTheme = StreamCopier.resolveBoolean(inflater.getContext(), R.attr.themeIsDark);
        this.stepColor = darkTheme ? 0xFF333333 : 0xFFFFFFFF;
        this.bikeColor = ContextCompat.getColor(inflater.getContext(), R.color.obrenia_bike_color);
        this.walkColor = ContextCompat.getColor(inflater.getContext(), R.color.obrenia_walk_color);

        headerContainer.setVisibility(bicycleMode ? View.VISIBLE : View.GONE);

        emptyViewHolder = new EmptyViewHolder(emptyContainer);
        emptyViewHolder.listener = this;
        // Starts in view state 1, the same state fetchItinerary sets; showItinerary later switches
        // to state 0.
        emptyViewHolder.setViewState(1);

        // Only layouts with a coordinator have a sheet; without one, sheetBehavior stays null.
        if (coordinatorLayout != null) {
            sheetBehavior = (ThreePhaseSheetBehavior) ((CoordinatorLayout.LayoutParams)
                    mainContainer.getLayoutParams()).getBehavior();
            if (sheetBehavior != null) {
                ThreePhaseSheetBehavior.SheetCallback callback = new ThreePhaseSheetBehavior.SheetCallback() {
                    // Each slide step updates the overlay alpha and the map padding.
                    @Override public void onSlide(View bottomSheet, float slideOffset) {
                        updateSheetOffset(slideOffset);
                    }
                    @Override public void onStateChanged(View bottomSheet, int newState) {
                    }
                };
                if (!sheetBehavior.callbacks.contains(callback)) {
                    sheetBehavior.callbacks.add(callback);
                }
            }
        }

        recyclerView.setLayoutManager(
                new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setHasFixedSize(true);
        // With no item animator, the list swaps its contents instantly when the steps are
        // replaced.
        recyclerView.setItemAnimator(null);
        this.adapter = new ItineraryAdapter();
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
            // The shadow shows only once the list is scrolled away from the top, when the offset
            // is greater than zero.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //noinspection ResourceType
                headerShadowView.setVisibility(
                    recyclerView.computeVerticalScrollOffset() > 0 ?
                        View.VISIBLE : View.INVISIBLE
                );
            }
        });

        this.presets = new ArrayList<>();
        if (bicycleMode) {
            presets.add(new ObreNiaPreset(1, R.string.obrenia_header_option_bike_quick, "fast"));
            presets.add(new ObreNiaPreset(2, R.string.obrenia_header_option_bike_normal, "balanced"));
            presets.add(new ObreNiaPreset(3, R.string.obrenia_header_option_bike_safe, "safe"));

            // Zero means no restored selection, so the balanced preset, id 2, becomes the default.
            if (currentPresetId == 0) {
                currentPresetId = 2;
            }
        }

        // Add buttons
        for (ObreNiaPreset preset : presets) {
            // One checkable button per preset; the preset is stored in the tag so that
            // updatePresetChecks can read it back.
            CheckableButton option = (CheckableButton)
                LayoutInflater.from(headerContainer.getContext()).inflate(
                    R.layout.fragment_obrenia_header_option_button,
                    headerContainer, false);
            option.setText(preset.labelRes);
            option.setTag(preset);
            headerContainer.addView(option);
            option.setOnClickListener(new ActionClickListener(this));
        }

        // Syncs the checked state with currentPresetId, whether restored or defaulted.
        updatePresetChecks();

        // Only a fresh fragment creates the map fragment; after recreation the child manager
        // already holds it, so it is looked up instead.
        if (savedInstanceState == null) {
            CameraPosition cameraPosition = null;
            MapboxMapOptions options =
                    CommonMapFragment.defaultMapOptions(requireContext());
            // The summary geometry needs at least two vertices; the camera centres on their
            // bounding box at a fixed zoom of 13. Example: vertices (47.0, 20.0) and (47.2, 19.9)
            // give latitudes 47.0 to 47.2, longitudes 19.9 to 20.0, and a centre of (47.1, 19.95).
            if (summary != null &&
                summary.geometry != null && summary.geometry.lineString.coordinates().size() >= 2) {
                double minLat = 0;
                double minLng = 0;
                double maxLat = 0;
                double maxLng = 0;
                // The first vertex seeds both bounds, so the zero starting values never enter the
                // min and max.
                boolean start = true;
                for (Point vertex : summary.geometry.lineString.coordinates()) {
                    double lat = vertex.latitude(), lng = vertex.longitude();
                    if (start) {
                        minLat = maxLat = lat;
                        minLng = maxLng = lng;
                        start = false;
                    } else {
                        minLat = Math.min(minLat, lat);
                        maxLat = Math.max(maxLat, lat);
                        minLng = Math.min(minLng, lng);
                        maxLng = Math.max(maxLng, lng);
                    }
                }
                LatLng cameraTarget = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
                cameraPosition = new CameraPosition.Builder().target(cameraTarget).zoom(13.0d).build();
                options.camera(cameraPosition);
            } else if (source != null && destination != null) {
                double fromLat = source.getLatitude();
                double fromLng = source.getLongitude();
                double toLat = destination.getLatitude();
                double toLng = destination.getLongitude();
                double minLat = Math.min(fromLat, toLat);
                double maxLat = Math.max(fromLat, toLat);
                double minLng = Math.min(fromLng, toLng);
                double maxLng = Math.max(fromLng, toLng);

                LatLng cameraTarget = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
                cameraPosition = new CameraPosition.Builder().target(cameraTarget).zoom(13.0d).build();
                options.camera(cameraPosition);
            }

            mapFragment = CommonMapFragment.newInstance(args.regionId, options);
            FragmentManager fm = getChildFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.map_container, mapFragment, null);
            ft.commit();
        } else {
            mapFragment = (CommonMapFragment)
                    getChildFragmentManager().findFragmentById(R.id.map_container);
        }

        // Set unconditionally, so even after recreation the first draw jumps the camera.
        this.initialMove = true;
        MapboxMap readyMap = mapFragment.mapboxMap;
        // Either registers for the ready callback or, when the child map already exists, runs
        // onMapReady at once.
        if (readyMap == null) {
            mapFragment.mapReadyListeners.add(this);
        } else {
            onMapReady(readyMap);
        }
        // After a view rebuild with an itinerary still held, repopulates the list and map without
        // refetching.
        if (itinerary != null) {
            showItinerary();
        }

        return view;
    }

    @SuppressLint("CheckResult")
    public final void fetchItinerary() {
        OtherApisConfig.SimpleTripPlansExtension serverApiConfig = ConfigStore.INSTANCE
                .getDataConfig()
                .getDataForRegion(args.regionId)
                .otherApis.simpleTripPlans;
        // A region without simple trip plan config returns before anything is cleared, leaving the
        // current list and view state untouched.
        if (serverApiConfig == null) {
            return;
        }

        // Clears the old results and shows the non-content state while the request runs.
        this.adapter.itinerary.clear();
        this.adapter.steps.setItems(new ArrayList<LegStepPair>());
        this.recyclerView.setVisibility(View.GONE);
        this.emptyViewHolder.setViewState(1);

        // Preset ids start at 1, so id 2 reads index 1, "balanced"; walking sends no preset.
        String preset = bicycleMode ? presets.get(currentPresetId - 1).mode : null;
        ItineraryResultHandler resultHandler = new ItineraryResultHandler(this);
        // Runs the request on the main dispatcher and hands the result to the handler.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                new FetchItineraryTask(serverApiConfig, mode,
                        source, destination, preset,
                        App.getInstance().getCurrentLocaleId(), resultHandler, null));
    }

    public final void showItinerary() {
        // Callers must set itinerary first; a null value throws.
        Intrinsics.checkNotNull(itinerary, "itinerary");
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyViewHolder.setViewState(0);

        this.adapter.itinerary.set(itinerary);

        // Flattens legs into rows in order: legs A with two steps and B with one give A1, A2, B1.
        ArrayList<LegStepPair> instructions = new ArrayList<>();
        for (SimpleItineraryLeg leg : itinerary.legs) {
            for (SimpleItineraryStep step : leg.steps) {
                instructions.add(new LegStepPair(leg, step));
            }
        }
        this.adapter.steps.setItems(instructions, null, false, null);

        // Without a loaded style, the route is drawn later by onStyleLoaded.
        if (mapStyle != null) {
            drawItinerary();
        }
    }

    /**
     * Requires itinerary, map and style all to be non-null, or it throws.
     */
    public final void drawItinerary() {
        Intrinsics.checkNotNull(itinerary, "itinerary");
        Intrinsics.checkNotNull(mapboxMap, "mapboxMap");
        Intrinsics.checkNotNull(mapStyle, "currentMapStyle");

        // Three feature lists feed three GeoJSON sources: leg lines, step points and endpoint
        // markers. Each feature carries a type property of bicycle or walk, which the layer colour
        // expressions match on.
        List<Feature> locationPoints = new ArrayList<>();
        List<Feature> examplePoints = new ArrayList<>();
        List<Feature> lineStrings = new ArrayList<>();

        for (int index = 0; index < itinerary.legs.size(); index ++) {
            SimpleItineraryLeg leg = itinerary.legs.get(index);
            boolean bicycle = leg.isBicycle();

            if (leg.geometry != null) {
                JsonObject properties = new JsonObject();
                properties.addProperty("type", bicycle ? "bicycle" : "walk");
                lineStrings.add(Feature.fromGeometry(leg.geometry.lineString, properties));
            }

            for (SimpleItineraryStep step : leg.steps) {
                JsonObject properties = new JsonObject();
                properties.addProperty("type", bicycle ? "bicycle" : "walk");
                properties.addProperty("instruction-text", step.instructionText);
                examplePoints.add(Feature.fromGeometry(Point.fromLngLat(step.longitude, step.latitude), properties));
            }

            // Endpoint markers come only from the first vertex of the first leg and the last
            // vertex of the last leg; with a single leg only the start is added, because the index
            // 0 branch wins. Legs without geometry add no marker.
            if (leg.geometry != null) {
                Point coordinate = null;
                if (index == 0) {
                    coordinate = leg.geometry.lineString.coordinates().get(0);
                } else if (index == itinerary.legs.size() - 1) {
                    coordinate = leg.geometry.lineString.coordinates().get(leg.geometry.lineString.coordinates().size() - 1);
                }

                if (coordinate != null) {
                    JsonObject properties = new JsonObject();
                    properties.addProperty("type", bicycle ? "bicycle" : "walk");
                    locationPoints.add(Feature.fromGeometry(
                            Point.fromLngLat(coordinate.longitude(), coordinate.latitude()),
                            properties
                    ));
                }
            }
        }

        // Sources are set on every call, while the layers below are added only when missing, so
        // redraws reuse them.
        LocaleConverter.addSource(mapStyle, "itinerary-line", FeatureCollection.fromFeatures(lineStrings));
        LocaleConverter.addSource(mapStyle, "itinerary-steps", FeatureCollection.fromFeatures(examplePoints));

        LocaleConverter.addSource(mapStyle, "itinerary-places", FeatureCollection.fromFeatures(locationPoints));

        if (!LocaleConverter.hasLayer(mapStyle, "itinerary-line")) {
            // Line colour follows type: bikeColor for bicycle, walkColor for walk, and a fixed
            // fallback colour for any other value.
            Layer layer = new LineLayer("itinerary-line", "itinerary-line");
            layer.setProperties(
                    PropertyFactory.lineCap("round"),
                    new LayoutPropertyValue<>("line-join", "round"),
                    new PaintPropertyValue<>("line-width", 4f),
                    PropertyFactory.lineColor(Expression.match(Expression.get("type"),
                        new Expression.ExpressionLiteral("bicycle"), Expression.color(bikeColor),
                        new Expression.ExpressionLiteral("walk"), Expression.color(walkColor),
                        Expression.color(0xFFFF00FF))
                    )
            );
            LocaleConverter.addLayer(mapStyle, layer);
        }
        if (!LocaleConverter.hasLayer(mapStyle, "itinerary-steps")) {
            Layer layer = new CircleLayer("itinerary-steps", "itinerary-steps");
            layer.setProperties(
                    new PaintPropertyValue<>("circle-radius", 2.5f),
                    new PaintPropertyValue<>("circle-stroke-width", 1f),
                    new PaintPropertyValue<>("circle-color", ColorUtils.colorToRgbaString(stepColor)),
                    PropertyFactory.circleStrokeColor(
                        Expression.match(Expression.get("type"),
                            new Expression.ExpressionLiteral("bicycle"), Expression.color(bikeColor),
                            new Expression.ExpressionLiteral("walk"), Expression.color(walkColor),
                            Expression.color(0xFFFF00FF))
                    )
            );
            // Stacking order: steps above the line, places above the steps.
            mapStyle.addLayerAbove(layer, "itinerary-line");
        }
        if (!LocaleConverter.hasLayer(mapStyle, "itinerary-places")) {
            Layer layer = new CircleLayer("itinerary-places", "itinerary-places");
            layer.setProperties(
                new PaintPropertyValue<>("circle-radius", 5.0f),
                new PaintPropertyValue<>("circle-stroke-width", 2f),
                new PaintPropertyValue<>("circle-color", ColorUtils.colorToRgbaString(stepColor)),
                PropertyFactory.circleStrokeColor(
                    Expression.match(Expression.get("type"),
                        new Expression.ExpressionLiteral("bicycle"), Expression.color(bikeColor),
                        new Expression.ExpressionLiteral("walk"), Expression.color(walkColor),
                        Expression.color(0xFFFF00FF)
                    )
                )
            );
            mapStyle.addLayerAbove(layer, "itinerary-steps");
        }

        // An 11 dp fully transparent square, registered once per style; at density 2 it is 22 px.
        if (mapStyle.getImage("itinerary-clearer") == null) {
            int smallSize = Math.round(11f * mapContainer.getResources().getDisplayMetrics().density);
            Bitmap smallBitmap = Bitmap.createBitmap(smallSize, smallSize, Bitmap.Config.ARGB_8888);
            new Canvas(smallBitmap).drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);
            mapStyle.addImage("itinerary-clearer", smallBitmap, false);
        }
        // Symbol layers draw the transparent icon at every step and place point with overlap
        // allowed; plain addLayer puts them at the top of the layer stack.
        if (!LocaleConverter.hasLayer(mapStyle, "itinerary-clearer-1")) {
            com.mapbox.mapboxsdk.style.layers.Layer layer = new com.mapbox.mapboxsdk.style.layers.SymbolLayer("itinerary-clearer-1", "itinerary-steps");
            layer.setProperties(
                PropertyFactory.iconImage("itinerary-clearer"),
                PropertyFactory.iconAllowOverlap(Boolean.TRUE)
            );
            mapStyle.addLayer(layer);
        }
        if (!LocaleConverter.hasLayer(mapStyle, "itinerary-clearer-2")) {
            com.mapbox.mapboxsdk.style.layers.Layer layer = new com.mapbox.mapboxsdk.style.layers.SymbolLayer("itinerary-clearer-2", "itinerary-places");
            layer.setProperties(
                PropertyFactory.iconImage("itinerary-clearer"),
                PropertyFactory.iconAllowOverlap(Boolean.TRUE)
            );
            mapStyle.addLayer(layer);
        }

        // Fits the camera to all leg vertices once; legs without geometry are skipped, and if none
        // has any, the camera stays put but the flag is still cleared.
        if (needMoveAndZoom) {
            double minLat = 0;
            double minLng = 0;
            double maxLat = 0;
            double maxLng = 0;
            boolean start = true;

            for (int index = 0; index < itinerary.legs.size(); index ++) {
                SimpleItineraryLeg leg = itinerary.legs.get(index);
                if (leg.geometry == null) {
                    continue;
                }
                for (Point vertex : leg.geometry.lineString.coordinates()) {
                    double lat = vertex.latitude(), lng = vertex.longitude();
                    if (start) {
                        minLat = maxLat = lat;
                        minLng = maxLng = lng;
                        start = false;
                    } else {
                        minLat = Math.min(minLat, lat);
                        maxLat = Math.max(maxLat, lat);
                        minLng = Math.min(minLng, lng);
                        maxLng = Math.max(maxLng, lng);
                    }
                }
            }

            if (!start) {
                // The bounds take north, east, south and west, so the maximum values come first.
                final LatLngBounds llb = LatLngBounds.from(maxLat, maxLng, minLat, minLng);
                // 24 dp of padding on each side; at density 3 that is 72 px.
                int padding = Math.round(24 * mapContainer.getResources().getDisplayMetrics().density);

                CameraPosition cameraPosition = mapboxMap.getCameraForLatLngBounds(llb, new int[] {padding, padding, padding, padding});
                // Only the target and zoom of the fitted position are used.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(cameraPosition.target, cameraPosition.zoom);

                if (initialMove) {
                    // Move initial camera.
                    mapFragment.moveCamera(update);
                } else {
                    mapFragment.animateCamera(update);
                }
            }

            needMoveAndZoom = false;
        }

        // Any later fit, such as one after onRetry, animates.
        initialMove = false;
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        // Registers this fragment for step taps, which onMapClick handles.
        mapboxMap.addOnMapClickListener(this);

        // Applies the sheet's current offset now that there is a map to pad.
        if (sheetBehavior != null) {
            updateSheetOffset(sheetBehavior.getSlideOffset());
        }
        if (sheetBehavior != null) {
            this.mapboxMap.addOnCameraMoveStartedListener(new FragmentCameraListener(this));
        }
    }

    public final void updateSheetOffset(float slideOffset) {
        // The overlay fades in over the top of the slide range: 0.6 gives 0, 0.7 gives 0.4, and
        // 0.85 or more gives 1, with values clamped to 0 to 1.
        float alpha = (slideOffset - 0.6f) * 4f;
        if (mapOverlayView != null) {
            mapOverlayView.setAlpha(Math.max(0, Math.min(1, alpha)));
        }

        if (coordinatorLayout == null) {
            return;
        }

        // Bottom padding is the visible sheet height, capped at three quarters of the layout: a
        // height of 2000 with the sheet top at 1200 gives 800, while a top of 200 gives 1800,
        // capped to 1500.
        int padding = Math.min(
            coordinatorLayout.getHeight() - mainContainer.getTop(),
            Math.round(coordinatorLayout.getHeight() * 0.75f)
        );

        boolean animated = System.currentTimeMillis() < cameraLockUntil;
        // Padding needs both the child map fragment and a ready map.
        if (mapFragment != null && this.mapboxMap != null) {
            mapFragment.setMapPadding(0, 0, 0, padding, animated);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the map and style keeps showItinerary from drawing into a destroyed map until
        // new callbacks arrive.
        mapboxMap = null;
        mapStyle = null;
    }

    @Override
    public boolean onMapClick(LatLng latLng) {
        Context context = getContext();
        if (context == null) {
            return false;
        }

        // Looks only in the step layer around the tapped point; a miss returns false so the click
        // passes on.
        Feature feature = Other.queryRenderedFeature(mapboxMap, context, latLng, 18, "itinerary-steps");
        if (feature == null) {
            return false;
        }

        Geometry geometry = feature.geometry();
        Intrinsics.checkNotNull(geometry, "geometry");

        // Shows the step's instruction text in an info window anchored at the tapped feature's
        // geometry.
        mapFragment.infoWindowManager.show(
            geometry,
            feature.getStringProperty("instruction-text"),
            null, null,
            new InfoWindowOptions(true, 0.0f, 2)
        );

        // Consumes the click.
        return true;
    }

    public final void updatePresetChecks() {

        // Assumes every header child is a CheckableButton tagged with a preset, as built in
        // onCreateView.
        for (int index = 0; index < headerContainer.getChildCount(); index ++) {
            CheckableButton option = (CheckableButton) headerContainer.getChildAt(index);
            ObreNiaPreset preset = (ObreNiaPreset) option.getTag();

            option.setChecked(currentPresetId == preset.id);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        new ThemeApplier(this).applyTitleTheme(getString(R.string.planned_route));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetches on each start while no itinerary is held; an itinerary already held is not
        // refetched.
        if (itinerary == null) {
            fetchItinerary();
        }
    }

    @Override
    public void onRetry(View view) {
        // A retry refits the camera once the new route is drawn.
        needMoveAndZoom = true;
        fetchItinerary();
    }

    @Override
    public void onStyleLoaded(Style style) {
        // The style can arrive before or after the itinerary; this side draws only if the
        // itinerary is already there.
        this.mapStyle = style;

        if (sheetBehavior != null) {
            updateSheetOffset(sheetBehavior.getSlideOffset());
        }
        if (itinerary != null) {
            drawItinerary();
        }
    }

    @Override
    public void onStyleUnloaded(Style style) {
        // Clearing the style makes showItinerary put off drawing until the next onStyleLoaded.
        this.mapStyle = null;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Writes the preset id and the two camera flags into the bundle for onCreate to restore.
        StateSaver.saveInstanceState(this, outState);
    }
}
