/*
 * Lists transit vehicles near the user's last known location, with pull to refresh. onCreateView
 * builds the RecyclerView and a VehicleLoader tied to the current region's API client, then starts
 * a first load. The loader cancels any pending request, builds a request around the last location
 * fix and enqueues it with this fragment as the callback. onDataLoaded sorts the vehicles by
 * distance order and fills the list. onItemUpdated and showError report errors in the list header
 * once data has loaded, or in the empty view before that. The loaded flag, reset by the loader and
 * set by onDataLoaded, decides which of the two places receives an error.
 */
package hu.torsalor.menetrend.ui.main.labs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import rows.ButtonRowAdapter;
import app.rows.EmbeddedAlertAdapter;
import app.rows.InformationAdapter;
import app.rows.SeparatorAdapter;
import rows.VehicleRowAdapter;

import app.segment.MessageList;

import app.widget.RegionApi;

import app.location.Providers;

import app.favorites2.Separator;

import app.location2.LocationUpdateListener;

import app.nearby.NearbyComparator;

import app.recycler.delegates.DelegationAdapter;

import app.ui.callbacks.TripListener;
import callbacks.VehicleErrorListener;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.TripMessages;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder;

import java.util.ArrayList;
import java.util.Collections;

import geo.DistanceUtils;

import s.ScriptUtils;

import analytics.AnalyticsManager;

import transit.api.RouteGroup;
import transit.api.Trip;

import transit.api2.RequestHandler;
import transit.api2.RequestOptions;
import transit.api2.ResultCallback;

import requests.RouteRequestImpl;
import requests.TransitRequest;

import responses.TransitResponse2;
import responses.VehicleData;

import positions.LocationFix;

import items.Item;
import items.ItemList;
import items.ItemSink;

import decorations.DividerDecoration;

import base.BaseListFragment;

public class NearbyFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, TripListener, ResultCallback, EmptyViewHolder.OnRetryListener, VehicleErrorListener, LocationUpdateListener {
    /**
     * One options instance is shared by every request the loader enqueues.
     */
    public static final RequestOptions LOCATION_REQUEST = new RequestOptions(2, false, null);
    @BindView(R.id.empty_container)
    public View emptyView;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public VehicleAdapter adapter;
    public String cityId;
    public EmptyViewHolder emptyHolder;
    public VehicleLoader loader;
    /**
     * Load clears this flag and onDataLoaded sets it; showError uses it to choose between the
     * header message and the empty view.
     */
    public boolean loaded;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * The collection order is fixed: the separator, the header messages, an inner list, then
     * stopItems, which receives the loaded vehicles. isHeader answers DividerDecoration for each
     * row.
     */
    public class VehicleAdapter extends DelegationAdapter<ItemSink<Object>> implements DividerDecoration.Listener {
        public final MessageList headerItem = new MessageList();
        public final ItemList<Trip> stopItems = new ItemList();

        public VehicleAdapter() {
            ItemList vehicleItems = new ItemList();
            ItemSink<Object> items = new ItemSink();
            items.add(new Item(new Separator(R.string.nearby_vehicles)));
            items.add(this.headerItem);
            items.add(vehicleItems);
            items.add(this.stopItems);
            setCollection(items);
            registerDelegate(new SeparatorAdapter());
            registerDelegate(new VehicleRowAdapter());
            registerDelegate(new InformationAdapter());
            registerDelegate(new EmbeddedAlertAdapter(NearbyFragment.this));
            registerDelegate(new ButtonRowAdapter(NearbyFragment.this));
        }

        @Override
        public boolean isHeader(int position) {
            return ((ItemSink) getCollection()).get(position) instanceof Separator;
        }
    }

    public class VehicleLoader {
        /**
         * Wall-clock time of the last enqueued request, which onResume reads to throttle reloads.
         * It stays 0 until a location fix exists, so any later onResume reloads.
         */
        public long lastLoadTime;
        public final ResultCallback listener;
        public final RequestHandler locator;
        /**
         * The request in flight, kept so that a new load or onDestroyView can cancel it.
         */
        public TransitRequest pending;

        public VehicleLoader(RequestHandler locator, ResultCallback listener) {
            this.locator = locator;
            this.listener = listener;
        }

