/*
 * Lets the user choose one favorite of a region to show in a home-screen widget, browsing into
 * favorite folders. onCreate reads the region id and ensures its database is loaded; onCreateView
 * builds the list, a title formatter bound to that database and the adapter, then opens the root
 * folder with id 0. Every openFolder call loads the folder, refills the adapter, sets the
 * empty-state text and pushes the folder onto the parallel id and name stacks that
 * handleBackPressed pops. In onItemRemoved, which logs a list-item click, a folder entry opens
 * that folder, while another active, non-separator entry is saved as the widget's WidgetData and
 * the activity finishes.
 */
package app.widget2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.n0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.DetailedFavoriteItemBinder;
import hu.torsalor.menetrend.ui.secondary.appwidget.WidgetConfigureActivity;

import java.util.ArrayList;
import java.util.List;

import transit.impl.vegas.Database;

import analytics.AnalyticsManager;

import kotlin.jvm.internal.Intrinsics;

import app.favorite.Favorite;
import app.favorite.FavoriteFolder;
import app.favorite.RouteFavorite;
import app.favorite.RouteSearchFavorite;
import app.favorite.SeparatorFavorite;
import app.favorite.StopFavorite;
import app.favorite.StopSearchFavorite;
import app.favorite.FolderFavorite;
import app.favorite.DirectionsFavorite;

import app.move.FavoriteState;

import app.ui.callbacks.ItemListener;

import app.favorites.FolderRowDelegate;
import app.favorites.SeparatorRowDelegate;

import app.recycler.decor.SeparatorDecoration;

import app.recycler.delegates.DelegationAdapter;

import app.favorites3.FavoriteStore2;

import favorites.FavoriteTitleFormatter;

import base.BaseListFragment;

import decorations.DividerDecoration;
import decorations.DividerDecoration2;

import ui.WidgetData;
import ui.WidgetStore;

import androidx.viewbinding.ViewBindings;

import items.ItemSink;
import items.ItemList;

import diff.FavoriteDecorator;

public class WidgetFavoritesFragment extends BaseListFragment implements ItemListener {
    public n0_2 binding;

    /**
     * Parallel stacks of the opened folders, root first; openFolder and handleBackPressed keep
     * them the same size, and the last entry is the folder on screen. The root is pushed with id 0
     * and a null name.
     */
    public final List<Long> folderIds = new ArrayList<>();
    public final List<String> folderNames = new ArrayList<>();

    public String regionId;

    /**
     * Created in onCreateView before the adapter, whose constructor hands it to
     * DetailedFavoriteItemBinder; reversing that order would pass null.
     */
    public FavoriteTitleFormatter favoritesLoader;

    /**
     * Folder currently shown, replaced by each openFolder call and read when a favorite is written
     * to the widget.
     */
    public FavoriteFolder favoriteFolder;

    public FavoritesAdapter adapter;

    @Override
    public boolean isItemSwipeable(FavoriteState entry) {
        Favorite favorite = entry.favorite;
        Intrinsics.checkNotNullParameter(favorite, "entry");
        // The instanceof chain yields the first matching label, so its order decides the label for
        // any type matching several checks; unmatched types log as invalid.
        String entryType = favorite instanceof FolderFavorite ? "favorites" :
                favorite instanceof SeparatorFavorite ? "separator" :
                        favorite instanceof DirectionsFavorite ? "planner" :
                                favorite instanceof RouteFavorite ? "route" :
                                        favorite instanceof RouteSearchFavorite ? "routes" :
                                                favorite instanceof StopFavorite ? "stop" :
                                                        favorite instanceof StopSearchFavorite ? "stops" : "invalid";
        AnalyticsManager.INSTANCE.logListItemLongClick(entryType);
        // Logs the entry type as a long click and always returns false.
        return false;
    }

