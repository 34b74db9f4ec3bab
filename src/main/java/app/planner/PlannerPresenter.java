/*
 * Presents one planner section as three adapter items: an offline-result row, the list of found
 * paths and a route-state outcome. observe registers the items with a sink and loads the source's
 * current paths. updateState then decides whether the outcome shows nothing, shows a message or is
 * hidden, and sets the row's loading flag. The listener passed to addTripListener is cast to
 * RoutePlannerFragment when refreshing or clearing, so it must be one.
 */
package app.planner;

import app.recycler.delegates.DelegationAdapter;

import android.content.Context;

import app.ui.callbacks.TransitApi;

import kotlin.jvm.internal.Intrinsics;

import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;

import items.Item;
import items.ItemList;
import items.ItemSink;
import items.SingleItem;

import java.util.ArrayList;
import java.util.Collection;

import app.result.OfflineResultItem;
import app.result.Outcome;

import base.BaseFragment;

import transit.model.PathInfo;

import trips.DataSourceHost;
import trips.ObserverRegistry;

public abstract class PlannerPresenter implements ObserverRegistry {
    public final Context context;
    public final PlannerSource source;
    public final Item<OfflineResultItem> uiState;
    public final ItemList<PathInfo> pathInfos = new ItemList<>();
    public final SingleItem<Outcome> routeState = new SingleItem<>(Outcome.None.INSTANCE);

    /**
     * Null until addTripListener is called; refresh and clear skip notifying the fragment while it
     * is null.
     */
    public DataSourceHost view;

    public PlannerPresenter(Context context, PlannerSource source, int offlineMsg) {
        this.context = context;
        this.source = source;

        uiState = new Item<>(new OfflineResultItem(offlineMsg, false, 2));
    }

    @Override
    public void observe(DelegationAdapter<?> adapter, ItemSink<? super Object> target) {
        target.add(uiState);
        target.add(pathInfos);
        target.add(routeState);

        PlannerSource source = this.source;
        Collection<PathInfo> result = source.getPathInfos();

        if (result != null && !result.isEmpty()) {
            // Copied into a new list, so later changes to the source's collection do not reach the
            // adapter. Null and empty results both yield an empty list.
            pathInfos.setItems(new ArrayList<>(result), null, false, null);
        } else {
            pathInfos.setItems(new ArrayList<>(), null, false, null);
        }
        boolean isLoading = source.isSearching();

        updateState(isLoading, result != null && !result.isEmpty());
    }

    @Override
    public boolean contains(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof OfflineResultItem;
    }

    /**
     * Treats the search as finished and derives hasResult from the paths already held, then tells
     * the fragment the section has loaded.
     */
    public final void refreshFromFragment() {
        updateState(false, pathInfos.size() > 0);
        if (view != null) {
            ((RoutePlannerFragment) view).onSectionLoaded(this);
        }
    }

    public final void clearRoute() {
        this.pathInfos.setItems(new ArrayList<>(), null, false, null);
        // With isLoading true and no result, routeState becomes Outcome.None and the row's loading
        // flag becomes false.
        updateState(true, false);
        if (view != null) {
            RoutePlannerFragment fragment = (RoutePlannerFragment) view;
            RoutePlannerState state = fragment.plannerState;
            // Only an actual state change notifies the fragment, so repeated clears do not trigger
            // extra redraws.
            if (state.searchState != RoutePlannerState.SearchState.IN_PROGRESS) {
                state.searchState = RoutePlannerState.SearchState.IN_PROGRESS;
                fragment.onStateChanged();
            }
        }
    }

    @Override
    public void addTripListener(DataSourceHost listener) {
        this.view = listener;
    }

    @Override
    public void setNavigator(TransitApi api) {

    }

    @Override
    public void setCallback(BaseFragment screen) {

    }

    public final void updateState(boolean isLoading, boolean hasResult) {
        if (!hasResult) {
            // With no result, loading shows nothing and a finished search shows the source's
            // message text.
            // Before the first search the source has no message: the text is then empty.
            routeState.set(isLoading ? Outcome.None.INSTANCE : new Outcome.Text(java.util.Objects.toString(source.getMessage(context), "")));
        } else {
            // When paths are present, the outcome row is hidden regardless of isLoading.
            routeState.setVisible(false);
        }

        // For example, isLoading true with paths present sets loading to true; having no paths, or
        // a finished search, sets it to false.
        uiState.get(0).loading = hasResult && isLoading;
        uiState.notifyChanged(null);
    }
}
