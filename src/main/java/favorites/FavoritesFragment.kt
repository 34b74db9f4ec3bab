/*
 * Shows one folder of a region's saved favorites as a list, with optional header rows for an
 * announcement banner, a database or app-update notice, a location-permission prompt and a
 * migration offer, plus loading and empty placeholders. onCreate builds the Screen and the
 * import/export delegate, onCreateView builds the views, formatters and FavoritesAdapter, and
 * onViewCreated binds the FavoritesViewModel observers. onResume re-evaluates the headers and
 * either wraps a changed folder in a new WrappedFavorites or restarts the existing one, which
 * onPause stops again. Selection and edit mode go through the shared FavoritesSelectionAdapter,
 * while zip import and export use document pickers answered in onActivityResult.
 */
package favorites

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.withStyledAttributes
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import favorites2.RegionLoader
import favorites2.FavoritesSelectionAdapter
import favorites2.FavoriteMoveCallback
import analytics.AnalyticsManager
import base.BaseFragment
import common.ExportRequestCallback
import app.config.ConfigStore
import app.move.FavoriteState
import app.move.WrappedFavorites
import databinding.FragmentFavoritesBinding
import decorations.DividerDecoration
import decorations.DividerDecoration2
import decorations.DividerDecoration3
import diff.FavoriteDecorator
import app.favorite.FolderFavorite
import app.favorite.DirectionsFavorite
import app.favorite.RouteFavorite
import app.favorite.RouteSearchFavorite
import app.favorite.SeparatorFavorite
import app.favorite.StopFavorite
import app.favorite.StopSearchFavorite
import environment.AppInfo
import app.favorites.SeparatorRowDelegate
import app.favorites.FolderRowDelegate
import app.rows.AnnouncementBannerAdapter
import app.rows.FavoritesMigrationAdapter
import app.rows.LocationPermissionAdapter
import app.rows.NotificationAdapter
import locationpermission.LocationPermissionFlow
import main.ScreenArgsKt
import app.favorites2.FavoritesMigrationData
import app.favorites2.SelectedItem
import app.recycler.delegates.DelegateViewHolder
import app.recycler.delegates.DelegationAdapter
import app.recycler.delegates.ItemViewDelegate
import app.ui.callbacks.BannerListener
import app.ui.callbacks.ContentListener
import app.ui.callbacks.ItemListener
import rows.FavoritesMigrationListener
import app.ui.callbacks.FilterListener
import app.ui.callbacks.RefreshListener
import items.ItemList
import items.SingleItem
import items.ItemSink
import app.recycler.decor.SeparatorDecoration
import regions.ColorPickerDialog
import regions.FavoriteSettingsFragment
import settings.FavoritesDialog
import app.favorites3.FavoriteStore2
import app.favorites3.FavoriteEntryMapper
import theme.ThemeApplier
import app.ui.util.DialogUtils
import util.ViewModelFactory

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.entities.TransitFileInfo
import hu.torsalor.menetrend.config.entities.data.BannerConfig
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.common.recycler.binders.favorites.DetailedFavoriteItemBinder
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity

import java.io.FileNotFoundException
import java.io.IOException
import java.security.InvalidParameterException
import java.util.Calendar

import kotlin.math.roundToInt

class FavoritesFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, BannerListener, FavoriteSettingsFragment.FavoriteSettingsListener, FilterListener, RegionLoader.LoadListener, FavoritesMigrationListener, FavoritesSelectionAdapter.SelectionListener, WrappedFavorites.Listener, ColorPickerDialog.OnColorSelectedListener, FavoritesDialog.Listener, ItemListener, ContentListener {
    /**
     * Created in onCreate with the screen's region; supplies regionId, listener and parse for the
     * zip import and export flows.
     */
    lateinit var favoritesImportExportDelegate: RegionLoader

    /**
     * Starts null; refreshViewState counts a null value as an empty list, while onFavoritesChanged
     * and folder taps read it with !! and so expect it to be set by then.
     */
    @JvmField
    var favoritesData: WrappedFavorites? = null
    /**
     * Banner currently shown in bannerSink, or null; the banner callbacks return early when it is
     * null and use its token to record when it was last shown.
     */
    var pendingBanner: BannerConfig? = null
    /**
     * Set once a migration export request has been launched; while true, refreshViewState treats
     * the list as not loaded and keeps the loading row visible.
     */
    var migrationPending = false

    /**
     * Set in onCreateView and read with safe calls, since the refresh layout and list exist only
     * while the view does.
     */
    var binding: FragmentFavoritesBinding? = null
    /**
     * Assigned in onViewCreated; title and refreshViewState throw an AssertionError while it is
     * null, and most other callers skip their work.
     */
    var viewModel: FavoritesViewModel? = null
    /**
     * Parsed from the fragment arguments in onCreate; its regionId, folderId and folderName select
     * which favorites the view model loads.
     */
    lateinit var screen: Screen.FavoritesScreen

    /**
     * Both formatters are created in onCreate but get their context, database and colours only in
     * onCreateView, before the adapter's detailed row binder uses them.
     */
    lateinit var favoriteTitleFormatter: FavoriteTitleFormatter
    lateinit var favoriteDetailsFormatter: FavoriteDetailsFormatter

