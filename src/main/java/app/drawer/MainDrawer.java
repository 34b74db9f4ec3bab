/*
 * Builds and drives the navigation drawer: a RecyclerView inside a DrawerLayout whose adapter
 * turns a per-region list of menu items into rows through registered delegates. Clicks come back
 * through the three listener interfaces. Each click is logged and closes the drawer, then either
 * starts an activity, shows the region dialog, or posts a DelayedAction that switches MainActivity
 * to a Screen 230 ms later. The offline switch writes the realtime preference and feeds an
 * observable flag that turns the OfflineOverlayDecoration on or off, and an ActionBarDrawerToggle
 * slides the activity's content along with the drawer.
 */
package app.drawer;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsManager;

import app.config.ConfigStore;
import region.RegionInfo;
import drawer.IconDelegate;
import drawer.LogoDelegate;
import drawer.PrimaryItemDelegate;
import drawer.RegionChooserDelegate;
import drawer.RouteIconsDelegate;
import drawer.SecondaryItemDelegate;
import drawer.SeparatorDelegate;
import drawer.SwitchDelegate;
import draweractions.IconClickListener;
import draweractions.ItemListener;
import draweractions.SwitchClickListener;
import app.recycler.delegates.DelegationAdapter;
import app.recycler.delegates.ItemCollection;
import app.recycler.items.ItemList;
import app.routes.category.TransitCategories;
import base.BaseFragment;
import app.ui.util.DrawerEdgeScaler;
import app.widget.RegionApi;

import kotlin.collections.CollectionsKt;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.DataForRegion;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.secondary.about.AboutActivity;
import hu.torsalor.menetrend.ui.secondary.billing.DonationActivity;
import hu.torsalor.menetrend.ui.secondary.welrozo.WelroZoActivity;
import hu.torsalor.menetrend.ui.secondary.settings.SettingsActivity;
import hu.torsalor.menetrend.ui.secondary.shortcuts.ShortcutSettingsActivity;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Objects;

import regions.RegionChooserDialog;

import transit.model.RouteCategory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as the click listener handed to the clickable delegates that MenuAdapter registers.
 */
public final class MainDrawer implements SwitchClickListener, IconClickListener, ItemListener {
    /**
     * Holds the reflected reference for the isUsingOfflineBackground property, passed as the
     * KProperty argument on every write to offlineProperty.
     */
    public static final KProperty[] properties;
    public final MainActivity activity;
    /**
     * The region whose data, route categories and realtime support shape the menu and every Screen
     * the drawer opens.
     */
    public final String regionId;
    public final DrawerLayout drawerLayout;
    public final RecyclerView drawerRecyclerView;
    public final MenuAdapter menuAdapter;
    public final OfflineOverlayDecoration decoration;
    /**
     * Boolean flag for whether the overlay should show. It starts as null, so the constructor's
     * first write always counts as a change.
     */
    public final ReadWriteProperty offlineProperty;
    public final androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    public final DrawerEdgeScaler drawerSlideHelper;

    static {
        KProperty[] arr = new KProperty[1];
        MutablePropertyReference1Impl property = new MutablePropertyReference1Impl(MainDrawer.class, "isUsingOfflineBackground", "isUsingOfflineBackground()Ljava/lang/Boolean;", 0);
        arr[0] = Reflection.mutableProperty1(property);
        properties = arr;
    }

