/*
 * Shows a stop screen: the routes calling at its stops, then their departures. The first view
 * looks up the stops and routes in the database on a single background thread, then posts the
 * result to the main thread, where departures are requested. Each request is stored in
 * pendingRequest, and every callback goes through mainHandler and drops answers for any other
 * request, so a new request or a cancel discards older answers. updateList rebuilds StopAdapter's
 * three sections from routes, failed and departures. adapter is null whenever there is no view,
 * and posted work checks this before touching rows.
 */
package hu.torsalor.menetrend.ui.main.stops.detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.AnalyticsManager;

import app.recycler.delegates.DelegationAdapter;
import app.util.StreamCopier;
import app.widget.RegionApi;

import base.BaseFragment;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.StopDepartureItemBinder;
import hu.torsalor.menetrend.ui.common.widget.recycler.ClippingRecyclerView;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.LoadingItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.RelatedRoutesItemBinder;

import ids.StopId;

import items.ItemList;
import items.ItemSink;
import items.LoadingItem;
import items.RelatedRoutesItem;
import items.SingleItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listeners.LoadingItemListener;
import listeners.StopDepartureListener;

import main.ScreenArgsKt;

import requests.NearbyArrivalsRequest;

import responses.ArrivalsResponse;

import theme.ContentInsets;
import theme.ThemeApplier;

import transit.api.Route;
import transit.api.TripLeg;
import transit.api2.ResultCallback;
import transit.api2.TimeFilter;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeStopTime;
import transit.model.PathInfo;
import transit.model.Stop;

/**
 * A stop's screen: the routes that call at its stops, then their next departures, asked of the
 * region's transit API (realtime where the region has it and the setting allows it, else the
 * timetable). Pulling down asks again; a departure opens its trip.
 */
public class StopFragment extends BaseFragment implements StopDepartureListener, LoadingItemListener, main.FavoriteProvider {
    /** How many departures the list shows from the start time on. */
    public static final int DEPARTURES_LIMIT = 30;
    /** Departures up to this many seconds ago are still listed (faded). */
    public static final int PAST_SECONDS = 300;
    /**
     * Departures are asked for up to a day ahead (the realtime API answers the part of it that its
     * window allows; its answer needs a forward time to cut the list by).
     */
    public static final int FORWARD_SECONDS = 24 * 3600;

    /**
     * Both are bound by StopFragment_ViewBinding in onCreateView.
     */
    public SwipeRefreshLayout refreshLayout;
    public ClippingRecyclerView recyclerView;

    public Screen.StopDetailScreen args;
    public StopAdapter adapter;

    // Loaded once per screen from the region's timetable.
    public List<Stop> stops;
    /**
     * Starts empty so updateList can run before the background lookup returns.
     */
    public List<Route> routes = new ArrayList<>();

    /** The departures shown; null while the first answer is awaited. */
    public List<TripLeg> departures;
    /**
     * Set only when the pending request fails while no departures are shown; updateList then shows
     * the error row.
     */
    public boolean failed;
    /**
     * The only request whose answers are applied; cancelRequest clears it.
     */
    public NearbyArrivalsRequest pendingRequest;

