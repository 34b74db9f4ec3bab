/*
 * Lists the routes of a region in a five-column grid, under a heading for each category that has
 * matching routes. onCreate turns the screen's filter into either a category or a search text.
 * onCreateView builds the grid and fills it through reloadRoutes. Typing in the search action
 * replaces the text, then updates the title and reloads. Taps on route cells come back through
 * RouteSelectionListener and open the route's timetable.
 */
package hu.torsalor.menetrend.ui.main.schedules.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import analytics.AnalyticsManager;

import app.recycler.delegates.DelegationAdapter;
import app.routes.category.RouteCategoryItem;
import app.routes.category.TransitCategories;
import app.rows.RouteCategoryAdapter;
import app.rows.RouteGridAdapter;
import app.ui.callbacks.RouteSelectionListener;

import base.BaseFragment;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedFastScrollRecyclerView;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import items.ItemList;
import items.ItemSink;

import java.util.ArrayList;
import java.util.List;

import main.ScreenArgsKt;

import theme.ContentInsets;
import theme.ThemeApplier;

import transit.api.Route;
import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.model.RouteCategory;

/**
 * The region's routes as a grid of route cells under their category headings. The screen's
 * filter is either the name of a route category (the drawer's category icons pass it), which
 * limits the list to that category, or a text that the route names must match; the search action
 * changes the text. A tap opens the route's timetable.
 */
public class RoutesListFragment extends BaseFragment implements RouteSelectionListener {
    /** Route cells in a row; a category heading takes the whole row. */
    public static final int GRID_COLUMNS = 5;

    /**
     * Assigned by RoutesListFragment_ViewBinding in onCreateView and null before it.
     */
    public TintedFastScrollRecyclerView recyclerView;
    /**
     * Shown only when reloadRoutes finds nothing to list.
     */
    public View emptyView;

    public Screen.RoutesListScreen args;
    /** The category the list is limited to, or null for every category. */
    public RouteCategory category;
    /** The text the route names must match, or null for no text filter. */
    public String query;

    /**
     * Created in onCreateView before the first reloadRoutes, which writes into its item list.
     */
    public RoutesAdapter adapter;