    /**
     * The item list is built once, in this constructor, from the region's configuration. Rows keep
     * the order they are added in: logo, region chooser and separator, then the navigation items,
     * a second separator and the app items. Within this class, only refreshUpdatesBadge changes an
     * item after that.
     */
    public final class MenuAdapter extends DelegationAdapter<ItemList<MainMenuItem>> {
        public MenuAdapter() {
            super();
            registerDelegate(new LogoDelegate());
            registerDelegate(new SeparatorDelegate());
            registerDelegate(new RegionChooserDelegate(MainDrawer.this));
            registerDelegate(new PrimaryItemDelegate(MainDrawer.this));
            registerDelegate(new SecondaryItemDelegate(MainDrawer.this));
            registerDelegate(new SwitchDelegate(MainDrawer.this));
            registerDelegate(new IconDelegate(MainDrawer.this));
            registerDelegate(new RouteIconsDelegate(MainDrawer.this));
            // Reads the theme's themeIsDark attribute, defaulting to false, so category icons can
            // be loaded for a dark or light background. The TypedArray is recycled straight after
            // the read.
            TypedArray style = drawerRecyclerView.getContext()
                    .obtainStyledAttributes(new int[]{R.attr.themeIsDark});
            boolean isDarkTheme = style.getBoolean(0, false);
            style.recycle();
            ConfigStore config = ConfigStore.INSTANCE;
            DataForRegion regionData = config.getDataConfig().getDataForRegion(regionId);
            ArrayList<MainMenuItem> items = new ArrayList<>();
            items.add(new MainMenuItem.Logo());
            // Finds the first Region whose regionId equals this drawer's, and found is null if the
            // loop runs out. For regions a, b, c and regionId b, the loop stops on b.
            Iterator<Region> iterator = config.getDataConfig().regions.iterator();
            Object found;
            do {
                if (!iterator.hasNext()) {
                    found = null;
                    break;
                }
                found = iterator.next();
            } while (!Intrinsics.areEqual(((Region) found).regionId, MainDrawer.this.regionId));

            Region currentRegion = (Region) found;
            RegionInfo regionInfo;
            String regionName;
            // Any missing link leaves the chooser row with an empty label instead of failing: no
            // matching region, no name info, or a name that resolves to null.
            if (currentRegion == null || (regionInfo = currentRegion.regionName) == null
                    || (regionName = regionInfo.resolve()) == null) {
                regionName = "";
            }

            items.add(new MainMenuItem.RegionChooser("regions", regionName));
            items.add(new MainMenuItem.Separator());
            // The favorite watcher entry exists only for the budapest region, and it carries a new
            // badge.
            if (Intrinsics.areEqual(MainDrawer.this.regionId, "budapest")) {
                Context context = drawerRecyclerView.getContext();
                Drawable badge = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_menu_badge_new_2);
                if (badge == null) {
                    badge = null;
                } else {
                    // A Drawable's bounds start empty, so they are set to its intrinsic size to
                    // give it an area to draw in.
                    badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
                }

                items.add(new MainMenuItem.Primary("favorite_watcher", R.drawable.ic_drawer_favorite_watcher_white_24dp, R.string.menu_favorite_watcher, badge));
            }

            // Shown only when the region's information feature is enabled. onItemClicked checks
            // the same flag again before opening it.
            if (regionData.informationConfig.isEnabled()) {
                items.add(new MainMenuItem.Primary("news_and_information", R.drawable.ic_drawer_news_mtrl_alpha, R.string.news_and_information, null));
            }

            items.add(new MainMenuItem.Primary("routes", R.drawable.ic_drawer_routes_mtrl_alpha, R.string.schedules, null));
            RouteCategory[] categories = ContentManager.INSTANCE.getLoadedDatabaseForRegion(MainDrawer.this.regionId).getVisibleRouteCategories();
            // The row of category icons appears only with two or more visible categories. For
            // three categories it holds three icons with ids of routes_ plus each category's
            // native id. Each icon opens the route list for that category's localized name.
            if (categories.length > 1) {
                ArrayList<MainMenuItem.Icon> icons = new ArrayList<>(categories.length);
                for (RouteCategory category : categories) {
                    String categoryName = TransitCategories.Factory.forRegion(MainDrawer.this.regionId).getLocalizedName(category);
                    TransitCategories transitCategories = TransitCategories.Factory.forRegion(MainDrawer.this.regionId);
                    Drawable icon = transitCategories.loadIcon(MainDrawer.this.drawerRecyclerView.getContext(), category, isDarkTheme);
                    icons.add(new MainMenuItem.Icon("routes_" + category.getNativeId(), icon, categoryName, new Screen.RoutesListScreen(MainDrawer.this.regionId, categoryName)));
                }

                items.add(new MainMenuItem.RouteIcons("route_icons", icons));
            }