    /**
     * Runs loadStops' database work off the main thread and is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posts results back to the main thread, the only place where fields and rows change.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = (Screen.StopDetailScreen) ScreenArgsKt.screenFromBundle(requireArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_stop, container, false);
        ContentInsets paddingInsets = ((MainActivity) getActivity()).paddingInsets;
        root.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
        new StopFragment_ViewBinding(this, root);
        refreshLayout.setOnRefreshListener(() -> {
            AnalyticsManager.INSTANCE.logRefresh();
            loadDepartures();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The row tint comes from the theme attribute, with the literal colour used when the theme
        // lacks it.
        adapter = new StopAdapter(StreamCopier.resolveAttrColor(inflater.getContext(), R.attr.colorHighlightTint, 0xFF1976D2));
        recyclerView.setAdapter(adapter);
        // stops outlives the view, so when the view is rebuilt only the departures are asked for
        // again.
        if (stops == null) {
            loadStops();
        } else {
            updateTitle();
            loadDepartures();
        }
        // Fills the rows at once; with departures null this shows the loading row.
        updateList();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With no pending request and adapter null, answers that still arrive change no rows.
        cancelRequest();
        adapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Interrupts a lookup still running; any result it posts finds adapter null and only
        // stores the lists.
        executor.shutdownNow();
    }

    @Override
    public boolean shouldShowNavigation() {
        return true;
    }

    @Override
    public void onRealtimeSettingChanged() {
        // The realtime flag is read when a request is built, so a new request is needed.
        loadDepartures();
    }

    public Database getDatabase() {
        return ContentManager.INSTANCE.getLoadedDatabaseForRegion(args.regionId);
    }

    /** Finds the screen's stops and the routes calling there in the background, then asks for departures. */
    public void loadStops() {
        executor.execute(() -> {
            List<Stop> found = new ArrayList<>();
            List<Route> calling = new ArrayList<>();
            try {
                Database database = getDatabase();
                List<Integer> nativeIds = new ArrayList<>();
                for (StopId stopId : args.stopIds) {
                    Stop stop = database.getStopByGtfsId(stopId);
                    // Stop ids the database does not know are skipped.
                    if (stop == null) continue;
                    found.add(stop);
                    nativeIds.add(stop.getNativeId());
                }
                int[] ids = new int[nativeIds.size()];
                for (int i = 0; i < ids.length; i++) ids[i] = nativeIds.get(i);
                // With no known stops the routes query is skipped and the routes stay empty.
                NativeRoute[] routesArray = ids.length == 0 ? null : database.getAllRoutesForStopsImpl(database.handle, ids);
                if (routesArray != null) calling.addAll(Arrays.asList(routesArray));
            } catch (RuntimeException e) {
                // A failed lookup empties found, so the screen shows no departures (no request is
                // sent for an empty stop list).
                found.clear();
            }
            mainHandler.post(() -> {
                // Stored even when the view is gone, so a later onCreateView skips the lookup.
                stops = found;
                routes = calling;
                if (adapter == null) return;
                updateTitle();
                loadDepartures();
            });
        });
    }

    /** Asks the region's transit API for the stops' next departures; its answer fills the list. */
    public void loadDepartures() {
        // Nothing is asked before the lookup ends; loadStops calls this again when done.
        if (stops == null) return;
        // This also sets departures to null, so the list goes back to loading.
        cancelRequest();
        failed = false;
        // No stops means no request: an empty list makes updateList show the none row.
        if (stops.isEmpty()) {
            departures = new ArrayList<>();
            updateList();
            return;
        }
        long now = System.currentTimeMillis() / 1000L;
        // A start time in the screen arguments overrides now; both are seconds since the epoch.
        int baseTime = (int) (args.startTime != null ? args.startTime : now);
        // Per the constants, with base time t departures from t−300 to t+86400 are wanted, 30 at
        // most.
        TimeFilter filter = new TimeFilter(baseTime, FORWARD_SECONDS, DEPARTURES_LIMIT, PAST_SECONDS, DEPARTURES_LIMIT, true);
        List<StopId> stopIds = new ArrayList<>();
        for (Stop stop : stops) stopIds.add(stop.getId());
        final NearbyArrivalsRequest request = new NearbyArrivalsRequest(stopIds, null, filter, RegionApi.isRealtimeDataEnabled());
        pendingRequest = request;
        RegionApi.getForRegion(args.regionId).apiClient.enqueue(request, new ResultCallback<NearbyArrivalsRequest, ArrivalsResponse>() {
            @Override
            public void onSuccess(NearbyArrivalsRequest answered, ArrivalsResponse response) {
                mainHandler.post(() -> {
                    // Drops answers for a request that was cancelled or replaced.
                    if (answered != pendingRequest) return;
                    // A later answer without departures (the realtime window ends before the next
                    // one) keeps the timetable's departures already shown.
                    if (response.legs.length == 0 && departures != null && !departures.isEmpty()) return;
                    // Copies the legs into a new list of its own.
                    departures = new ArrayList<>(Arrays.asList(response.legs));
                    failed = false;
                    updateList();
                });
            }

            @Override
            public void onFailed(NearbyArrivalsRequest answered, int errorCode) {
                mainHandler.post(() -> {
                    // A later failure (of the realtime provider) keeps the departures already shown.
                    if (answered != pendingRequest || departures != null) return;
                    failed = true;
                    updateList();
                });
            }

            @Override
            public void onStarted(NearbyArrivalsRequest answered) {
                mainHandler.post(() -> {
                    // Only the pending request stops the pull-to-refresh spinner.
                    if (answered != pendingRequest) return;
                    pendingRequest = null;
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                });
            }
        }, null);
    }

    /**
     * Clears pendingRequest before cancelling, so the callbacks drop any answer the client still
     * delivers for it.
     */
    public void cancelRequest() {
        NearbyArrivalsRequest request = pendingRequest;
        pendingRequest = null;
        if (request != null) RegionApi.getForRegion(args.regionId).apiClient.cancel(request);
        departures = null;
    }

