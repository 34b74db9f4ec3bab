/*
 * Hosts the main screens for one region at a time. onCreate finds the views and sets up the ad
 * bar. On a fresh start it rebuilds the region with favorites as the root; on recreation it keeps
 * the fragments restored from saved state. showScreen, also reached through switchToView and
 * openIntentScreen, pushes fragments built by createFragment. Every back stack change runs
 * onScreenChanged, which updates currentFragment, the drawer indicator, the favorite star and the
 * analytics report. onResume reapplies the realtime setting and the ad banner, and the banner's
 * bottom bar sets the padding insets that screens read.
 */
package hu.torsalor.menetrend.ui.main;

import app.migration.MigrationNotice;
import app.widget.RegionApi;
import app.widget.TextFormatter;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import analytics.AnalyticsManager;

import app.ads.AdsHelper;
import app.ads2.AdSize;
import app.ads2.AdView;
import app.drawer.MainDrawer;
import app.favorite.Favorite;
import app.favorite.FavoriteFolder;
import app.favorites3.FavoriteStore;
import app.favorites3.FavoriteStore2;
import app.highlight.HelpManager;

import base.BaseActivity;
import base.BaseFragment;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.ScrimInsetsFrameLayout;

import consent.ConsentManager;

import java.util.Collections;
import java.util.Objects;

import main.AdListener;

import main.AddFavoriteListener;
import main.DeleteFavoriteListener;
import main.FavoriteProvider;
import main.ScreenArgsKt;

import theme.AppTheme;
import theme.ContentInsets;

import transit.impl.vegas.model.NativeDatabaseInfo;

/**
 * The main screen host: one region's drawer, the toolbar and a back stack of screens, each a
 * fragment in main_fragment_container whose arguments are its Screen as a bundle. The root screen
 * is the region's favorites.
 */
public final class MainActivity extends BaseActivity implements ScrimInsetsFrameLayout.OnInsetsChangedListener {
    /**
     * Extras of the starting intent: the screen to open over the root, as written by
     * ScreenArgsKt.screenToBundle plus the opened screen's own extras, and whether it replaces the
     * screen on top instead of going on the back stack.
     */
    public static final String EXTRA_ARGUMENTS = "arguments";
    public static final String EXTRA_REPLACE_CURRENT = "replace_current";

    /** The top padding of the last layout: the toolbar's height. */
    public static int paddingTop;

    /**
     * The region whose database and drawer are set up. It is written to saved state and read back
     * on recreation.
     */
    public String regionId;
    /**
     * Timestamp from the region's main database info, or 0 when there is none. setUpRegion sets
     * it.
     */
    public long databaseVersion;

    public DrawerLayout drawerLayout;
    public ScrimInsetsFrameLayout insetsLayout;
    public ViewGroup contentContainer;
    public Toolbar toolbar;
    public MainDrawer mainDrawer;
    public HelpManager helpManager;
    /**
     * The fragment in main_fragment_container when it is a BaseFragment, else null.
     * onScreenChanged refreshes it, and the options menu and realtime handling read it.
     */
    public BaseFragment currentFragment;
    /** The realtime setting when this screen last left the front; null before it first did. */
    public Boolean realtimeSettingWhenPaused;

    /** The system window insets, as the insets layout last reported them. */
    public ContentInsets contentInsets = new ContentInsets();
    /** What a screen pads its root view by: the toolbar above it and the bottom bar below it. */
    public ContentInsets paddingInsets = new ContentInsets();

    public ViewGroup bottomBarContainer;
    /**
     * Pixel height of the bottom bar. It is added to the bottom inset only while the bar is
     * visible.
     */
    public int bottomBarHeight;
    public View floatingButton;

    /** The ad unit of the configuration that the main screen's banner shows. */
    public static final String AD_UNIT = "main_banner";