            items.add(new MainMenuItem.Primary("nearby_stations", R.drawable.ic_drawer_stops_mtrl_alpha, R.string.nearby_stations, null));
            items.add(new MainMenuItem.Secondary("nearby_stops", 0, R.string.nearby_stops, null));
            items.add(new MainMenuItem.Secondary("stops", 0, R.string.all_stops, null));
            if (regionData.features.hasBikeRentalData) {
                items.add(new MainMenuItem.Secondary("bike_stations", 0, R.string.drawer_bike_stations, null));
            }

            items.add(new MainMenuItem.Primary("directions", R.drawable.ic_drawer_directions_mtrl_alpha, R.string.dashboard_planner, null));
            // When the alternative map is used, only map_v2 is added, with the plain map label.
            // Otherwise map_v1 gets the plain label and map_v2 follows it, labelled beta. Without
            // platform map support neither is added.
            if (CompatibilityUtils.isMapsSupportedByPlatform()) {
                MainMenuItem.Primary mapItem;
                if (CompatibilityUtils.shouldUseAlternativeMap()) {
                    mapItem = new MainMenuItem.Primary("map_v2", R.drawable.ic_drawer_map_mtrl_alpha, R.string.dashboard_map, null);
                } else {
                    items.add(new MainMenuItem.Primary("map_v1", R.drawable.ic_drawer_map_mtrl_alpha, R.string.dashboard_map, null));
                    mapItem = new MainMenuItem.Primary("map_v2", R.drawable.ic_drawer_map_mtrl_alpha, R.string.dashboard_map_beta, null);
                }

                items.add(mapItem);
            }

            items.add(new MainMenuItem.Separator());
            // The offline switch appears only where the region supports realtime data. It starts
            // checked when realtime data is currently off.
            if (RegionApi.getForRegion(MainDrawer.this.regionId).realtimeEnabled) {
                items.add(new MainMenuItem.Switch.Offline("offline_mode", R.drawable.ic_drawer_offline_white_24dp, R.string.drawer_offline, !RegionApi.isRealtimeDataEnabled()));
            }

            items.add(new MainMenuItem.Primary("settings", R.drawable.ic_drawer_settings_mtrl_alpha, R.string.menu_settings, null));
            // The badge is computed once here. refreshUpdatesBadge keeps it current afterwards.
            items.add(new MainMenuItem.Primary("updates", R.drawable.ic_drawer_updates_mtr_alpha, R.string.menu_updates, this.getUpdatesBadge()));
            if (Intrinsics.areEqual("szeged", "budapest")) {
                Context context = drawerRecyclerView.getContext();
                Drawable badge = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_menu_badge_new_2);
                if (badge == null) {
                    badge = null;
                } else {
                    badge.setBounds(0, 0, badge.getIntrinsicWidth(), badge.getIntrinsicHeight());
                }

                items.add(new MainMenuItem.Primary("shortcuts", R.drawable.ic_drawer_shortcuts_white_24dp, R.string.menu_shortcuts, badge));
            }