    /** Sets every row from what is loaded. */
    public void updateList() {
        // The view is gone; the stored fields are used when it is rebuilt.
        if (adapter == null) return;
        if (routes.isEmpty()) {
            adapter.routesSection.clear();
        } else {
            adapter.routesSection.set(new RelatedRoutesItem(routes));
        }
        // The departure rows are measured against the moment the list is filled.
        adapter.departureBinder.referenceTime = System.currentTimeMillis() / 1000L;
        // Failure beats loading, which beats no departures; each of those states empties the
        // departure rows.
        if (failed) {
            adapter.statusSection.set(new LoadingItem(LoadingItem.ERROR, getString(R.string.stop_departures_error)));
            adapter.departureItems.setItems(new ArrayList<>());
        } else if (departures == null) {
            adapter.statusSection.set(new LoadingItem(LoadingItem.LOADING, null));
            adapter.departureItems.setItems(new ArrayList<>());
        } else if (departures.isEmpty()) {
            adapter.statusSection.set(new LoadingItem(LoadingItem.ERROR, getString(R.string.stop_departures_none)));
            adapter.departureItems.setItems(new ArrayList<>());
        } else {
            adapter.statusSection.clear();
            adapter.departureItems.setItems(departures);
        }
    }

    /** Title: the stop's name (the first stop's, when the screen shows several), in the app's colours. */
    public void updateTitle() {
        // Until the lookup finds a stop, the title stays as it is.
        if (stops == null || stops.isEmpty()) return;
        new ThemeApplier(this).applyDefaultTheme(stops.get(0).getName(), null);
    }

    /** The main screen's add-to-favorites action keeps the screen's stops. */
    @Override
    public app.favorite.Favorite createFavorite() {
        return app.favorite.FavoriteFactory.forStops(getDatabase(), stops);
    }

    // ---- row callbacks ----

    @Override
    public void onRetry(LoadingItem item) {
        loadDepartures();
    }

    /** Opens the departure's trip, as the route screen's timetable does. */
    @Override
    public void onStopDepartureClick(TripLeg departure) {
        AnalyticsManager.INSTANCE.logListItemClick("stop_departure");
        Screen.TripDetailScreen screen;
        // A timetable departure's path is looked up in the database from its getSlack value, and
        // its flags go along to the trip screen.
        if (departure instanceof NativeStopTime) {
            Database database = getDatabase();
            PathInfo pathInfo = database.getPathForTripImpl(database.handle, departure.getSlack());
            screen = Screen.TripDetailScreen.create(args.regionId, departure.getRouteLine().getRoute().getId(),
                    departure.getRouteRef(), ((NativeStopTime) departure).flags, pathInfo, departure.getStop().getId());
        } else if (departure.getRouteRef() != null) {
            screen = new Screen.TripDetailScreen(args.regionId, departure.getRouteLine().getRoute().getId(),
                    departure.getRouteRef(), departure.getStop().getId(), null, null, null);
        } else {
            Toast.makeText(getActivity(), R.string.stop_departure_no_trip, Toast.LENGTH_SHORT).show();
            return;
        }
        MainActivity.switchToView(getActivity(), screen, null, false);
    }

    @Override
    public boolean onStopDepartureLongClick(TripLeg departure) {
        // The long press is not consumed.
        return false;
    }

    /**
     * The rows, in order: the routes calling at the stop, the loading/error row, the departures.
     */
    public class StopAdapter extends DelegationAdapter<ItemSink<Object>> {
        /**
         * The order of the sink's sections below fixes the row order on screen.
         */
        public final SingleItem<RelatedRoutesItem> routesSection = new SingleItem<>(null, true);
        public final SingleItem<Object> statusSection = new SingleItem<>(null, true);
        public final ItemList<TripLeg> departureItems = new ItemList<>();
        public final StopDepartureItemBinder departureBinder;

        public StopAdapter(int tintColor) {
            ItemSink<Object> sink = new ItemSink<>();
            sink.add(routesSection);
            sink.add(statusSection);
            sink.add(departureItems);
            collectionProperty.setValue(this, DelegationAdapter.properties[0], sink);

            LoadingItemBinder loadingBinder = new LoadingItemBinder(StopFragment.this);
            loadingBinder.tintColor = tintColor;
            // The flag is true when the screen was opened with more than one stop id.
            departureBinder = new StopDepartureItemBinder(StopFragment.this, System.currentTimeMillis() / 1000L,
                    args.stopIds.size() > 1);
            // The route names are drawn without links: the related-routes span opens routes from the route screen.
            registerDelegate(new RelatedRoutesItemBinder(null));
            registerDelegate(loadingBinder);
            registerDelegate(departureBinder);
        }
    }
}