        public void load() {
            // Cancelling first means that only the latest request's result reaches the callbacks.
            if (this.pending != null) {
                this.locator.cancel(this.pending);
            }
            LocationFix location = Providers.getLocationProvider().getLastLocation();
            if (DistanceUtils.hasLocation(location)) {
                RouteRequestImpl request = new RouteRequestImpl(location.latitude, location.longitude, 0.0025d, 0.004d, 0L);
                this.pending = request;
                this.lastLoadTime = System.currentTimeMillis();
                // From now until data arrives, errors for this request go to the empty view rather
                // than the header.
                NearbyFragment.this.loaded = false;
                // When enqueue refuses the request, the list is hidden, and unless a pull to
                // refresh is running, the empty view switches to state 1.
                if (!this.locator.enqueue(request, this.listener, NearbyFragment.LOCATION_REQUEST)) {
                    if (!NearbyFragment.this.refreshLayout.isRefreshing()) {
                        NearbyFragment.this.emptyHolder.setViewState(1);
                    }
                    NearbyFragment.this.refreshLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // No usable location fix yet
            NearbyFragment.this.showError(1003);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The region is fixed at creation; the loader built in onCreateView uses this region's API
        // client.
        this.cityId = App.getInstance().getCurrentRegionId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, rootView);
        this.emptyHolder = new EmptyViewHolder(this.emptyView, this);
        this.refreshLayout.setColorSchemeResources(R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.lime_500);
        this.refreshLayout.setOnRefreshListener(this);
        Context context = inflater.getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        this.recyclerView.setItemAnimator(itemAnimator);
        this.recyclerView.addItemDecoration(new DividerDecoration(inflater.getContext()));
        this.adapter = new VehicleAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // Passing this fragment as the ResultCallback routes results to onDataLoaded and
        // onItemUpdated.
        this.loader = new VehicleLoader(RegionApi.forRegion(this.cityId).apiClient, this);
        this.loader.load();
        return rootView;
    }

    @Override
    public void onResume() {
        this.Y = true;
        Providers.getLocationProvider().addListener(this);
        // Reload when the last request is at least 15 seconds old
        long refreshTime = (this.loader.lastLoadTime + 15000L) - System.currentTimeMillis();
        // Example: a last load at 10000 ms with the clock now at 20000 ms gives 5000, so no
        // reload; a lastLoadTime of 0 always gives a negative value, so it reloads.
        if (refreshTime <= 0) {
            this.loader.load();
        }
    }

    @Override
    public void onDestroyView() {
        this.Y = true;
        // Cancels the in-flight request so that no result arrives for a destroyed view.
        if (this.loader.pending != null) {
            this.loader.locator.cancel(this.loader.pending);
        }
    }

    @Override
    public void onPause() {
        this.Y = true;
        // Pairs with addListener in onResume, so location updates stop while the fragment is
        // paused.
        Providers.getLocationProvider().removeListener(this);
    }

    @Override
    public void onLocationUpdate() {
    }

    @Override
    public void onRetry(View view) {
        // Retry from the empty view restarts the same load path as a pull to refresh.
        this.loader.load();
    }

    @Override
    public void onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh();
        this.loader.load();
    }

    /**
     * Always stops the refresh spinner. After data has loaded, a nonzero code with a message
     * upserts header message id 2, and otherwise that message is removed. Before data has loaded,
     * only a nonzero code with a message changes anything, by switching the empty view to state 3
     * with the message text.
     */
    public final void showError(int transitError) {
        this.refreshLayout.setRefreshing(false);
        String errorMsg = null;
        if (this.loaded) {
            if (transitError != 0) {
                errorMsg = TripMessages.getTransitErrorMessage(this.recyclerView.getResources(), transitError);
            }
            if (errorMsg != null) {
                this.adapter.headerItem.upsert(2, errorMsg);
            } else {
                this.adapter.headerItem.removeById(2);
            }
        } else if (transitError != 0) {
            errorMsg = TripMessages.getTransitErrorMessage(this.recyclerView.getResources(), transitError);
            if (errorMsg != null) {
                this.emptyHolder.setViewState(3);
                this.emptyHolder.errorText.setText(errorMsg);
            }
        }
    }

    @Override
    public void onItemUpdated(TransitRequest request, int updateFlags) {
        // The flags are passed straight through as the error code, so 0 clears the header error
        // once data has loaded.
        showError(updateFlags);
    }

    @Override
    public void onDataLoaded(TransitRequest request, TransitResponse2 response) {
        // Any response type other than VehicleData throws ClassCastException here.
        VehicleData data = (VehicleData) response;
        // Clears every header message, including a previous error with id 2, before showing fresh
        // data.
        this.adapter.headerItem.clearAll();
        this.loaded = true;
        this.refreshLayout.setRefreshing(false);
        this.refreshLayout.setVisibility(View.VISIBLE);
        // Sorting a copy leaves the order of data.vehicles untouched.
        ArrayList<Trip> vehicles = new ArrayList(data.vehicles);
        // Sorts against the current last location, which may differ from the fix the request was
        // built from.
        Collections.sort(vehicles, new NearbyComparator(Providers.getLocationProvider().getLastLocation()));
        this.adapter.stopItems.replace(vehicles, null, false, null);
        // An empty result shows empty view state 2 with the fixed no-vehicles text; otherwise
        // state 0 reveals the list.
        if (vehicles.isEmpty()) {
            this.emptyHolder.setViewState(2);
            this.emptyHolder.emptyText.setText("Nincsenek j\u00e1rm\u0171vek a k\u00f6zelben.");
            return;
        }
        this.emptyHolder.setViewState(0);
    }

    @Override
    public void onVehicleError(TransitRequest request) {
        // Only stops the spinner; the list and the empty view keep their current state.
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTripSelected(RouteGroup trip) {
        // Only favorite groups react: their title is parsed as a URI and opened in a custom tab.
        if (trip.isFavorite()) {
            ScriptUtils.openInCustomTab(requireActivity(), Uri.parse(trip.getTitle()));
        }
    }
}