    @Override
    public void onItemRemoved(FavoriteState entry) {
        Favorite favorite = entry.favorite;
        Intrinsics.checkNotNullParameter(favorite, "entry");

        String entryType = favorite instanceof FolderFavorite ? "favorites" :
                favorite instanceof SeparatorFavorite ? "separator" :
                        favorite instanceof DirectionsFavorite ? "planner" :
                                favorite instanceof RouteFavorite ? "route" :
                                        favorite instanceof RouteSearchFavorite ? "routes" :
                                                favorite instanceof StopFavorite ? "stop" :
                                                        favorite instanceof StopSearchFavorite ? "stops" : "invalid";
        AnalyticsManager analytics = AnalyticsManager.INSTANCE;
        analytics.logListItemClick(entryType);

        // Inactive entries and separators are logged but otherwise ignored.
        if (!entry.favorite.isActive()) {
            return;
        }
        if (entry.favorite instanceof SeparatorFavorite) {
            return;
        }
        if (entry.favorite instanceof FolderFavorite) {
            FolderFavorite folderFavorite = (FolderFavorite) entry.favorite;
            // Descending pushes the folder through openFolder, so Back can return to the current
            // level.
            openFolder(folderFavorite.getGroupId(), folderFavorite.getBase().name);
        } else {
            // favorite clicked inside the widget creator
            WidgetConfigureActivity activity = (WidgetConfigureActivity) getActivity();
            String regionId = this.regionId;
            FavoriteFolder favoriteFolder = this.favoriteFolder;
            Favorite favorite1 = entry.favorite;
            Intrinsics.checkNotNullParameter(regionId, "regionId");
            Intrinsics.checkNotNullParameter(favoriteFolder, "favoriteFolder");
            Intrinsics.checkNotNullParameter(favorite1, "favorite");
            WidgetStore ws = WidgetStore.InstanceHolder.instance;
            // Logged as edited when the store already holds a widget for this id, otherwise as
            // added.
            analytics.logAppWidgetEvent(ws.hasWidget(activity.appWidgetId) ? "edited" : "added");
            int appWidgetId = activity.appWidgetId;
            long folderId = favoriteFolder.id;
            long favoriteId = favorite1.getBase().id;
            // The put happens while holding the store's monitor; the record links widget id,
            // region, current folder id and favorite id, replacing any earlier record for the same
            // widget id.
            synchronized (ws) {
                WidgetData widgetData = new WidgetData(appWidgetId, regionId, folderId, favoriteId, Long.MAX_VALUE);
                ws.widgets.put(appWidgetId, widgetData);
            }
            // The widget is marked stale and the store saved before the activity finishes, and the
            // alarm is scheduled last; -1 is Activity.RESULT_OK, which together with the widget id
            // extra confirms the configuration to the widget host.
            ws.markWidgetStale(activity.appWidgetId);
            ws.save();
            Intent resultValue = new Intent();
            resultValue.putExtra("appWidgetId", activity.appWidgetId);
            activity.setResult(-1, resultValue);
            activity.finish();
            ws.scheduleAlarm();
        }
    }