    /** The ad banner slot; adBanner stays null while no banner is made in ad_container. */
    public AdView adBanner;
    public ViewGroup adContainer;
    public View adPlaceholder;
    /** The consent answer the banner was made for; null while there is no banner. */
    public String adBannerConsent;
    public View adCloseButton;
    /** Set once an ad has loaded; main.AdListener reads it to tell a first load from a refresh. */
    public boolean started;
    /** Message 1 retries loading the ad banner. */
    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        // Returning true marks the retry as handled. With no banner, false is returned and nothing
        // is loaded.
        if (message.what == 1 && adBanner != null) {
            adBanner.load();
            return true;
        }
        return false;
    });

    /**
     * The activity that hosts the fragment; null when it is detached.
     */
    public static MainActivity get(Fragment fragment) {
        // A plain cast, so a fragment whose activity is not a MainActivity throws
        // ClassCastException.
        return (MainActivity) fragment.getActivity();
    }

    /**
     * Opens screen in the MainActivity behind context. extras go into the screen's arguments
     * beside the screen itself. With replaceCurrent the screen takes the place of the one on top,
     * so back does not return to it. Without a MainActivity behind context (a detached fragment
     * passes null) nothing happens.
     */
    public static void switchToView(Context context, Screen screen, Bundle extras, boolean replaceCurrent) {
        // Unwraps a chain of wrappers, such as a themed wrapper around the activity. It stops at
        // the first MainActivity, which is itself a ContextWrapper, or at a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof MainActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof MainActivity) {
            ((MainActivity) context).showScreen(screen, extras, replaceCurrent);
        }
    }

    /**
     * The fragment class of each screen; map screens take the implementation named by the extra
     * "preferred_map_implementation" or the setting of that name, "v1" or "v2".
     */
    public static String fragmentClassName(Screen screen, Bundle extras) {
        // The returned name is instantiated by the fragment factory in createFragment. A kind not
        // listed here throws AssertionError.
        switch (screen.kind) {
            case FAVORITES:
                return "favorites.FavoritesFragment";
            case NEWS:
                return "hu.torsalor.menetrend.ui.main.information.NewsCentralFragment";
            case ROUTES_LIST:
                return "hu.torsalor.menetrend.ui.main.schedules.list.RoutesListFragment";
            case STOPS_LIST:
                return "hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment";
            case BIKE_STATIONS_LIST:
                return "app.bikerental.BikeStationsFragment";
            case STATIONS:
                return "hu.torsalor.menetrend.ui.main.nearby.StationsFragment";
            case SCHEDULE_DETAIL:
                return "hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment";
            case STOP_DETAIL:
                return "hu.torsalor.menetrend.ui.main.stops.detail.StopFragment";
            case DIRECTIONS:
                return "hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment";
            case PATH:
                return "hu.torsalor.menetrend.ui.main.directions.detail.PathFragment";
            case TRIP_DETAIL:
                return "hu.torsalor.menetrend.ui.main.trip.TripFragment";
            case MAP: {
                // The extra wins over the stored setting, and the setting wins over the
                // compatibility default. Example: no extra and no setting on a device where
                // shouldUseAlternativeMap is true gives "v2" and MapFragment2. Any value other
                // than "v2" gives MapFragment.
                String implementation = extras != null ? extras.getString("preferred_map_implementation") : null;
                if (implementation == null) {
                    implementation = App.getInstance().preferences.getString("preferred_map_implementation",
                            CompatibilityUtils.shouldUseAlternativeMap() ? "v2" : "v1");
                }
                return "v2".equals(implementation)
                        ? "hu.torsalor.menetrend.ui.main.map.MapFragment2"
                        : "hu.torsalor.menetrend.ui.main.map.MapFragment";
            }
            case OBRENIA_DETAILS:
                return "hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment";
            case SEARCH:
                return "hu.torsalor.menetrend.ui.main.search.SearchFragment";
            default:
                throw new AssertionError("Unhandled screen: " + screen.kind);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextFormatter.updateLocale(this);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        insetsLayout = findViewById(R.id.insets_layout);
        contentContainer = findViewById(R.id.main_content_container);
        toolbar = findViewById(R.id.toolbar);
        bottomBarContainer = findViewById(R.id.bottom_bar_container);
        floatingButton = findViewById(R.id.floating_button);
        adContainer = findViewById(R.id.ad_container);
        adPlaceholder = findViewById(R.id.ad_placeholder);
        adCloseButton = findViewById(R.id.ad_close_button);
        bottomBarHeight = getResources().getDimensionPixelSize(R.dimen.main_bottom_bar_height);
        adCloseButton.setOnClickListener(new app.rows.ViewClickListener(this));
        // updateAdBanner sets the bottom bar's visibility and reads the toolbar's layout params,
        // so every view above must already be found.
        updateAdBanner();
        // The first screen pads by paddingInsets (the toolbar's height) before any window insets arrive.
        updateLayout();
        insetsLayout.insetsCallback = this;
        setSupportActionBar(toolbar);
        helpManager = new HelpManager(this);
        // Every push or pop runs onScreenChanged, which uses mainDrawer. setUpRegion therefore has
        // to create the drawer before anything changes the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onScreenChanged);

        // A recreated activity gets its screens back from the fragment manager.
        if (savedInstanceState != null) {
            regionId = savedInstanceState.getString("region_id");
            // Only the database and the drawer are rebuilt. reloadRegion would empty the restored
            // back stack, and the intent screen is not opened a second time.
            setUpRegion();
            onScreenChanged();
            MigrationNotice.update(this, regionId);
            return;
        }
        reloadRegion(false);
        // The intent's screen goes over the root that reloadRegion has just committed.
        openIntentScreen(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the new intent instead of the one that created the
        // activity.
        setIntent(intent);
        openIntentScreen(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("region_id", regionId);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle icon in line with the drawer's open or closed state once the activity
        // has finished creating.
        mainDrawer.drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The updates badge follows downloads made while another activity was in front.
        mainDrawer.refreshUpdatesBadge();
        // Compares the setting with the value saved in onPause, so it only has an effect after the
        // activity has been paused at least once.
        applyRealtimeSettingChange();
        // A licence bought or a consent answer changed while another screen was in front.
        updateAdBanner();
        reportScreen();
    }

    /**
     * The ad banner in the bottom bar: shown where the configuration has the main screen's ad
     * unit and the user may be shown ads (the consent question answered, no ad-free licence),
     * else the bar is hidden. A banner is made again for a changed consent answer, so that its
     * requests follow the answer. Until an ad has loaded the bar shows its placeholder.
     */
    public void updateAdBanner() {
        boolean shown = AdsHelper.isPersonalisedAdsAllowed() && AdsHelper.hasAdUnit(AD_UNIT);
        String consent = shown ? ConsentManager.adPersonalisationState : null;
        // Nothing is rebuilt while the banner's presence already matches shown and the consent
        // answer is unchanged. Example: shown with consent changed from one answer to another
        // rebuilds the banner; shown to hidden removes it.
        if ((adBanner != null) == shown && Objects.equals(consent, adBannerConsent)) {
            return;
        }
        if (adBanner != null) {
            // Drops a queued retry so it cannot fire for the replacement banner.
            handler.removeMessages(1);
            adBanner.destroy();
            adContainer.removeAllViews();
            adBanner = null;
        }
        // Reset so that AdListener treats the new banner's first load as a first load.
        started = false;
        adBannerConsent = consent;
        bottomBarContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (shown) {
            adPlaceholder.setVisibility(View.VISIBLE);
            adBanner = AdsHelper.createAdView(adContainer, AD_UNIT, AdSize.MAIN, new AdListener(this));
        }
        // Showing or hiding the bottom bar changes the bottom padding, so the layout is recomputed
        // only when the result differs.
        if (shouldUpdateLayout()) {
            updateLayout();
        }
    }

    /** Tells analytics the screen in front by the path of its kind ("favorites", "stop" ...). */
    public void reportScreen() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // A fragment without arguments is not reported.
        if (top != null && top.getArguments() != null) {
            AnalyticsManager.INSTANCE.setCurrentScreen(this, ScreenArgsKt.screenFromBundle(top.getArguments()).kind.path, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        realtimeSettingWhenPaused = RegionApi.isRealtimeDataEnabled();
    }

    /**
     * The settings screen changes the realtime setting while this screen is not in front. Once
     * back, the region APIs follow it as they follow the drawer's offline switch, the drawer shows
     * it and the screen shown asks again.
     */
    public void applyRealtimeSettingChange() {
        boolean showRealtimeData = RegionApi.isRealtimeDataEnabled();
        // Does nothing before the first pause, when the saved value is null, or when the setting
        // has not changed.
        if (realtimeSettingWhenPaused == null || realtimeSettingWhenPaused == showRealtimeData) {
            return;
        }
        for (RegionApi api : RegionApi.regionApis.values()) {
            // Applied to every region API in regionApis, not only the current region's.
            api.apiClient.setProviderEnabled(2, showRealtimeData);
        }
        setUpDrawer();
        // onScreenChanged refreshes the menu and the analytics report before the fragment itself
        // is told about the change.
        onScreenChanged();
        if (currentFragment != null) {
            currentFragment.onRealtimeSettingChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so no banner retry runs after destroy.
        handler.removeCallbacksAndMessages(null);
        if (adBanner != null) {
            adBanner.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens the screen named by the intent's "arguments" extra over the root screen.
     */
    public void openIntentScreen(Intent intent) {
        Bundle arguments = intent.getBundleExtra(EXTRA_ARGUMENTS);
        if (arguments == null) {
            return;
        }
        Screen screen = ScreenArgsKt.screenFromBundle(arguments);
        // Without the extra the screen is pushed onto the back stack.
        showScreen(screen, arguments, intent.getBooleanExtra(EXTRA_REPLACE_CURRENT, false));
    }

    /**
     * Starts over in the current region: a new drawer, the back stack emptied and the region's
     * favorites as the root screen. With keepScreen the screen that was on top opens again over
     * it.
     */
    public void reloadRegion(boolean keepScreen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment top = fragmentManager.findFragmentById(R.id.main_fragment_container);
        // Arguments are captured before the pop destroys the top fragment. With an empty back
        // stack the top is the root favorites, so there is nothing to reopen.
        Bundle topArguments = keepScreen && top != null && fragmentManager.getBackStackEntryCount() > 0
                ? top.getArguments() : null;
        regionId = App.getInstance().getCurrentRegionId();
        setUpRegion();
        // A null name with INCLUSIVE pops every entry. The listener fires, which is why
        // setUpRegion runs first.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Screen root = new Screen.FavoritesScreen(regionId, 0L, null);
        fragmentManager.beginTransaction()
                .replace(R.id.main_fragment_container, createFragment(root, null))
                .commitNow();
        onScreenChanged();
        if (topArguments != null) {
            Screen screen = ScreenArgsKt.screenFromBundle(topArguments);
            // The old arguments are passed as extras, so keys the screen bundle does not write,
            // such as the favorite ids, carry over.
            showScreen(screen, topArguments, false);
        }
        MigrationNotice.update(this, regionId);
    }

    /**
     * Reopens the screen on top, so favorites changed elsewhere (an import) are read again. It is
     * reopened once the caller is done: the caller is often that screen, which still shows its
     * message then.
     */
    public void refreshFavorites() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        if (top != null && top.getArguments() != null) {
            Bundle arguments = top.getArguments();
            // With replaceCurrent true, a root screen is replaced in place, and a pushed screen is
            // popped and pushed again.
            toolbar.post(() -> showScreen(ScreenArgsKt.screenFromBundle(arguments), arguments, true));
        }
    }

    public void setUpRegion() {
        // The drawer and the screens read the region's timetable from the loaded database.
        ContentManager.INSTANCE.ensureMainDatabaseLoaded(regionId);
        NativeDatabaseInfo databaseInfo = ContentManager.INSTANCE.getMainDatabaseInfo(regionId, true);
        // A missing database info leaves the version at 0.
        databaseVersion = databaseInfo != null ? databaseInfo.getTimestamp() : 0L;
        setUpDrawer();
    }

    /** Builds the drawer's menu for the region and the settings as they are now. */
    public void setUpDrawer() {
        RecyclerView drawerRecyclerView = findViewById(R.id.drawer_recycler_view);
        // The drawer of the previous region lets go of the views it hooked into.
        if (mainDrawer != null) {
            drawerLayout.removeDrawerListener(mainDrawer.drawerToggle);
            drawerRecyclerView.removeItemDecoration(mainDrawer.decoration);
        }
        mainDrawer = new MainDrawer(this, regionId, drawerLayout, drawerRecyclerView);
        mainDrawer.drawerToggle.syncState();
    }

    public Fragment createFragment(Screen screen, Bundle extras) {
        Bundle arguments = ScreenArgsKt.screenToBundle(screen);
        if (extras != null) {
            // The screen's own keys win over extras that carry an older screen's keys.
            Bundle merged = new Bundle(extras);
            // Example: extras {k: 1, x: 2} and a screen bundle {k: 3} merge to {k: 3, x: 2}.
            merged.putAll(arguments);
            arguments = merged;
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), fragmentClassName(screen, extras));
        fragment.setArguments(arguments);
        return fragment;
    }

    public void showScreen(Screen screen, Bundle extras, boolean replaceCurrent) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After state is saved, a commit would throw IllegalStateException, so the request is
        // dropped instead.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        if (replaceCurrent && fragmentManager.getBackStackEntryCount() == 0
                && fragmentManager.findFragmentById(R.id.main_fragment_container) != null) {
            // The root screen replaced: the new one is the root, with nothing to go back to.
            fragmentManager.beginTransaction()
                    .replace(R.id.main_fragment_container, createFragment(screen, extras))
                    .commit();
            fragmentManager.executePendingTransactions();
            onScreenChanged();
            return;
        }
        if (replaceCurrent && fragmentManager.getBackStackEntryCount() > 0) {
            // Example: a stack [A, B] replaced by C pops B and pushes C, giving [A, C]. Back from
            // C returns to A.
            fragmentManager.popBackStackImmediate();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.main_fragment_container, createFragment(screen, extras))
                .addToBackStack(screen.kind.path)
                .commit();
        // Runs the commit now, so the new fragment is in the container and the back stack listener
        // has called onScreenChanged before this method returns.
        fragmentManager.executePendingTransactions();
    }

    public void onScreenChanged() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        currentFragment = top instanceof BaseFragment ? (BaseFragment) top : null;
        // The drawer's toggle is shown on the root screen, the back arrow above it.
        boolean atRoot = getSupportFragmentManager().getBackStackEntryCount() == 0;
        mainDrawer.drawerToggle.setDrawerIndicatorEnabled(atRoot);
        if (getSupportActionBar() != null) {
            // Always enabled. The drawer toggle decides whether the home button shows the drawer
            // icon or the back arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Makes onPrepareOptionsMenu run again, so the star follows the new screen.
        invalidateOptionsMenu();
        reportScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_favorite, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The star is offered on screens that can be kept as a favorite; it is filled while the screen
     * is one of the favorites.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
        if (favoriteItem != null) {
            boolean offered = currentFragment instanceof FavoriteProvider;
            // The folder is looked up only for screens that offer the star.
            boolean kept = offered && findShownFavorite() != null;
            favoriteItem.setVisible(offered);
            favoriteItem.setTitle(kept ? R.string.menu_remove_favorite : R.string.menu_add_favorite);
            favoriteItem.setIcon(kept ? R.drawable.ic_star_white_24dp : R.drawable.ic_star_border_white_24dp);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The favorite the screen on top was opened from or added as ("favorite_group" and
     * "favorite_id" of its arguments), while its folder still holds it.
     */
    public Favorite findShownFavorite() {
        Bundle arguments = currentFragment != null ? currentFragment.getArguments() : null;
        if (arguments == null || !arguments.containsKey("favorite_id")) {
            return null;
        }
        // A screen with favorite_id but no favorite_group reads group 0, because Bundle.getLong
        // defaults to 0.
        FavoriteFolder folder = FavoriteStore2.INSTANCE.getRegionStore(regionId)
                .loadOrCreateFolder(arguments.getLong("favorite_group"), "");
        return folder.getFavorite(arguments.getLong("favorite_id"));
    }

    /**
     * Adds the screen on top to the root folder of the favorites, or removes it from its folder
     * when it is a favorite already; the snackbar offers to undo either.
     */
    public void toggleFavorite() {
        // Reached from onOptionsItemSelected only when currentFragment is a FavoriteProvider.
        Bundle arguments = currentFragment.getArguments();
        FavoriteStore store = FavoriteStore2.INSTANCE.getRegionStore(regionId);
        Favorite shown = findShownFavorite();
        if (shown != null) {
            long groupId = arguments.getLong("favorite_group");
            FavoriteFolder folder = store.loadOrCreateFolder(groupId, "");
            FavoriteFolder.FavoriteRecord record = folder.tryRemove(Collections.singletonList(shown));
            // Removing the keys from the fragment's own arguments makes findShownFavorite return
            // null afterwards, so the star empties.
            arguments.remove("favorite_id");
            arguments.remove("favorite_group");
            invalidateOptionsMenu();
            showSnackbar(R.string.favorite_removed, new DeleteFavoriteListener(this, folder, record, arguments, groupId, shown.getBase().id));
            return;
        }
        Favorite favorite = ((FavoriteProvider) currentFragment).createFavorite();
        if (favorite == null) {
            return;
        }
        // Folder 0 is the root. The same id is written to favorite_group below, so
        // findShownFavorite looks in this folder.
        FavoriteFolder root = store.loadOrCreateFolder(0L, "");
        root.add(favorite);
        arguments.putLong("favorite_group", 0L);
        arguments.putLong("favorite_id", favorite.getBase().id);
        invalidateOptionsMenu();
        showSnackbar(R.string.favorite_added, new AddFavoriteListener(this, root, favorite.getBase().id, arguments));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favorite && currentFragment instanceof FavoriteProvider) {
            toggleFavorite();
            return true;
        }
        // At the root the home button falls through to the drawer toggle instead.
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
            return true;
        }
        if (mainDrawer.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open help overlay or drawer closes first; then the back stack pops, then the app
        // leaves.
        if (helpManager.overlay.getVisibility() == View.VISIBLE) {
            helpManager.dismiss(true, true);
            return;
        }
        if (mainDrawer.isDrawerOpen()) {
            mainDrawer.closeDrawer();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Colours the bars, the toolbar and the background by the light or dark style of theme.
     */
    public void applyTheme(AppTheme theme) {
        // Chooses the dark or light style by App.isDarkThemeEnabled against the current
        // configuration.
        AppTheme.Style style = App.getInstance().isDarkThemeEnabled(getResources().getConfiguration())
                ? theme.darkStyle : theme.lightStyle;
        getWindow().setStatusBarColor(style.statusBar.scrimColor);
        getWindow().setNavigationBarColor(style.navigationBar.scrimColor);
        drawerLayout.setBackgroundColor(style.background.color);
        // A style without toolbar colours leaves the toolbar as it is.
        if (style.toolbar != null) {
            toolbar.setBackgroundColor(style.toolbar.color);
            toolbar.setTitle(style.toolbar.title);
            toolbar.setSubtitle(style.toolbar.subTitle);
        }
    }

    public void showSnackbar(int messageRes, View.OnClickListener undoAction) {
        // The undo action is the given listener, and the snackbar is anchored to the content
        // container.
        Snackbar.make(contentContainer, messageRes, Snackbar.LENGTH_LONG)
                .setAction(R.string.undo, undoAction)
                .show();
    }

    /**
     * True when paddingInsets no longer matches the insets and the toolbar's height.
     */
    public boolean shouldUpdateLayout() {
        // Compared with ContentInsets.equals against freshly computed insets.
        return !paddingInsets.equals(computePaddingInsets());
    }

    public void updateLayout() {
        paddingInsets = computePaddingInsets();
        paddingTop = paddingInsets.top;
    }

    public ContentInsets computePaddingInsets() {
        // Example: with the bar visible, a height of 56 and a bottom inset of 24 give 80. With the
        // bar hidden the result is 24.
        int bottom = bottomBarContainer.getVisibility() == View.VISIBLE
                ? bottomBarHeight + contentInsets.bottom : contentInsets.bottom;
        // Top padding is the toolbar's layout height, and the side paddings are always 0.
        return new ContentInsets(0, toolbar.getLayoutParams().height, 0, bottom);
    }
}
