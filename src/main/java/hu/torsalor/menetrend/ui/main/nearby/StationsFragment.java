/*
 * Lists the stops near the user with their upcoming departures. A background UpdateHandler picks
 * nearby stops from the region's loaded database and posts them as FETCH_STOPS to the UI handler.
 * That handler fills the adapter and schedules the next preparation one second later, so the two
 * form a repeating loop. getStopState hands out per-stop state and enqueues an arrivals request
 * whenever that state is older than 15 seconds. The request callbacks group the returned legs and
 * post messages that refresh the matching row. onResume starts the preparation loop and a 5-second
 * redraw loop, and onPause cancels both.
 */
package hu.torsalor.menetrend.ui.main.nearby;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import actions.LocationChangedAction;
import actions.RedrawAction;
import app.recycler.delegates.DelegationAdapter;
import analytics.AnalyticsManager;
import base.BaseFragment;
import app.callbacks.Callback;
import theme.ContentInsets;
import theme.ThemeApplier;
import app.rows.DummyAdapter;
import departures.DepartureGroup;
import app.geo.model.MutableLocation;
import wl.Orientation;
import geo.DistanceUtils;
import grouping.SimpleDepartureGroup;
import app.handler.SafeHandler;
import items.Item;
import items.ItemList;
import items.ItemSink;
import app.location2.LocationUpdateListener;
import locationpermission.LocationPermissionFlow;
import main.ScreenArgsKt;
import app.map2.FragmentCallback;
import com.evernote.android.state.StateSaver;
import transit.api.StopIdsPlace;
import transit.api.TripLeg;
import app.location.Providers;
import requests.NearbyArrivalsRequest;
import requests.TransitRequest;
import app.widget.RegionApi;
import app.widget.TextFormatter;
import transit.api2.RequestHandler;
import transit.api2.ResultCallback;
import transit.api2.TimeFilter;
import responses.ArrivalsResponse;
import responses.TransitResponse2;
import app.ui.callbacks.ListCallbacks;
import selection.SelectionManager;
import state.StopState;
import tracking.TrackingListener;
import viewholders.RecyclerViews;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.StationsItemBinder;
import hu.torsalor.menetrend.ui.common.widget.loading.LoadingView;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transit.model.Location;