    /**
     * Built in onCreateView; its init reads screen and the formatters, so it cannot be created
     * before onCreate has run.
     */
    lateinit var adapter: FavoritesAdapter

    /**
     * Created with the fragment; holds edit mode, the selection, the action mode and the
     * ItemTouchHelper, and calls back into this fragment as both of its listeners.
     */
    val favoritesController = FavoritesSelectionAdapter(this, this)
    val visibilityHelper = LocationPermissionFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        favoriteTitleFormatter = FavoriteTitleFormatter()
        favoriteDetailsFormatter = FavoriteDetailsFormatter()

        // requireArguments throws when no arguments were set, and the cast throws when they
        // describe another kind of screen.
        screen = ScreenArgsKt.screenFromBundle(requireArguments()) as Screen.FavoritesScreen
        favoritesImportExportDelegate = RegionLoader(screen.regionId, this)
    }

    init {
        // Runs at construction so that onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFavoritesBinding.inflate(inflater, parent, false)
        this.binding = binding
        binding.run {
            // Apply window insets
            val mainInsets = (activity as MainActivity).paddingInsets
            // The cast requires MainActivity as host; its padding insets become the root view's
            // padding.
            root.setPadding(mainInsets.left, mainInsets.top, mainInsets.right, mainInsets.bottom)

            // Initialize pull-to-refresh
            refreshLayout.setColorSchemeResources(R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.lime_500)
            refreshLayout.setOnRefreshListener(this@FavoritesFragment)

            // Initialize RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(inflater.context)
            recyclerView.setViewClippingEnabled(true)
            recyclerView.setHasFixedSize(true)
            // With no item animator, setItems and edit-mode payload updates change rows without
            // animation.
            recyclerView.itemAnimator = null
            // Each decoration queries FavoritesAdapter through the matching callback or
            // SeparatorChecker interface that the adapter implements.
            recyclerView.addItemDecoration(DividerDecoration(recyclerView.context))
            recyclerView.addItemDecoration(SeparatorDecoration(recyclerView.context))
            recyclerView.addItemDecoration(DividerDecoration2(recyclerView.context))

            // The region's loaded database is shared by the selection controller and the title
            // formatter.
            val db = ContentManager.getLoadedDatabaseForRegion(screen.regionId)

            // Initialize touch helper
            favoritesController.database = db
            favoritesController.recycler = recyclerView
            // The move callback drives drag-to-reorder on the controller, which keeps the helper
            // so onViewHolderBound can start a drag by hand.
            val itemTouchHelper = ItemTouchHelper(FavoriteMoveCallback(favoritesController, 3))
            favoritesController.itemTouchHelper = itemTouchHelper
            itemTouchHelper.attachToRecyclerView(recyclerView)

            // Decorations run in the order added; attaching the touch helper also registers it as
            // a decoration, so this one comes after it.
            recyclerView.addItemDecoration(DividerDecoration3(recyclerView.context))

            // Initialize adapter
            adapter = FavoritesAdapter().also { recyclerView.adapter = it }

            // Initialize formatters
            favoriteTitleFormatter.database = db
            favoriteTitleFormatter.context = inflater.context
            favoriteDetailsFormatter.context = inflater.context
            inflater.context.withStyledAttributes(
                    null, intArrayOf(R.attr.textColorMain, R.attr.textColorSecondary, R.attr.textColorBadge, R.attr.textColorRealtime),
                    0, 0) {
                // Entries come from the four attributes by index (0 main, 1 secondary, 2 badge, 3
                // realtime), black when missing. Subtracting 0x60000000 or 0x20000000 lowers only
                // the alpha byte of an opaque colour: 0xFF333333 - 0x60000000 = 0x9F333333, and
                // 0xFF333333 - 0x20000000 = 0xDF333333.
                favoriteDetailsFormatter.colors = intArrayOf(
                        getColor(1, Color.BLACK),
                        getColor(1, Color.BLACK) - 0x60_000000,
                        getColor(0, Color.BLACK) - 0x20_000000,
                        getColor(3, Color.BLACK),
                        getColor(3, Color.BLACK) - 0x60_000000,
                        getColor(3, Color.BLACK) - 0x20_000000,
                        getColor(2, Color.BLACK))
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The factory runs only when no FavoritesViewModel exists yet for this fragment, so the
        // view model and its loaded data outlive view re-creation.
        val viewModel = ViewModelProvider(this, ViewModelFactory { FavoritesViewModel(screen.regionId, screen.folderId, screen.folderName) })[FavoritesViewModel::class.java]
        this.viewModel = viewModel
        // Observers are tied to viewLifecycleOwner, so they stop with the view and are added again
        // each time the view is created.
        viewModel.dataEvent.observe(viewLifecycleOwner, FavoritesStateObserver(this, 0))
        viewModel.showRelativeTimes.observe(viewLifecycleOwner, FavoritesOptionObserver(this, 0))
        viewModel.stateChanges.observe(viewLifecycleOwner, FavoritesStateObserver(this, 1))
        viewModel.migrationSources.observe(viewLifecycleOwner, FavoritesOptionObserver(this, 1))
    }

    /**
     * The swipe-to-refresh gesture is logged as a refresh, then the view model reloads.
     */
    override fun onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh()
        viewModel?.reload()
    }

    /**
     * Same reload without the analytics event, for refresh requests that do not come from the
     * gesture.
     */
    override fun onRefreshRequested() {
        viewModel?.reload()
    }

    override fun onResume() {
        super.onResume()
        title()

        // Banner rows are only evaluated when the view model shows headers; otherwise bannerSink
        // and pendingBanner keep their previous state.
        if (viewModel?.showHeaders == true) {
            // Check UI element: banner
            run {
                // A region with no banner clears the row and forgets any pending banner.
                val banner = ConfigStore.INSTANCE.dataConfig.getDataForRegion(screen.regionId).announcementBanner
                if (banner == null) {
                    adapter.bannerSink.clear()
                    pendingBanner = null
                    return@run
                }

                // Banner timestamps are compared in seconds, while the cooldown bookkeeping below
                // works in milliseconds.
                val nowSecs = System.currentTimeMillis() / 1000
                // A zero begin or end timestamp leaves that side of the window open, and a null
                // version bound is skipped; app bounds are checked against the fixed number 9763
                // and the SDK level against the Android bounds. A blank edition list matches every
                // flavor; otherwise the comma-separated list must contain the flavor, ignoring
                // case and spaces, e.g. ' lite , full' matches 'FULL'.
                val flavor = AppInfo.buildInfo.flavor
                // Time window, app version code, SDK level and build flavor of the banner
                val forMe = (banner.beginTimestamp == 0L || nowSecs >= banner.beginTimestamp) && (banner.endTimestamp == 0L || nowSecs <= banner.endTimestamp)
                        && banner.minAppVersion.let { it == null || 9763 >= it }
                        && banner.maxAppVersion.let { it == null || 9763 <= it }
                        && banner.minAndroidVersion.let { it == null || Build.VERSION.SDK_INT >= it }
                        && banner.maxAndroidVersion.let { it == null || Build.VERSION.SDK_INT <= it }
                        && banner.appEditions.let { variants ->
                            variants == null || variants.trim().isEmpty()
                                    || variants.split(Regex(",")).any { it.trim().equals(flavor, ignoreCase = true) }
                        }

                // A banner that fails the checks is never shown, whatever its last-shown time.
                var isNew = true
                if (forMe) {
                    val lastShownTime = App.getInstance().preferences.getLong("announcement_banner_last_shown_${banner.token}", 0L)
                    // With cooldown 3600 the banner returns once it was last dismissed or opened
                    // at least 3,600,000 ms ago; a banner never recorded reads 0 and counts as
                    // new.
                    isNew = lastShownTime <= System.currentTimeMillis() - banner.cooldown * 1000L
                }
                if (forMe && isNew) {
                    // pendingBanner must match the shown row, since the dismiss and open callbacks
                    // act on it rather than on their argument.
                    adapter.bannerSink.set(banner)
                    pendingBanner = banner
                    return@run
                }

                adapter.bannerSink.clear()
                pendingBanner = null
            }
        }

        // Show database notification if necessary
        updateDatabaseStatus()

        viewModel?.apply {
            // Marks the view model as resumed; onPause clears it again.
            resumed = true

            val favoritesState = currentData
            // loadedVersion holds the folder version last turned into a WrappedFavorites, so a new
            // wrapper is built only when the folder changed since then.
            if (favoritesState != null && loadedVersion != favoritesState.folder.version) {
                // Data has been modified, initialize UI
                val folder = favoritesState.folder
                loadedVersion = folder.version
                // The wrapper lives in viewModelScope; it is published through dataEvent and
                // started right away.
                val data = WrappedFavorites(viewModelScope, region, folder)
                isLoaded = true
                // The settings hint shows for an empty folder until the settings pane has been
                // opened once; the drawer hint shows for a non-empty root folder while the drawer
                // counter is below two.
                showSettingsHint = !folder.hasFavorites() && !App.getInstance().preferences.getBoolean("favorites_settings_pane_shown", false)
                showDrawerHint = folder.isRoot() && folder.hasFavorites() && App.getInstance().preferences.getInt("drawer_open_counter", 0) < 2
                // Import and export are only offered from the root folder.
                exportImportEnabled = folder.isRoot()
                currentData = data
                dataEvent.value = ViewState.Success(data)
                data.start()
            } else {
                // Update relative time status in case of format preference change
                val prefsShowRelativeTimes = App.getInstance().preferences.getBoolean("show_relative_times", true)
                // Only a changed preference updates the LiveData and re-renders times, for example
                // after the settings dialog switched formats.
                if (showRelativeTimes.value != prefsShowRelativeTimes) {
                    showRelativeTimes.value = prefsShowRelativeTimes
                    currentData?.refreshTimes()
                }

                // Restarts the existing wrapper, balancing the stop in onPause.
                currentData?.start()
            }
        }

        // Watch for background updates
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(updateReceiver, IntentFilter("hu.torsalor.menetrend.UPDATE_FINISHED"))
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration at the end of onResume, so the receiver is active only while
        // the fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(updateReceiver)

        viewModel?.apply {
            resumed = false

            // Preserve data-related state
            currentData?.folder?.run { version }.let { loadedVersion = it ?: loadedVersion }
            // Before stopping, the current folder version is kept in loadedVersion, or the old
            // value when there is no data, so onResume rebuilds the wrapper only if the folder
            // changed meanwhile.
            currentData?.stop()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The controller lives as long as the fragment, so its list reference is dropped with the
        // view.
        favoritesController.recycler = null
    }

    /**
     * Sets the toolbar title through ThemeApplier: the plain favorites string, or that string plus
     * ' - ' and a name, taking the loaded folder's name first and the view model's title second;
     * an empty name counts as none.
     */
    fun title() {
        val json = viewModel ?: throw AssertionError("Not attached to ViewModel")
        ThemeApplier(this).applyDefaultTheme(run {
            val context = requireContext()
            (json.currentData?.folder?.name
                    ?: json.title)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { context.getString(R.string.favorites) + " - " + it }
                    ?: context.getString(R.string.favorites)
        }, null)
    }

    /**
     * Registered in onResume and unregistered in onPause; on the update-finished broadcast it
     * re-evaluates the notice row.
     */
    var updateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("hu.torsalor.menetrend.UPDATE_FINISHED" == intent.action) {
                updateDatabaseStatus()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_favorites, menu)

        // Edit and settings are shown and enabled only once the view model has loaded a folder.
        val exportImportAvailable = viewModel?.isLoaded == true
        menu.findItem(R.id.action_edit).apply {
            isVisible = exportImportAvailable
            isEnabled = exportImportAvailable
        }
        menu.findItem(R.id.action_settings).apply {
            isVisible = exportImportAvailable
            isEnabled = exportImportAvailable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> showSettingsDialog()
            // Edit enters selection mode in the controller.
            R.id.action_edit -> favoritesController.startEditMode()
            else -> return false
        }
        return true
    }

    /**
     * Opens the settings dialog as a child fragment; both current states are passed as arguments
     * under fixed keys.
     */
    fun showSettingsDialog() {
        // Update viewmodel
        viewModel?.run {
            // Opening the dialog once is stored in preferences, so onResume no longer shows the
            // settings hint.
            showSettingsHint = false
            App.getInstance().preferences.putBoolean("favorites_settings_pane_shown", true)
        }

        // Initialize UI
        val relativeTimesChecked = App.getInstance().preferences.getBoolean("show_relative_times", true)
        val exportImportEnabled = viewModel?.exportImportEnabled == true

        FavoriteSettingsFragment().apply {
            arguments = bundleOf(
                    "relative_times_checked" to relativeTimesChecked,
                    "export_import_enabled" to exportImportEnabled
            )
            show(this@FavoritesFragment.childFragmentManager, "settings_dialog")
        }
    }

    override fun onExportClicked() {
        // Export runs only when the root of the region's store holds favorites; otherwise a toast
        // says there is nothing to export.
        if (!FavoriteStore2.INSTANCE.getRegionStore(screen.regionId).isRootEmpty()) {
            with(favoritesImportExportDelegate) {
                Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                    putExtra(Intent.EXTRA_TITLE, "$regionId-favorites")
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "application/zip"
                    // Without an app that handles the picker intent, a message goes to the
                    // delegate's listener instead of starting the picker.
                    if (resolveActivity(requireContext().packageManager) == null) {
                        listener.onProgress(R.string.no_file_managers_apps_installed)
                    } else {
                        // Request code 124 routes the chosen location to the export branch of
                        // onActivityResult.
                        startActivityForResult(this, 124)
                    }
                }
            }
        } else {
            Toast.makeText(activity, R.string.nothing_to_export, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Result of an export: 0 means success, and any other value is a string resource shown as the
     * message.
     */
    override fun onError(error: Int) {
        (if (error == 0)
            Toast.makeText(activity, R.string.favorites_export_successful, Toast.LENGTH_SHORT)
        else
            Toast.makeText(activity, error, Toast.LENGTH_SHORT)).show()
    }

    /**
     * Persists the choice, pushes it to the view model and re-renders the times of the current
     * data.
     */
    override fun onRelativeTimesChanged(relative: Boolean) {
        viewModel?.let { vm ->
            App.getInstance().preferences.putBoolean("show_relative_times", relative)
            vm.showRelativeTimes.value = relative
            vm.currentData?.refreshTimes()
        }
    }

    /**
     * Uses the same picker checks as export but opens an existing zip, with request code 123 for
     * the import branch; this is offered even when the store is empty.
     */
    override fun onImportClicked() {
        with(favoritesImportExportDelegate) {
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/zip"
                if (resolveActivity(requireContext().packageManager) == null) {
                    listener.onProgress(R.string.no_file_managers_apps_installed)
                } else {
                    startActivityForResult(this, 123)
                }
            }
        }
    }

    /**
     * Result of an import: 0 refreshes favorites in MainActivity and confirms; any other value is
     * a string resource shown as a long toast.
     */
    override fun onProgress(error: Int) {
        (if (error == 0) {
            (activity as MainActivity).refreshFavorites()
            Toast.makeText(activity, R.string.favorites_import_successful, Toast.LENGTH_SHORT)
        } else {
            Toast.makeText(activity, error, Toast.LENGTH_LONG)
        }).show()
    }

    /**
     * Both branches ignore results other than RESULT_OK, and an unknown request code does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        with(favoritesImportExportDelegate) {
            when (requestCode) {
                123 -> if (resultCode == Activity.RESULT_OK) {
                    val uri = data!!.data!!
                    try {
                        val inputStream = App.getInstance().contentResolver.openInputStream(uri)!!
                        // If the root already holds favorites, parsing waits for the user to
                        // confirm overwriting; either way the parse result code goes to the
                        // listener.
                        if (!FavoriteStore2.INSTANCE.getRegionStore(regionId).isRootEmpty()) {
                            val message = R.string.import_overwrite_confirmation
                            DialogUtils.confirm(requireContext(), R.string.menu_import, message) { dialog1: DialogInterface?, dialog2: Int -> listener.onProgress(parse(inputStream)) }
                        } else {
                            listener.onProgress(parse(inputStream))
                        }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        listener.onProgress(R.string.the_selected_file_does_not_exists)
                    }
                }
                124 -> if (resultCode == Activity.RESULT_OK) {
                    val uri = data!!.data!!
                    try {
                        // The stream is closed in finally even when exporting throws; an
                        // IOException on close is dropped so that the export's own result code is
                        // still reported.
                        val outputStream = App.getInstance().contentResolver.openOutputStream(uri)!!
                        val error = try {
                            FavoriteStore2.INSTANCE.getRegionStore(regionId).exportTo(outputStream)
                        } finally {
                            try {
                                outputStream.close()
                            } catch (ignored: IOException) {
                            }
                        }
                        listener.onError(error)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                        listener.onError(R.string.the_selected_file_does_not_exists)
                    }
                }
            }
        }
    }

    /**
     * Handles a tap on the notice row: the notice key is logged, then each notice type starts its
     * action, and other types are ignored.
     */
    override fun onFilterChanged(filter: SelectedItem?) {
        AnalyticsManager.INSTANCE.logUiInteraction("notification_click", filter!!.key(), null)
        when (filter) {
            is SelectedItem.DbReloadNeeded -> run {
                (activity as MainActivity).reloadRegion(true)
            }
            is SelectedItem.DbExpired -> startActivity(Intent(requireContext(), UpdateActivity::class.java))
            is SelectedItem.TimetablesOutdated -> startActivity(Intent(requireContext(), UpdateActivity::class.java))
            is SelectedItem.AppUpdateNeeded -> try {
                // Opens the store page by market URI; any exception falls back to the web page.
                startActivity(Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + App.getInstance().packageName)))
            } catch (e: Exception) {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + App.getInstance().packageName)))
            }
            is SelectedItem.AppUpdateAvailable -> try {
                // The inner catch turns a missing handler into a toast, so the web fallback only
                // runs for other exceptions.
                val marketIntent = Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + App.getInstance().packageName))
                try {
                    startActivity(marketIntent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                val webIntent = Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + App.getInstance().packageName))
                try {
                    startActivity(webIntent)
                } catch (e2: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Picks at most one notice for the notice row in priority order and clears the row when none
     * applies; it returns early without headers or without an attached activity.
     */
    fun updateDatabaseStatus() {
        if (viewModel == null || !viewModel!!.showHeaders) return

        val contentManager = ContentManager
        val mainDatabaseInfo = contentManager.getMainDatabaseInfo(screen.regionId, true)
        val activity = activity as MainActivity? ?: return
        val filter = run {
            // A main database whose timestamp differs from the version MainActivity has loaded
            // needs a reload; missing database info goes on to the checks below.
            if (mainDatabaseInfo == null || mainDatabaseInfo.timestamp == activity.databaseVersion) {
                // Checks run in order: dirty package, app update needed for database updates,
                // expired validity, a package reporting hasLatestVersion, then a general app
                // update.
                if (contentManager.isPackageDirty(screen.regionId, "databases/main.db"))
                    return@run SelectedItem.DbReloadNeeded

                if (contentManager.isAppUpdateNeededForDbUpdates) {
                    return@run SelectedItem.AppUpdateNeeded
                }

                if (mainDatabaseInfo != null) {
                    // The engine's database info carries no validity; the installed package's file info does.
                    val date = (contentManager.findPackage(screen.regionId, "databases/main.db")?.installedVersion as? TransitFileInfo)?.validUntil ?: 0
                    // Missing installed file info gives 0, which skips the expiry check.
                    if (date > 0) {
                        val now = Calendar.getInstance()
                        // Today is packed as year*10000 + month*100 + day, so validUntil is
                        // compared in the same digit layout; month 3, day 7 contributes 307.
                        val nowInt = now[Calendar.YEAR] * 10000 + (now[Calendar.MONTH] + 1) * 100 + now[Calendar.DAY_OF_MONTH]
                        if (date < nowInt) {
                            return@run SelectedItem.DbExpired
                        }
                    }
                }

                val databasePackage = contentManager.findPackage(screen.regionId, "databases/main.db")
                if (databasePackage != null && databasePackage.hasLatestVersion()) {
                    SelectedItem.TimetablesOutdated
                } else if (contentManager.isAppUpdateAvailable) {
                    SelectedItem.AppUpdateAvailable
                } else {
                    null
                }
            } else {
                SelectedItem.DbReloadNeeded
            }
        }
        adapter.run {
            // The notice sink holds a single item, so a new notice replaces the previous one.
            if (filter != null) noticeSink.set(filter) else noticeSink.clear()
        }
    }

    /**
     * In the root folder, back scrolls to the top and is consumed; in subfolders it returns false
     * so the caller handles it.
     */
    override fun handleBackPressed(): Boolean {
        if (screen.folderId == 0L) {
            binding?.recyclerView?.scrollToPosition(0)
            return true
        }
        return false
    }

    /**
     * Recomputes the rows that depend on load state: loading until loaded with no migration
     * pending, empty once loaded with no items, and the permission row when headers show and
     * location permission is missing.
     */
    fun refreshViewState() {
        val json = viewModel ?: throw AssertionError("Not attached to ViewModel")

        val isGmsInitialized = json.isLoaded && !migrationPending
        val favoriteCount = favoritesData?.items?.run { isEmpty() }
        // A missing item list counts as empty.
        val isEmpty = favoriteCount == null || favoriteCount

        val editMode = favoritesController.editMode
        val showFilters = json.showHeaders

        binding?.refreshLayout?.apply {
            // Pull-to-refresh is enabled only for a loaded, non-empty list outside edit mode.
            isEnabled = isGmsInitialized && !isEmpty && !editMode
        }
        adapter.run {
            loadingSink.setVisible(!isGmsInitialized)
            emptySink.setVisible(isGmsInitialized && isEmpty)
            locationPermissionSink.setVisible(showFilters && !visibilityHelper.hasLocationPermission())
        }
    }

    override fun onViewHolderBound(viewHolder: RecyclerView.ViewHolder?) {
        // Starts a drag for the bound holder and requires the helper set in onCreateView.
        favoritesController.itemTouchHelper!!.startDrag(viewHolder!!)
    }

    /**
     * Forwards the id to the current wrapper's select and does nothing before data exists.
     */
    override fun onItemSelected(item: FavoriteState?, id: Long) {
        viewModel?.currentData?.select(id)
    }

    /**
     * Notifies the section's observer that exactly one row at position changed, with the payload;
     * positions outside 0 until size throw InvalidParameterException. For size 5, position 4
     * passes and 5 throws.
     */
    override fun onItemChanged(position: Int, payload: Any?) {
        val section = adapter.favoritesSection
        if (position < 0 || position >= section.size) {
            throw InvalidParameterException("fromPosition should be in range: [0, " + section.size + "], but " + position + " was given")
        }
        if (position + 1 > section.size) {
            throw InvalidParameterException("itemCount should be in range: [0, " + (section.size - position) + "], but 1 was given")
        }
        section.observer?.onItemRangeChanged(section, position, 1, payload)
    }

    /**
     * Logs a long click with the favorite's type, starts edit mode if needed, adds the item to the
     * selection and refreshes the action mode; it always returns true.
     */
    override fun isItemSwipeable(item: FavoriteState?): Boolean {
        val type = when (item!!.favorite) {
            is FolderFavorite -> "favorites"
            is SeparatorFavorite -> "separator"
            is DirectionsFavorite -> "planner"
            is RouteFavorite -> "route"
            is RouteSearchFavorite -> "routes"
            is StopFavorite -> "stop"
            is StopSearchFavorite -> "stops"
            else -> "invalid"
        }
        AnalyticsManager.INSTANCE.logListItemLongClick(type)
        with(favoritesController) {
            if (!editMode) startEditMode()
            selection.add(item)
            actionMode?.invalidate()
        }
        return true
    }

    override fun onItemRemoved(item: FavoriteState?) {
        // In edit mode a tap only toggles the item's selection and refreshes the action mode.
        if (favoritesController.editMode) {
            with(favoritesController) {
                selection.toggle(item!!)
                actionMode!!.invalidate()
            }
            return
        }

        AnalyticsManager.INSTANCE.logListItemClick(FavoriteEntryMapper.entryType(item!!.favorite))

        // Inactive favorites are logged but not opened.
        if (!item.favorite.isActive()) return

        val cic = item.favorite
        // A folder opens another favorites screen for its group, and separators open nothing;
        // every other type maps to a list screen, and a type the mapper does not handle is an
        // AssertionError.
        if (cic is FolderFavorite) {
            val bundle = Screen.FavoritesScreen(screen.regionId, cic.groupId, cic.base.name)
            MainActivity.switchToView(activity, bundle, null, false)
        } else if (cic !is SeparatorFavorite) {
            val bundle = FavoriteEntryMapper.toListItem(screen.regionId, item.favorite)
                    ?: throw AssertionError("Unhandled favorite class in click listener: " + item.favorite.type)
            // The extras carry the current folder id and the tapped favorite's id to the opened
            // screen.
            val extras = Bundle().apply {
                putLong("favorite_group", favoritesData!!.folder.id)
                putLong("favorite_id", item.favorite.base.id)
            }
            MainActivity.switchToView(activity, bundle, extras, false)
        }
    }

    /**
     * Acts on pendingBanner, not the argument, and leaves a non-dismissable banner in place. A
     * dismissable one is removed and its token's last-shown time is set to now, which starts the
     * cooldown checked in onResume.
     */
    override fun onBannerDismissed(item: BannerConfig?) {
        val copy = pendingBanner ?: return

        if (copy.dismissable) adapter.bannerSink.clear()

        if (copy.dismissable) {
            pendingBanner!!.let {
                val now = System.currentTimeMillis()
                App.getInstance().preferences.putLong("announcement_banner_last_shown_${it.token}", now)
            }
        }
    }

    /**
     * Opening also clears and timestamps a dismissable banner, then views its resolved details
     * URL.
     */
    override fun onBannerOpened(item: BannerConfig?) {
        val copy = pendingBanner ?: return

        if (copy.dismissable) {
            adapter.bannerSink.clear()
            pendingBanner!!.let {
                val now = System.currentTimeMillis()
                App.getInstance().preferences.putLong("announcement_banner_last_shown_${it.token}", now)
            }
        }

        val url = copy.let { it.detailsUrl.resolve() }
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
        // The loop stops at the first handler belonging to the app's own package.
        val providers = App.getInstance().packageManager.queryIntentActivities(viewIntent, 0)
        // Open links of the app itself inside the app
        for (info in providers) {
            if ("hu.torsalor.menetrend.szeged" == info.activityInfo.packageName) {
                viewIntent.setPackage("hu.torsalor.menetrend.szeged")
                break
            }
        }
        try {
            // Without any handler, a toast is shown instead.
            startActivity(viewIntent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Asks the chosen app to export its favorites through exportRequestLauncher. After a
     * successful launch the list shows as loading and the migration offer is switched off.
     */
    override fun onEntrySelected(item: FavoritesMigrationData?) {
        try {
            val request = Intent("app.menetrend.REQUEST_EXPORT").apply { setPackage(item!!.packageName) }
            exportRequestLauncher.launch(request)

            migrationPending = true
            refreshViewState()

            viewModel?.setMigrationEnabled(false)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
            Toast.makeText(requireContext(),
                    requireContext().getString(R.string.favorites_import_migration_error_old_version, item!!.appName),
                    Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Asks for location permission; either outcome re-runs refreshViewState, so the permission row
     * hides once permission is granted.
     */
    override fun onLocationPermissionRequested() {
        visibilityHelper.requestLocationPermission(this, object : LocationPermissionFlow.PermissionCallback {
            override fun onResult(granted: Boolean) {
                refreshViewState()
            }
        })
    }

    /**
     * Showing or dismissing the migration row toggles the view model's migration flag.
     */
    override fun onShowMigrationSources() {
        viewModel?.setMigrationEnabled(true)
    }

    override fun onDismissed() {
        viewModel?.setMigrationEnabled(false)
    }

    /**
     * Placeholder row for an empty list. matchesItem compares by identity, which matches the
     * cookie literal held by emptySink because equal string literals are interned; it binds
     * nothing.
     */
    class EmptyItemBinder2(val layoutResId: Int) : ItemViewDelegate<Any, EmptyItemBinder2.EmptyViewHolder2>() {
        override fun matchesItem(item: Any) = item === "EMPTY_VIEW_COOKIE"
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) = EmptyViewHolder2(inflater.inflate(layoutResId, parent, false))
        override fun bind(holder: EmptyViewHolder2, item: Any, payloads: List<*>) = Unit

        inner class EmptyViewHolder2(itemView: View) : DelegateViewHolder(itemView)
    }

    /**
     * Identity-matched placeholder for the loading row, always using the loading layout.
     */
    class LoadingItemBinder2 : ItemViewDelegate<Any, LoadingItemBinder2.LoadingViewHolder>() {
        override fun matchesItem(item: Any) = item === "LOADING_VIEW_COOKIE"
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) = LoadingViewHolder(inflater.inflate(R.layout.row_favorites_loading, parent, false))
        override fun bind(holder: LoadingViewHolder, item: Any, payloads: List<*>) = Unit

        inner class LoadingViewHolder(itemView: View) : DelegateViewHolder(itemView)
    }

    /**
     * Flattens several sinks into one list for DelegationAdapter and answers the decorations'
     * questions about separators, offsets and selection.
     */
    inner class FavoritesAdapter : DelegationAdapter<ItemSink<*>>(), DividerDecoration.Callback, SeparatorDecoration.SeparatorChecker, DividerDecoration2.Callback, DividerDecoration3.Callback {
        /**
         * Diff helper passed to setItems whenever the favorites change.
         */
        val diffHelper = FavoriteDecorator()
        /**
         * Single-item sinks start hidden; the cookie strings of the placeholder sinks are the
         * items their delegates and getItemOffsets match by identity.
         */
        val bannerSink = SingleItem<BannerConfig>(null, false)
        val noticeSink = SingleItem<SelectedItem>(null, false)
        val locationPermissionSink = SingleItem<Any>("location-permission-item-cookie", false)
        val migrationSink = SingleItem<Any>(null, false)
        val loadingSink = SingleItem<Any>("LOADING_VIEW_COOKIE", false)
        val emptySink = SingleItem<Any>("EMPTY_VIEW_COOKIE", false)
        @JvmField
        val favoritesSection = ItemList<FavoriteState>()
        val favoriteRowDelegate = SeparatorRowDelegate(this@FavoritesFragment)
        val folderRowDelegate = FolderRowDelegate(this@FavoritesFragment)
        /**
         * The three row delegates share the fragment as listener, and refreshEditMode gives them
         * all the same highlighted flag.
         */
        val detailedItemBinder = DetailedFavoriteItemBinder(this@FavoritesFragment, favoriteTitleFormatter, favoriteDetailsFormatter)

        fun isSeparator(o: Any?): Boolean {
            return o is FavoriteState && o.favorite is SeparatorFavorite
        }

        /**
         * Pushes edit mode into the row delegates and notifies every favorite row with a payload
         * rather than rebinding it fully.
         */
        fun refreshEditMode() {
            val editMode = favoritesController.editMode
            favoriteRowDelegate.highlighted = editMode
            folderRowDelegate.highlighted = editMode
            detailedItemBinder.highlighted = editMode
            adapter.favoritesSection.notifyChanged("PAYLOAD_UPDATE_EDIT_MODE")
        }

        /**
         * Both checks index the flattened collection and require a non-null item at position.
         */
        override fun isRegularItemAt(position: Int) = !isSeparator(collection!![position]!!)
        override fun isSeparator(position: Int) = isSeparator(collection!![position]!!)

        override fun getItemOffsets(position: Int, outRect: Rect?, view: View?, density: Float) {
            val item = collection!![position]!!
            // Banner, permission and migration rows get no offsets.
            if (item === "location-permission-item-cookie" || item is BannerConfig || item is FavoritesMigrationData) return
            if (item === "EMPTY_VIEW_COOKIE" || item === "LOADING_VIEW_COOKIE") {
                // Center the placeholder vertically in the list
                binding?.recyclerView?.let { clipping ->
                    val horizontalSpace = clipping.width - clipping.paddingLeft - clipping.paddingRight
                    val verticalSpace = clipping.height - clipping.paddingTop - clipping.paddingBottom

                    view!!.measure(
                            View.MeasureSpec.makeMeasureSpec(horizontalSpace, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

                    // 200dp is held back from the free height, and the rest is split equally above
                    // and below. At density 2, with 1600 px available and a 400 px placeholder,
                    // padding is 400 and free space 800, so 400 px go above and 400 below; with 1
                    // px or less nothing is added.
                    val padding = (density * 200f).roundToInt()
                    val freeSpace = verticalSpace - view.measuredHeight - padding

                    if (freeSpace > 1) {
                        val verticalPadding = freeSpace / 2
                        outRect!!.set(0, verticalPadding, 0, verticalPadding)
                    }
                }
                return
            }
            // Outside edit mode, a separator first in the list or right after another separator is
            // pulled up 12dp (-24 px at density 2); in edit mode separators keep normal spacing.
            if (!favoritesController.editMode && isSeparator(item)) {
                // Pull separators up unless they follow a regular item
                if (position == 0 || isSeparator(collection!![position - 1]!!)) {
                    outRect!!.set(0, (-12 * density).roundToInt(), 0, 0)
                }
            }
        }

        /**
         * Only favorite rows can be selected; any other item reports false.
         */
        override fun isItemSelected(position: Int) = (collection!![position]!! as? FavoriteState)?.let { favoritesController.selection.contains(it) } ?: false

        init {
            // Sink order here is row order: banner, notice, location permission, migration,
            // loading, empty, then the favorites.
            collectionProperty.setValue(this, properties[0], ItemSink<Any>().apply {
                add(bannerSink)
                add(noticeSink)
                add(locationPermissionSink)
                add(migrationSink)
                add(loadingSink)
                add(emptySink)
                add(favoritesSection)
            })
            registerDelegate(AnnouncementBannerAdapter(this@FavoritesFragment))
            registerDelegate(NotificationAdapter(this@FavoritesFragment))
            // The row's RefreshListener asks for the location permission; this fragment's own
            // onRefresh (swipe to refresh) reloads the list, so the row gets its own listener.
            registerDelegate(LocationPermissionAdapter(RefreshListener { onLocationPermissionRequested() }))
            registerDelegate(FavoritesMigrationAdapter(this@FavoritesFragment))
            registerDelegate(favoriteRowDelegate)
            registerDelegate(folderRowDelegate)
            registerDelegate(detailedItemBinder)
            registerDelegate(LoadingItemBinder2())
            // A non-zero folderId picks the empty-folder layout, and the root gets its own.
            registerDelegate(EmptyItemBinder2(if (screen.folderId != 0L) R.layout.row_favorites_empty_folder else R.layout.row_favorites_empty_root))
        }
    }

    /**
     * Forwards the chosen colour index to the controller.
     */
    override fun onColorSelected(position: Int) {
        favoritesController.onColorSelected(position)
    }

    /**
     * Starting or changing a selection re-highlights the rows and re-evaluates refresh and
     * placeholders.
     */
    override fun onSelectionStarted() {
        adapter.refreshEditMode()
        refreshViewState()
    }

    override fun onSelectionChanged() {
        adapter.refreshEditMode()
        refreshViewState()
    }

    override fun onFavoritesChanged() {
        // Favorites have been changed
        adapter.favoritesSection.run {
            // A snapshot of the wrapper's items is diffed into the favorites section, then
            // placeholders and refresh are re-evaluated.
            setItems(favoritesData!!.items.toList(), adapter.diffHelper, true, null)
        }
        refreshViewState()
    }

    /**
     * registerForActivityResult must be called before the fragment is created, so the launcher is
     * a property set at construction.
     */
    val exportRequestLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ExportRequestCallback(this))
}
