/*
 * Shows the region's service alerts, searched from the current moment through the region's API
 * client with this fragment as the callback. loadAlerts cancels any request in flight, so at most
 * one is tracked in request; onSuccess and onFailed fill the list and empty view, and onStarted
 * clears request and stops the spinner. The view state drives it: a load starts with each new
 * view, onDestroyView cancels the request, and a null adapter makes late callbacks return early.
 */
package hu.torsalor.menetrend.ui.main.information.servicealerts;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;

import app.recycler.delegates.DelegationAdapter;
import app.rows.ServiceAlertAdapter;
import app.ui.callbacks.TripListener;
import app.widget.RegionApi;

import base.BaseListFragment;

import decorations.DividerDecoration;

import hu.torsalor.menetrend.helpers.transit.TripMessages;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder;
import hu.torsalor.menetrend.ui.main.Screen;

import items.ItemList;

import main.ScreenArgsKt;

import requests.AlertSearchRequest;

import responses.AlertsResponse;

import s.ScriptUtils;

import transit.api.RouteGroup;
import transit.api2.RequestOptions;
import transit.api2.ResultCallback;

/**
 * The service alerts tab: the region's alerts that have not ended, as the realtime API's alert
 * search gives them. Pull to refresh asks again; tapping an alert opens its page.
 */
public final class ServiceAlertsFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener,
        EmptyViewHolder.OnRetryListener, TripListener, ResultCallback<AlertSearchRequest, AlertsResponse> {

    /**
     * Filled by ButterKnife.bind in onCreateView from the shared news list layout.
     */
    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout) public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.empty_container) public View emptyView;

    public EmptyViewHolder emptyViewHolder;
    public AlertsAdapter adapter;
    public Screen.NewsScreen args;
    /** The request in flight, if any. */
    public AlertSearchRequest request;

    /**
     * Holds a single list of RouteGroup alerts drawn by ServiceAlertAdapter, with the fragment
     * taking alert taps.
     */
    public final class AlertsAdapter extends DelegationAdapter<ItemList<RouteGroup>> {
        public final ItemList<RouteGroup> alerts = new ItemList<>();

        public AlertsAdapter() {
            collectionProperty.setValue(this, DelegationAdapter.properties[0], alerts);
            registerDelegate(new ServiceAlertAdapter(ServiceAlertsFragment.this));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every tab of NewsCentralFragment gets the same screen as its arguments.
        args = (Screen.NewsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same list, refresh and empty views as the news tab.
        View root = inflater.inflate(R.layout.fragment_news_list, container, false);
        ButterKnife.bind(this, root);
        emptyViewHolder = new EmptyViewHolder(emptyView, this);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(inflater.getContext()));
        adapter = new AlertsAdapter();
        recyclerView.setAdapter(adapter);
        // A load starts with each new view, showing the loading state rather than a refresh.
        loadAlerts(false);
        return root;
    }

    @Override
    public void onDestroyView() {
        // The request is cancelled before the view is torn down, so its callbacks do not reach a
        // dead view.
        if (request != null) {
            RegionApi.getForRegion(args.regionId).apiClient.cancel(request);
        }
        super.onDestroyView();
        // A null adapter makes onSuccess and onFailed return early.
        adapter = null;
    }

    /** Searches the alerts active from now on; a refresh keeps the list on screen and skips the cache. */
    public void loadAlerts(boolean refresh) {
        // A new load always cancels the previous request, so only one is in flight.
        if (request != null) {
            RegionApi.getForRegion(args.regionId).apiClient.cancel(request);
        }
        // A refresh keeps the current list on screen, with the pull spinner as the only progress
        // shown.
        if (!refresh) {
            emptyViewHolder.setViewState(1);
        }
        // A new request object each time, so onStarted can tell it apart from a cancelled one.
        request = new AlertSearchRequest(null, new Date(), null);
        // The alerts come from the realtime API only (provider 2).
        RegionApi.getForRegion(args.regionId).apiClient.enqueue(request, this, new RequestOptions(2, refresh));
    }

    @Override
    public void onRefresh() {
        loadAlerts(true);
    }

    @Override
    public void onRetry(View view) {
        loadAlerts(false);
    }

    @Override
    public void onSuccess(AlertSearchRequest request, AlertsResponse response) {
        if (adapter == null) return;
        // The list is replaced, not merged, with the response's alerts.
        adapter.alerts.setItems(response.alerts);
        // An empty response shows the empty text instead of a blank list.
        if (response.alerts.isEmpty()) {
            emptyViewHolder.setViewState(2);
            emptyViewHolder.emptyText.setText(R.string.service_alerts_empty);
        } else {
            emptyViewHolder.setViewState(0);
        }
    }

    @Override
    public void onFailed(AlertSearchRequest request, int errorCode) {
        if (adapter == null) return;
        // On failure the old alerts are dropped, so the error is never shown beside stale rows.
        adapter.alerts.setItems(new java.util.ArrayList<>());
        emptyViewHolder.setViewState(3);
        // The error code picks the transit error message shown.
        emptyViewHolder.errorText.setText(TripMessages.getTransitErrorMessage(getResources(), errorCode));
    }

    /** The request has ended, answered or not. */
    @Override
    public void onStarted(AlertSearchRequest request) {
        // Only the current request is forgotten, so the end of a cancelled older one does not drop
        // the newer one.
        if (this.request == request) this.request = null;
        // The spinner stops whether or not the request succeeded, and only while a view exists.
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
    }

    @Override
    public void onTripSelected(RouteGroup alert) {
        // An alert with a web page (isFavorite) opens it; its title holds the address.
        if (alert.isFavorite()) {
            // The title is parsed as it stands and opened in a custom tab.
            ScriptUtils.openInCustomTab(requireActivity(), Uri.parse(alert.getTitle()));
        }
    }
}