    @Override
    public boolean handleBackPressed() {
        // With fewer than two entries the root is showing, or nothing yet, so Back is left to the
        // caller.
        if (folderIds.size() < 2) {
            // no handling if not in folder or parent is root

            return false;
        }
        // "up" from folder

        folderIds.remove(folderIds.size() - 1);
        folderNames.remove(folderNames.size() - 1);
        // Example: ids [0, 5, 9] become [0, 5]; 5 is read, popped to [0], and openFolder pushes it
        // again, giving [0, 5] with the list refilled.
        long groupId = folderIds.get(folderIds.size() - 1);
        String name = folderNames.get(folderNames.size() - 1);

        // remove so they're added in the right order
        folderIds.remove(folderIds.size() - 1);
        folderNames.remove(folderNames.size() - 1);

        openFolder(groupId, name);

        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_widget_region, container, false);
        // id tracks which required view is being looked up, so the exception below names the first
        // one missing.
        int id = R.id.emptyTextView;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.emptyTextView);
        if (emptyText != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                n0_2 binding = new n0_2((FrameLayout) view, emptyText, recyclerView);
                this.binding = binding;

                FavoriteTitleFormatter loader = favoritesLoader = new FavoriteTitleFormatter();

                // Relies on onCreate having run ensureMainDatabaseLoaded for the same region.
                Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(regionId);

                Intrinsics.checkNotNullParameter(database, "database");
                loader.database = database;
                Context context = ((RecyclerView) binding.w).getContext();
                Intrinsics.checkNotNullParameter(context, "context");
                favoritesLoader.context = context;

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(((RecyclerView) binding.w).getContext());
                ((RecyclerView) binding.w).setLayoutManager(linearLayoutManager);
                ((RecyclerView) binding.w).setHasFixedSize(true);

                RecyclerView list = (RecyclerView) binding.w;
                // The adapter implements the callback interfaces of these three decorations.
                list.addItemDecoration(new DividerDecoration2(list.getContext()));
                RecyclerView list1 = (RecyclerView) binding.w;
                list1.addItemDecoration(new SeparatorDecoration(list1.getContext()));
                RecyclerView list2 = (RecyclerView) binding.w;
                list2.addItemDecoration(new DividerDecoration(list2.getContext()));

                // Built after favoritesLoader is set, since its constructor reads that field.
                FavoritesAdapter favoritesAdapter = adapter = new FavoritesAdapter();
                ((RecyclerView) binding.w).setAdapter(favoritesAdapter);

                ((TextView) binding.v).setVisibility(View.GONE);

                // Clearing the stacks makes a recreated view start again at root with a single
                // entry.
                folderIds.clear();
                folderNames.clear();

                // the adapter will be repopulated using this list
                openFolder(0L, null);

                return binding.D();
            }
        }
        // Reached when either required child view is missing from the inflated layout.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onItemSelected(FavoriteState entry, long time) {}

    @Override
    public void onViewHolderBound(RecyclerView.ViewHolder holder) {}

    public final void openFolder(long groupId, String simpleTitle) {
        // A null title is passed to the store as an empty string, though null itself is pushed
        // onto folderNames below.
        favoriteFolder = FavoriteStore2.INSTANCE.getRegionStore(regionId).loadOrCreateFolder(groupId, simpleTitle != null ? simpleTitle : "");
        List<Favorite> list = favoriteFolder.favorites;
        ArrayList<Favorite> entries = (ArrayList<Favorite>) list;
        // Each favorite is wrapped in a FavoriteState so the adapter and the item callbacks work
        // on the same entry type.
        List list2 = new ArrayList<FavoriteState>(entries.size());

        for (Favorite item : entries) {

            list2.add(new FavoriteState(item));
        }

        FavoritesAdapter adapter = this.adapter;
        // Replaces the whole list in one call, passing the adapter's selection state.
        adapter.items.setItems(list2, adapter.selectionState, true);

        ((TextView) binding.v).setText(favoriteFolder.isRoot() ? R.string.favorites_empty_simple : R.string.favorites_folder_empty);

        ((TextView) binding.v).setVisibility(list2.isEmpty() ? View.VISIBLE : View.GONE);

        // Pushed only after the folder has loaded; handleBackPressed pops and re-opens from these
        // entries.
        folderIds.add(groupId);
        folderNames.add(simpleTitle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The region id must arrive in the arguments under region_id; its database is ensured here
        // so onCreateView can fetch it.
        regionId = requireArguments().getString("region_id");
        ContentManager.INSTANCE.ensureMainDatabaseLoaded(regionId);
    }

    /**
     * Adapter over a single ItemSink holding the items list, rendered by folder, separator and
     * detailed-favorite delegates, and serving as the callback for the list's divider and
     * separator decorations.
     */
    public class FavoritesAdapter extends DelegationAdapter<ItemSink<Object>> implements
            DividerDecoration2.Callback,
            SeparatorDecoration.SeparatorChecker,
            DividerDecoration.Callback {
        public final FavoriteDecorator selectionState = new FavoriteDecorator();

        public final ItemList<FavoriteState> items = new ItemList<>();

        public FavoritesAdapter() {
            ItemSink sink = new ItemSink<>();
            sink.add(items);
            // Installs the sink as the adapter's collection, so adapter positions index into it.
            collectionProperty.setValue(this, DelegationAdapter.properties[0], sink);

            FolderRowDelegate folderRowDelegate = new FolderRowDelegate(WidgetFavoritesFragment.this);

            SeparatorRowDelegate separatorDelegate = new SeparatorRowDelegate(WidgetFavoritesFragment.this);

            DetailedFavoriteItemBinder detailedFavorites = new DetailedFavoriteItemBinder(WidgetFavoritesFragment.this, WidgetFavoritesFragment.this.favoritesLoader, null);

            registerDelegate(folderRowDelegate);
            registerDelegate(separatorDelegate);
            registerDelegate(detailedFavorites);
        }

        /**
         * True only for a FavoriteState whose favorite is a SeparatorFavorite; every other item
         * counts as a normal row.
         */
        public final boolean isSeparatorItem(Object item) {
            return item instanceof FavoriteState && ((FavoriteState)item).favorite instanceof SeparatorFavorite;
        }

        @Override
        public boolean isSeparator(int position) {
            return isSeparatorItem(((ItemSink)getCollection()).get(position));
        }

        @Override
        public void getItemOffsets(int position, Rect outRect, View view, float spToDpFactor) {
            // Only separators get an offset, and only when first in the list or directly after
            // another separator: with spToDpFactor 2.0 the top offset is round(2.0 × -12) = -24,
            // pulling the row up.
            if (!isSeparatorItem(((ItemSink)getCollection()).get(position))) {
                return;
            }
            if (position == 0 || isSeparatorItem(((ItemSink)getCollection()).get(position - 1))) {
                outRect.set(0, Math.round(spToDpFactor * -12.0F), 0, 0);
            }
        }

        @Override
        public boolean shouldDrawDivider(int position) {
            boolean result;

            // Dividers are drawn for every row except separators.
            if (!isSeparatorItem(((ItemSink)getCollection()).get(position))) {
                result = true;
            } else {
                result = false;
            }
            return result;
        }
    }
}