    public RoutesListFragment() {
        // Without this, onCreateOptionsMenu is never called and the search action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = (Screen.RoutesListScreen) ScreenArgsKt.screenFromBundle(requireArguments());
        String filter = args.filter;
        // A null or empty filter leaves both category and query null, so every visible category is
        // listed unfiltered.
        if (filter != null && !filter.isEmpty()) {
            TransitCategories categories = TransitCategories.Factory.forRegion(args.regionId);
            // The loop has no break, so if two visible categories share the localized name, the
            // later one wins.
            for (RouteCategory candidate : getDatabase().getVisibleRouteCategories()) {
                if (filter.equals(categories.getLocalizedName(candidate))) {
                    category = candidate;
                }
            }
            // A filter that names no category becomes the search text. For example, a filter that
            // matches no category's name is kept as query and shows as the subtitle.
            if (category == null) {
                query = filter;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_routes_list, container, false);
        // The cast requires the fragment to be hosted by MainActivity; its insets pad the whole
        // layout.
        ContentInsets insets = ((MainActivity) getActivity()).paddingInsets;
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The binding must run before the next line reads recyclerView.
        new RoutesListFragment_ViewBinding(this, view);

        GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), GRID_COLUMNS);
        adapter = new RoutesAdapter();
        // A heading spans all GRID_COLUMNS, so each category starts on a new row. For example, a
        // category with 7 routes gives a heading row, then rows of 5 and 2 cells.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getCollection().get(position) instanceof RouteCategoryItem ? GRID_COLUMNS : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Runs only after adapter and emptyView are set, as reloadRoutes uses both.
        reloadRoutes();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the title on every resume, as query may have changed while the fragment was
        // away.
        updateTitle();
    }

    @Override
    public boolean shouldShowNavigation() {
        return true;
    }

    public Database getDatabase() {
        return ContentManager.INSTANCE.getLoadedDatabaseForRegion(args.regionId);
    }

    /**
     * Lists the routes of the category (or of every visible category, each under its heading)
     * whose names match the query.
     */
    public void reloadRoutes() {
        Database database = getDatabase();
        List<Object> items = new ArrayList<>();
        // Fixes the order of the sections: the chosen category alone, or every visible category in
        // the order the database gives them.
        RouteCategory[] categories = category != null ? new RouteCategory[]{category} : database.getVisibleRouteCategories();
        // One query fetches all matching routes: the category's native id, or 0 when there is no
        // category, and the search text, or null for none.
        NativeRoute[] routes = database.getRoutesInCategoryImpl(database.handle, category != null ? category.getNativeId() : 0, query, false);
        for (RouteCategory routeCategory : categories) {
            boolean headed = false;
            for (NativeRoute route : routes) {
                if (route.getCategory().getNativeId() != routeCategory.getNativeId()) {
                    continue;
                }
                // The heading is added only before a category's first matching route, so
                // categories with no match get no heading. With a fixed category no heading is
                // added at all, as the title already names it.
                if (!headed && category == null) {
                    items.add(new RouteCategoryItem(args.regionId, routeCategory));
                }
                headed = true;
                items.add(route);
            }
        }
        // Replaces the whole list.
        adapter.items.setItems(items);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Title: the category's name, or the timetables; the text filter as "*text*" below it. */
    public void updateTitle() {
        // Query changes can call this too; without the guard, getString could run while the
        // fragment is detached.
        if (!isAdded()) {
            return;
        }
        String title = category != null
                ? TransitCategories.Factory.forRegion(args.regionId).getLocalizedName(category)
                : getString(R.string.schedules);
        // The search text becomes the subtitle between asterisks, for example "7" shows as "*7*";
        // with no text there is no subtitle.
        new ThemeApplier(this).applyDefaultTheme(title, query != null ? "*" + query + "*" : null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_routes_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Lets the expanded search field take the toolbar's full width.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Puts the current text back into the field when the menu is rebuilt; false means the text
        // is not submitted.
        searchView.setQuery(query == null ? "" : query, false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty field counts as no text filter, the same as null.
                String newQuery = newText.isEmpty() ? null : newText;
                // Ignores changes while the fragment is not visible, and changes that leave the
                // text as it was (two nulls count as equal), so the list is not reloaded for
                // nothing.
                if (!isVisible() || (newQuery == null ? query == null : newQuery.equals(query))) {
                    return true;
                }
                // query must be set before updateTitle and reloadRoutes, which both read it.
                query = newQuery;
                updateTitle();
                reloadRoutes();
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Returning true marks the submit as handled; the list already follows each
                // keystroke.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onRouteClicked(Route route) {
        AnalyticsManager.INSTANCE.logListItemClick("route");
        // Opens the schedule screen for this one route id, with the other screen arguments left
        // null.
        Screen screen = new Screen.ScheduleDetailScreen(args.regionId, new int[]{route.getNativeId()},
                null, null, null, null, null, null);
        MainActivity.switchToView(getActivity(), screen, null, false);
    }

    /** A cell shows only the route's number: a long press tells its full name. */
    @Override
    public void onRouteLongClick(Route route) {
        AnalyticsManager.INSTANCE.logListItemLongClick("route");
        Toast.makeText(getActivity(), route.getShortName(), Toast.LENGTH_SHORT).show();
    }

    /** Category headings and route cells, in one list. */
    public class RoutesAdapter extends DelegationAdapter<ItemSink<Object>> {
        /**
         * The one list that reloadRoutes replaces; it holds headings and routes mixed.
         */
        public final ItemList<Object> items = new ItemList<>();

        public RoutesAdapter() {
            // The sink wraps the single item list and is installed as the adapter's collection.
            ItemSink<Object> collection = new ItemSink<>();
            collection.add(items);
            collectionProperty.setValue(this, DelegationAdapter.properties[0], collection);
            registerDelegate(new RouteCategoryAdapter());
            // The route cells report taps and long presses back to this fragment.
            registerDelegate(new RouteGridAdapter(RoutesListFragment.this));
        }
    }
}