public class StationsFragment extends BaseFragment implements ListCallbacks, LocationUpdateListener, TrackingListener,
        StationsItemBinder.BinderHost, SwipeRefreshLayout.OnRefreshListener, SafeHandler.MessageListener,
        ResultCallback, Callback {

    /**
     * Message codes shared by both handlers. PREPARE_STOPS is posted only to updateHandler; the
     * others go to handler and end up in handleMessage.
     */
    private static final int FETCH_STOPS = 1;
    private static final int PREPARE_STOPS = 2;
    private static final int NOTIFY_UPDATE_STOP = 3;
    private static final int NOTIFY_REDRAW = 4;
    private static final int TIMEOUT_REFRESHING = 5;
    private static final int NOTIFY_STOP_FINISHED = 6;
    public static final int INITIAL_STATE = 0;

    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.loading_view)
    public LoadingView loadingView;

    /**
     * updateHandler runs on updaterThread. handler dispatches to this fragment's handleMessage,
     * which touches views.
     */
    public UpdateHandler updateHandler;
    public SafeHandler handler;

    public HandlerThread updaterThread;
    /**
     * Captured once in onCreate. The background UpdateHandler reads it to check validity and
     * movement.
     */
    public Location lastLocation;
    /**
     * Reset to (0, 0) in onCreateView, so the first preparation with a valid location is almost
     * always far enough away to fetch stops.
     */
    public MutableLocation lastFetchPoint = new MutableLocation();
    public List<StopIdsPlace> stops = new ArrayList<>();
    public StationsAdapter adapter;
    /**
     * Keyed by stop, so StopIdsPlace equality decides whether two rows share a state. Entries are
     * never removed.
     */
    public Map<StopIdsPlace, StopState> stopStates = new HashMap<>();
    public LocationPermissionFlow permissionRequester = new LocationPermissionFlow();
    public RequestHandler stopsLoader;
    public Orientation locationPrefs;
    /**
     * True only while onDestroyView cancels requests, so onStarted leaves pendingRequests alone
     * while its key set is being iterated.
     */
    public boolean isClearingRequests;
    /**
     * Maps each in-flight arrivals request back to the stop state its callbacks must update.
     */
    public Map<TransitRequest, StopState> pendingRequests = new HashMap<>();
    public Screen.StationsScreen regionHolder;

    public StationsFragment() {
        // Without this, onCreateOptionsMenu would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The region id chooses both the API client in onCreateView and the stop database in
        // UpdateHandler.
        regionHolder = (Screen.StationsScreen) ScreenArgsKt.screenFromBundle(requireArguments());

        lastLocation = Providers.getLocationProvider().getLocationState();
        locationPrefs = Providers.getTrackingProvider().getState();

        handler = new SafeHandler(this);
        updaterThread = new HandlerThread("StationsUpdater");
        // The thread must be started first, because its looper does not exist until then and the
        // UpdateHandler needs it.
        updaterThread.start();
        updateHandler = new UpdateHandler(this, updaterThread.getLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stations, container, false);
        int paddingTop = MainActivity.paddingTop;
        ContentInsets contentInsets = ((MainActivity) getActivity()).paddingInsets;
        view.setPadding(contentInsets.left, contentInsets.top, contentInsets.right, contentInsets.bottom);
        ButterKnife.bind(this, view);

        loadingView.setOnRetryClickListener(this);
        loadingView.contentViews = new View[]{refreshLayout};
        loadingView.showProgress();

        // Stations refresh
        refreshLayout.setColorSchemeResources(R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.lime_500);
        refreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(inflater.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new StationsAdapter();
        recyclerView.setAdapter(adapter);

        // Back to (0, 0) on every new view, so a recreated view fetches stops again instead of
        // waiting for movement.
        lastFetchPoint.setCoordinates(0, 0);

        RegionApi regionApi = RegionApi.EMPTY;
        // Arrivals requests for this region go through this client; onDestroyView cancels the
        // pending ones through it too.
        stopsLoader = RegionApi.getForRegion(regionHolder.regionId).apiClient;

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        new ThemeApplier(this).applyTitleTheme(getString(R.string.nearby_stations));

        Providers.getLocationProvider().addListener(this);
        Providers.getTrackingProvider().addListener(this);

        // Each message is removed before it is sent, so only one copy of each loop is queued. Both
        // loops start right away.
        updateHandler.removeMessages(PREPARE_STOPS);
        updateHandler.sendEmptyMessage(PREPARE_STOPS);

        handler.removeMessages(NOTIFY_REDRAW);
        handler.sendEmptyMessage(NOTIFY_REDRAW);
    }

    @Override
    public void onPause() {
        super.onPause();
        Providers.getLocationProvider().removeListener(this);
        Providers.getTrackingProvider().removeListener(this);
        refreshLayout.setRefreshing(false);
        // Clears the loading flag of every known stop, since no requests are followed while
        // paused.
        for (StopState state : stopStates.values()) {
            state.loading = false;
        }
        updateHandler.removeMessages(PREPARE_STOPS);
        handler.removeMessages(NOTIFY_REDRAW);
        handler.removeMessages(TIMEOUT_REFRESHING);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a queued stop list, which would otherwise try to touch views that no longer exist.
        handler.removeMessages(FETCH_STOPS);
        isClearingRequests = true;
        for (TransitRequest request : pendingRequests.keySet()) {
            stopsLoader.cancel(request);
        }
        isClearingRequests = false;
        pendingRequests.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the updater looper, discarding any PREPARE_STOPS still queued on it.
        updaterThread.quit();
    }

    @Override
    public void onLocationUpdate() {
        // Location and tracking changes only rerun the location action on the visible rows. The
        // stop list itself follows the one-second preparation loop.
        refreshListIfIdle();
    }

    @Override
    public void onTrackingStateChanged() {
        refreshListIfIdle();
    }

    @Override
    public void onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh();
        refreshAllStops();
    }

    /**
     * Set as the loading view's retry listener in onCreateView, so a retry behaves like a
     * pull-to-refresh.
     */
    @Override
    public void run() {
        // Retry loading stops
        refreshAllStops();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_stations, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false so the menu item is passed on to other handlers.
        return false;
    }

    @Override
    public void onRequestLocationPermission() {
        permissionRequester.requestLocationPermission(this, new FragmentCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        StateSaver.saveInstanceState(this, outState);
    }

    /**
     * Creates a default state the first time a stop is seen. Its updatedAt of 0 means that first
     * call always enqueues a request. Later calls enqueue again only when the last result is more
     * than 15 000 ms old. For example, after a success at time t, a call at t + 10 s just returns
     * the cached state.
     */
    public StopState getStopState(StopIdsPlace stop) {
        StopState state = stopStates.get(stop);
        if (state == null) {
            state = new StopState();
            state.stop = stop;
            state.loading = false;
            state.failed = false;
            state.updatedAt = 0;
            state.groups = new ArrayList<>();
            stopStates.put(stop, state);
        }

        if (state.updatedAt < System.currentTimeMillis() - 15000) { // If fresh fetch is needed
            state.loading = true; // Make sure the state notifies the onBindViewHolder that this is loading
            StopIdsPlace stop2 = state.stop;
            // The window starts at the current time in Unix seconds.
            TimeFilter params = new TimeFilter((int) (System.currentTimeMillis() / 1000), 3600, 30, 120, 1, true);
            NearbyArrivalsRequest request = new NearbyArrivalsRequest(stop2.getStopIds(), null, params, true);
            pendingRequests.put(request, state);
            stopsLoader.enqueue(request, this, null);
        }

        return state;
    }

    /**
     * Legs are grouped by route line and label. Labels are compared with a null-safe check, so two
     * null labels count as equal. For example, legs (route 1, "X"), (route 1, "Y") and (route 1,
     * "X") give two groups: [first, third] and [second].
     */
    @Override
    public void onSuccess(TransitRequest request, TransitResponse2 response) {
        StopState state = pendingRequests.get((NearbyArrivalsRequest) request);
        TripLeg[] stopArrivals = ((ArrivalsResponse) response).legs;

        List<DepartureGroup> groups = new ArrayList<>();
        for (TripLeg leg : stopArrivals) {
            // Group legs by route and label
            DepartureGroup group = null;
            for (DepartureGroup groupTmp : groups) {
                if (leg.getRouteLine() == groupTmp.getRouteLine()) {
                    String name1 = leg.getLabel();
                    String name2 = groupTmp.getLabel();
                    final Object lock = TextFormatter.lock;
                    if (name1 == null ? name2 == null : name1.equals(name2)) {
                        group = groupTmp;
                        break;
                    }
                }
            }
            if (group == null) {
                group = new SimpleDepartureGroup(leg.getStop(), leg.getRouteLine(), leg.getLabel());
                groups.add(group);
            }
            group.getLegs().add(leg);
        }

        state.groups = groups;
        // Stamping the time here suppresses new requests for this stop for the next 15 seconds.
        // The row is then refreshed on the UI handler.
        state.updatedAt = System.currentTimeMillis();
        state.loading = true;
        state.failed = false;
        handler.obtainMessage(NOTIFY_UPDATE_STOP, state).sendToTarget();
    }

    @Override
    public void onFailed(TransitRequest request, int errorCode) {
        StopState state = pendingRequests.get((NearbyArrivalsRequest) request);
        state.updatedAt = System.currentTimeMillis(); // Prevent spamming with requests on error
        state.loading = true;
        // The failed flag is posted to the row the same way a success is. The stop can only be
        // retried once the 15-second window has passed.
        state.failed = true;
        handler.obtainMessage(NOTIFY_UPDATE_STOP, state).sendToTarget();
    }

    @Override
    public void onStarted(TransitRequest request) {
        NearbyArrivalsRequest arrivalsRequest = (NearbyArrivalsRequest) request;
        StopState state = pendingRequests.get(arrivalsRequest);
        state.loading = false;
        handler.obtainMessage(NOTIFY_STOP_FINISHED, state).sendToTarget();
        // Requests are cleared in one go after cancelling them all
        if (!isClearingRequests)
            pendingRequests.remove(arrivalsRequest);
    }

    /**
     * Marks every loaded stop as 60 s old, which is past the 15 s threshold, so its next
     * getStopState call fetches again. Stops with updatedAt 0 are skipped because they fetch
     * anyway. The swipe indicator is hidden after one second, whatever the requests do.
     */
    public final void refreshAllStops() {
        // Stop the refresh indicator after a second
        handler.removeMessages(TIMEOUT_REFRESHING);
        handler.sendEmptyMessageDelayed(TIMEOUT_REFRESHING, 1000);

        for (StopState state : stopStates.values()) { // Force loading all stops
            if (state.updatedAt == 0) continue; // Skip stops that haven't been loaded yet
            state.updatedAt = System.currentTimeMillis() - 60000; // Mark as outdated
        }
        handler.removeMessages(NOTIFY_REDRAW);
        handler.sendEmptyMessage(NOTIFY_REDRAW);
    }

    /**
     * Finds each position in stops equal to the state's stop. It notifies that index in
     * stopSection with a loading payload so only that part rebinds, which works because
     * stopSection gets the same order as stops.
     */
    public final void updateStopItem(StopState state) {
        for (int i = 0; i < stops.size(); i++) {
            if (stops.get(i).equals(state.stop)) {
                adapter.stopSection.notifyChanged(i, 1, "PAYLOAD_UPDATE_LOADING");
            }
        }
    }

    public final void refreshListIfIdle() {
        // Returns early while items are animating, so a location change is dropped rather than
        // queued.
        if (recyclerView.getItemAnimator().isRunning()) { // Don't refresh when another update is in progress
            return;
        }
        RecyclerViews.forEachHolder(recyclerView, LocationChangedAction.INSTANCE);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case FETCH_STOPS:
                // The list comes from UpdateHandler: either the nearby stops or an empty list when
                // the location is not valid.
                List<StopIdsPlace> stopList = (List<StopIdsPlace>) msg.obj;
                // An empty list shows the permission error, a waiting message or a no-results
                // message, depending on location and permission. The final else belongs to this
                // size check, because the inner if already has its own else.
                if (stopList.size() == 0)
                    if (!DistanceUtils.isValid(lastLocation)) {
                        if (!permissionRequester.hasLocationPermission()) {
                            loadingView.showError(R.string.missing_location_permission, true);
                        } else {
                            loadingView.showEmpty(R.string.location_not_yet_available);
                        }
                    } else {
                        loadingView.showEmpty(R.string.stops_no_results);
                    }
                else
                    loadingView.hide();

                stops = stopList;

                // Gives the adapter its own copy of the list, separate from the stops field.
                adapter.stopSection.setItems(new ArrayList<StopIdsPlace>(stopList), adapter.selectionManager, true);

                updateHandler.removeMessages(PREPARE_STOPS);
                // Keeps the preparation loop going: each stop list delivered here schedules the
                // next preparation one second later.
                updateHandler.sendEmptyMessageDelayed(PREPARE_STOPS, 1000);
                break;
            case NOTIFY_UPDATE_STOP:
                StopState state = (StopState) msg.obj;
                updateStopItem(state);
                break;
            case NOTIFY_REDRAW:
                RecyclerViews.forEachHolder(recyclerView, RedrawAction.INSTANCE);
                // Re-posts itself, so holders are redrawn every 5 seconds until onPause removes
                // the message.
                this.handler.sendEmptyMessageDelayed(NOTIFY_REDRAW, 5000);
                break;
            case TIMEOUT_REFRESHING:
                refreshLayout.setRefreshing(false);
                break;
            case NOTIFY_STOP_FINISHED:
                state = (StopState) msg.obj;
                updateStopItem(state);
                break;
        }
    }

    /**
     * Holds the fragment weakly, so messages queued on the background looper do not keep a
     * discarded fragment alive.
     */
    public static class UpdateHandler extends Handler {
        public final WeakReference<StationsFragment> fragmentRef;

        public UpdateHandler(StationsFragment fragment, Looper looper) {
            super(looper);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final StationsFragment fragment = fragmentRef.get();
            if (fragment == null)
                return;
            if (msg.what == PREPARE_STOPS) {
                // Without a valid location it posts an empty list and does not reschedule itself;
                // the FETCH_STOPS handling does that.
                if (!DistanceUtils.isValid(fragment.lastLocation)) {
                    List<StopIdsPlace> stops = Collections.emptyList();
                    fragment.handler.obtainMessage(FETCH_STOPS, stops).sendToTarget();
                    return;
                }

                double movement = DistanceUtils.distance(fragment.lastLocation, fragment.lastFetchPoint);
                // A small move reschedules the check one second later without posting anything, so
                // the list stays as it is.
                if (movement < 15) { // Don't refresh if little to no movement is detected
                    fragment.updateHandler.removeMessages(PREPARE_STOPS);
                    fragment.updateHandler.sendEmptyMessageDelayed(PREPARE_STOPS, 1000);
                    return;
                }

                // The fetch point is updated before querying, so the next movement check is
                // measured from here.
                fragment.lastFetchPoint.setCoordinates(fragment.lastLocation.getLatitude(), fragment.lastLocation.getLongitude());

                // Widen the search radius when too few stops are found
                List<StopIdsPlace> stops =
                        ContentManager.INSTANCE.getLoadedDatabaseForRegion(fragment.regionHolder.regionId)
                                .getNearbyPlaces(Providers.getLocationProvider().getLocationState(), 1000.0);
                // The radius widens in steps. If 1000 finds fewer than 5 stops, 1750 is tried. If
                // that finds fewer than 3, 3000 is tried. For example, with 2 stops within 1000
                // and 4 within 1750, the 1750 result is kept because 4 is at least 3.
                if (stops.size() < 5) {
                    stops = ContentManager.INSTANCE.getLoadedDatabaseForRegion(fragment.regionHolder.regionId)
                            .getNearbyPlaces(Providers.getLocationProvider().getLocationState(), 1750.0);
                }
                if (stops.size() < 3) {
                    stops = ContentManager.INSTANCE.getLoadedDatabaseForRegion(fragment.regionHolder.regionId)
                            .getNearbyPlaces(Providers.getLocationProvider().getLocationState(), 3000.0);
                }

                fragment.handler.obtainMessage(FETCH_STOPS, stops).sendToTarget();
            }
        }
    }

    /**
     * The root holds one dummy item followed by stopSection, so stop rows come after that item.
     * Each row kind is drawn by its registered delegate.
     */
    public class StationsAdapter extends DelegationAdapter<ItemSink<Object>> {

        public final SelectionManager selectionManager;
        public ItemList<StopIdsPlace> stopSection;

        public StationsAdapter() {
            super();

            this.selectionManager = new SelectionManager();
            this.stopSection = new ItemList<>();

            ItemSink<Object> root = new ItemSink<>();
            root.add(new Item<>("dummy-item-cookie"));
            root.add(stopSection);
            // Installs the root as the adapter's collection through its delegated property.
            collectionProperty.setValue(this, DelegationAdapter.properties[0], root);

            registerDelegate(new DummyAdapter());
            // The binder receives the location and tracking state as they are when the adapter is
            // built, along with this fragment as its host and list callbacks.
            StationsItemBinder itemBinder = new StationsItemBinder(StationsFragment.this, StationsFragment.this, lastLocation, locationPrefs);
            registerDelegate(itemBinder);
        }

    }

}