            items.add(new MainMenuItem.Primary("donation", R.drawable.ic_drawer_unlock_mtr_alpha, R.string.menu_support_donate, null));
            items.add(new MainMenuItem.Primary("about", R.drawable.ic_drawer_about_mtrl_alpha, R.string.menu_about, null));
            ItemList<MainMenuItem> itemList = new ItemList<>(items);
            // Hands the finished list to the adapter through its collection property delegate.
            collectionProperty.setValue(this, DelegationAdapter.properties[0], itemList);
        }

        /**
         * Returns a red alert drawable sized to its intrinsic bounds when the content manager
         * reports available updates. It returns null when there are no updates or the drawable
         * can't be loaded. refreshUpdatesBadge compares whether this result is null or not.
         */
        public final Drawable getUpdatesBadge() {
            Drawable badge = null;
            if (ContentManager.INSTANCE.isUpdatesAvailable()) {
                Drawable badgeDrawable =
                        androidx.core.content.ContextCompat.getDrawable(drawerRecyclerView.getContext(), R.drawable.ic_red_alert_24dp);
                if (badgeDrawable != null) {
                    badgeDrawable.setBounds(0, 0, badgeDrawable.getIntrinsicWidth(),
                            badgeDrawable.getIntrinsicHeight());
                    badge = badgeDrawable;
                }
            }
            return badge;
        }
    }

    /**
     * Fails fast on a null regionId, drawerLayout or drawerRecyclerView. The fields must be
     * assigned before the adapter is created, because the MenuAdapter constructor reads regionId
     * and drawerRecyclerView through MainDrawer.this.
     */
    public MainDrawer(MainActivity activity, String regionId, DrawerLayout drawerLayout, RecyclerView drawerRecyclerView) {
        Boolean usingOfflineBackground;
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(drawerLayout, "drawerLayout");
        Intrinsics.checkNotNullParameter(drawerRecyclerView, "drawerRecyclerView");
        this.activity = activity;
        this.regionId = regionId;
        this.drawerLayout = drawerLayout;
        this.drawerRecyclerView = drawerRecyclerView;
        this.menuAdapter = new MenuAdapter();
        this.decoration = new OfflineOverlayDecoration();
        this.offlineProperty = new ObservableProperty<Boolean>(null) {
            @Override
            protected void afterChange(KProperty<?> property, Boolean oldValue, Boolean newValue) {
                Boolean newFlag = (Boolean) newValue;
                // Only a real change updates the decoration and asks the list to redraw its
                // decorations, so writing the same value twice does nothing. Since the start value
                // is null, even a first write of false passes this check.
                if (!Intrinsics.areEqual((Boolean) oldValue, newFlag)) {
                    MainDrawer.this.decoration.offlineMode = Intrinsics.areEqual(newFlag, Boolean.TRUE);
                    MainDrawer.this.drawerRecyclerView.invalidateItemDecorations();
                }
            }
        };
        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(drawerRecyclerView.getContext()));
        drawerRecyclerView.setHasFixedSize(true);
        drawerRecyclerView.setAdapter(this.menuAdapter);
        drawerRecyclerView.addItemDecoration(this.decoration);
        Drawable shadowDrawable = androidx.core.content.ContextCompat.getDrawable(drawerLayout.getContext(), R.drawable.drawer_shadow);
        // No toolbar is passed, so the toggle is built from the activity and layout alone. Its
        // slide callback also moves the activity's content.
        drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                Intrinsics.checkNotNullParameter(drawerView, "drawerView");
                super.onDrawerSlide(drawerView, slideOffset);
                MainActivity activity = MainDrawer.this.activity;
                View drawerContent = MainDrawer.this.drawerRecyclerView;
                Objects.requireNonNull(activity);
                // Moves the main content along with the drawer at a quarter of its width.
                float translateX = drawerContent.getWidth() * slideOffset * 0.25f;
                activity.insetsLayout.setTranslationX(translateX);
            }
        };
        // The listener list on DrawerLayout is created lazily; addDrawerListener makes it before
        // the toggle is added.
        drawerLayout.addDrawerListener(this.drawerToggle);
        drawerSlideHelper = new DrawerEdgeScaler(drawerLayout);
        drawerSlideHelper.setEdgeScale(1.75f);
        // The overlay shows only when the region supports realtime data and realtime data is
        // currently off. Regions without realtime support never show it.
        if (RegionApi.getForRegion(regionId).realtimeEnabled && !RegionApi.isRealtimeDataEnabled()) {
            usingOfflineBackground = true;
        } else {
            usingOfflineBackground = false;
        }

        // This first write turns null into true or false, so it always reaches afterChange.
        this.offlineProperty.setValue(this, MainDrawer.properties[0], usingOfflineBackground);
    }

    @Override
    public void onSwitchClicked(MainMenuItem.Switch item, boolean checked) {
        AnalyticsManager.INSTANCE.logUiInteraction("drawer_item_click", item.id, (checked ? "on" : "off"));
        if (!Intrinsics.areEqual(item.id, "offline_mode")) {
            throw new AssertionError("Unhandled click on " + "MainMenuItem.Switch" + ": " + item.id);
        }

        MainActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // A checked offline switch means hiding realtime data, so the stored preference is the
        // inverse of checked.
        boolean showRealtimeData = !checked;
        App.getInstance().preferences.putBoolean("show_realtime_data", showRealtimeData);
        // Toggles provider 2 on the API client of every RegionApi in regionApis, not only on this
        // region's.
        for (RegionApi api : (Collection<RegionApi>) ((LinkedHashMap) RegionApi.regionApis).values()) {
            api.apiClient.setProviderEnabled(2, showRealtimeData);
        }
        // The visible fragment, if one is set, is notified of the change. With no current fragment
        // this step is skipped.
        BaseFragment fragment = activity.currentFragment;
        if (fragment != null) {
            fragment.onRealtimeSettingChanged();
        }

        Boolean usingOfflineBackground;
        // Recomputed the same way as in the constructor. afterChange then updates the overlay only
        // if the result differs from the current value.
        if (RegionApi.getForRegion(this.regionId).realtimeEnabled && !RegionApi.isRealtimeDataEnabled()) {
            usingOfflineBackground = true;
        } else {
            usingOfflineBackground = false;
        }
        this.offlineProperty.setValue(this, MainDrawer.properties[0], usingOfflineBackground);
    }

    @Override
    public void onIconClicked(MainMenuItem.Icon item) {
        if (StringsKt.startsWith(item.id, "routes_", false)) {
            AnalyticsManager.INSTANCE.logUiInteraction("drawer_item_click", item.id, null);
            this.closeDrawer();
            this.drawerLayout.postDelayed(new DelayedAction(this, item.screen, null), 230L);
            return;
        }

        throw new AssertionError("Received click on unexpected " + "MainMenuItem.Icon" + ", " +
                "id = " + item.id);
    }

    @Override
    public void onItemClicked(MainMenuItem item) {
        Intent intent;
        Bundle bundle;
        if (!(item instanceof MainMenuItem.Primary) && !(item instanceof MainMenuItem.Secondary)
                && !(item instanceof MainMenuItem.RegionChooser)) {
            throw new AssertionError("Received click on " + "MainMenuItem" + " with a type other " +
                    "than Primary, Secondary or RegionChooser");
        }
        AnalyticsManager.INSTANCE.logUiInteraction("drawer_item_click", item.id, null);
        this.closeDrawer();
        String id = item.id;
        switch (id) {
            case "news_and_information": {
                // Checks the region's information config again at click time. If it is disabled,
                // the drawer just closes and nothing opens.
                if (!ConfigStore.INSTANCE.getDataConfig().getDataForRegion(regionId).informationConfig.isEnabled()) {
                    return;
                }
                this.drawerLayout
                    .postDelayed(new DelayedAction(this, new Screen.NewsScreen(regionId), null), 230L);
                return;
            }
            case "map_v1": {
                // Both map entries open the same overview MapScreen. Only the
                // preferred_map_implementation argument differs, set to v1 or v2.
                bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("preferred_map_implementation", "v1"));
                this.drawerLayout.postDelayed(
                            new DelayedAction(this, new Screen.MapScreen(this.regionId, "overview", null, null, null, null, null, null, null, null, null), bundle), 230L);
                return;
            }
            case "map_v2": {
                bundle = androidx.core.os.BundleKt.bundleOf(new kotlin.Pair<>("preferred_map_implementation", "v2"));
                this.drawerLayout.postDelayed(
                            new DelayedAction(this, new Screen.MapScreen(this.regionId, "overview", null, null, null, null, null, null, null, null, null), bundle), 230L);
                return;
            }
            case "routes": {
                this.drawerLayout.postDelayed(new DelayedAction(this, new Screen.RoutesListScreen(this.regionId, null), null), 230L);
                return;
            }
            case "updates": {
                intent = new Intent(this.activity, UpdateActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "favorite_watcher": {
                intent = new Intent(this.activity, WelroZoActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "about": {
                intent = new Intent(this.activity, AboutActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "stops": {
                String regionId = this.regionId;
                Intrinsics.checkNotNullParameter(regionId, "regionId");
                // The all and nearby entries open the same StopsListScreen, differing only in the
                // mode passed as its second argument.
                this.drawerLayout.postDelayed(new DelayedAction(this, new Screen.StopsListScreen(regionId, "all", null, null), null), 230L);
                return;
            }
            case "directions": {
                String regionId = this.regionId;
                Intrinsics.checkNotNullParameter(regionId, "regionId");
                this.drawerLayout.postDelayed(new DelayedAction(this, new Screen.DirectionsScreen(regionId, null, null, null, null), null), 230L);
                return;
            }
            case "shortcuts": {
                intent = new Intent(this.activity, ShortcutSettingsActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "nearby_stops": {
                String regionId = this.regionId;
                Intrinsics.checkNotNullParameter(regionId, "regionId");

                this.drawerLayout
                        .postDelayed(new DelayedAction(this, new Screen.StopsListScreen(regionId, "nearby", null, null), null), 230L);
                return;
            }
            case "regions": {
                // The region dialog is shown at once under the tag dialog_regions, without the
                // delay used for screens.
                new RegionChooserDialog().show(this.activity.getSupportFragmentManager(), "dialog_regions");
                return;
            }
            case "donation": {
                intent = new Intent(this.activity, DonationActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "nearby_stations": {
                this.drawerLayout.postDelayed(new DelayedAction(this,
                        new Screen.StationsScreen(this.regionId), null), 230L);
                return;
            }
            case "settings": {
                intent = new Intent(this.activity, SettingsActivity.class);
                this.activity.startActivity(intent);
                return;
            }
            case "bike_stations": {
                this.drawerLayout
                        .postDelayed(new DelayedAction(this, new Screen.BikeStationsListScreen(this.regionId), null),
                                230L);
                return;
            }
        }

        throw new AssertionError("Unhandled click on " + "MainMenuItem" + ": " + item.id);
    }

    /**
     * Animates the drawer closed.
     */
    public final void closeDrawer() {
        this.drawerLayout.closeDrawer(this.drawerRecyclerView, true);
    }

    /**
     * Walks the adapter's items with a running index to find the updates entry, then recomputes
     * its badge. The row changes only when the badge's presence flips. A null end icon with
     * updates now available gets the badge, plus one notifyItemsChanged at that index, and an
     * existing badge is cleared once updates are gone. A non-null badge is never swapped for
     * another non-null one. The adapter's collection must already be set, which the MenuAdapter
     * constructor does.
     */
    public final void refreshUpdatesBadge() {
        MenuAdapter adapter = this.menuAdapter;
        ItemCollection collection = adapter.getCollection();
        Intrinsics.checkNotNull(collection);
        Iterable items = ((ItemList) collection).items;
        if (items != null) {
            int index = 0;
            for (Object entry : items) {
                int nextIndex = index + 1;
                // Guards against the index wrapping past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                MainMenuItem mainMenuItem = ((MainMenuItem) entry);
                if (Intrinsics.areEqual(mainMenuItem.id, "updates")) {
                    // The updates entry must be a Primary for endIcon to be set. Any other type
                    // throws AssertionError naming the class that was found.
                    if (!(mainMenuItem instanceof MainMenuItem.Primary)) {
                        throw new AssertionError(new StringBuilder("Expected updates menu item to be a MainMenuItem.Primary, found ").append(mainMenuItem.getClass().getSimpleName()).append(" instead").toString());
                    }

                    Drawable updatesBadge = adapter.getUpdatesBadge();
                    if ((((MainMenuItem.Primary) mainMenuItem).endIcon != null ? 1 : 0) != (updatesBadge != null ? 1 : 0)) {
                        ((MainMenuItem.Primary) mainMenuItem).endIcon = updatesBadge;
                        ItemCollection collection2 = adapter.getCollection();
                        Intrinsics.checkNotNull(collection2);
                        ((ItemList) collection2).notifyItemsChanged(index, 1, null);
                    }
                }

                index = nextIndex;
            }
        }
    }

    /**
     * True when the drawer holding the menu list is open, checked for that view rather than for
     * any drawer in the layout.
     */
    public final boolean isDrawerOpen() {
        return this.drawerLayout.isDrawerOpen(this.drawerRecyclerView);
    }
}
