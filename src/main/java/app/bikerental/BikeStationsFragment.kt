/*
 * Shows a list of bike stations through a Compose body driven by a view model that exposes a UI
 * state flow, a loading flow and a mutable sortAndFilter value. The search box and the two sort
 * menu items rewrite sortAndFilter, and location updates refresh the origin of a proximity sort.
 * The screen is read from the arguments in onCreate, before onCreateView builds the view model
 * factory that needs it. Location and tracking listeners are added in onResume and removed in
 * onPause, so callbacks only arrive while the fragment is resumed.
 */
package app.bikerental

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.n0_2
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import base.BaseFragment
import app.geo.model.SimpleLocation as LatLon
import wl.PlaceDefaults as LocationHolder
import geo.DistanceUtils as GeoMath
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import app.location2.LocationUpdateListener as LocationListener
import app.location.Providers
import main.ScreenArgsKt.screenFromBundle
import theme.ThemeApplier
import tracking.TrackingListener
import util.ViewModelFactory
import androidx.viewbinding.ViewBindings

class BikeStationsFragment :
    BaseFragment(),
    LocationListener,
    TrackingListener {

    /**
     * Set in onCreate and read by the view model factory lambda in onCreateView, so it is
     * initialised before that lambda can run.
     */
    lateinit var screen: Screen.BikeStationsListScreen

    /**
     * Stays null until onCreateView, so the menu, location and save callbacks use safe calls and
     * do nothing before then.
     */
    var viewModel: BikeStationsListViewModel? = null

    init {
        // Without this, onCreateOptionsMenu and onOptionsItemSelected would not be called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are missing or describe a different kind of screen.
        screen = screenFromBundle(requireArguments()) as Screen.BikeStationsListScreen
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_bike_stations, container, false)
        // Tracks which lookup is in progress, so the exception below names the first view that was
        // not found.
        var missingId = R.id.composeView
        val composeView = ViewBindings.findChildViewById<View>(view, R.id.composeView) as ComposeView?
        if (composeView != null) {
            missingId = R.id.toolbar_shadow
            val toolbarShadow = ViewBindings.findChildViewById<View>(view, R.id.toolbar_shadow) as ImageView?
            if (toolbarShadow != null) {
                val binding = n0_2(view as FrameLayout, composeView, toolbarShadow)
                // The provider returns the existing instance after a configuration change, and the
                // factory lambda runs only when none exists, so savedInstanceState is only read on
                // first creation.
                val viewModel = ViewModelProvider(
                    this,
                    ViewModelFactory { BikeStationsListViewModel(screen, savedInstanceState) }
                ).get(BikeStationsListViewModel::class.java).also { this.viewModel = it }
                (binding.v as ComposeView).setContent {
                    val lifecycleOwner = LocalLifecycleOwner.current
                    // Keyed on owner and flow, so the lifecycle-aware wrapper is not rebuilt on
                    // every recomposition and collection pauses while the lifecycle is below
                    // STARTED.
                    val state = remember(lifecycleOwner, viewModel.state) {
                        viewModel.state.flowWithLifecycle(lifecycleOwner.lifecycle)
                    }
                    val loading = remember(lifecycleOwner, viewModel.loading) {
                        viewModel.loading.flowWithLifecycle(lifecycleOwner.lifecycle)
                    }
                    // Idle is shown until the first emission. isRefreshing receives the State
                    // object itself rather than its current value.
                    BikeStationsBody(
                        state = state.collectAsState(BikeStationsListViewModel.BikeStationsUiState.Idle).value,
                        isRefreshing = loading.collectAsState(false),
                        onRetryClick = { ClearSelectionAction(viewModel).invoke() },
                        onRefresh = { ShowFlagAction(viewModel).invoke() },
                        onShowOnMapClick = { MapStationAction(this@BikeStationsFragment).invoke(it) },
                        onPlanFromHereClick = { PlanFromStationAction(this@BikeStationsFragment).invoke(it) },
                        onPlanToHereClick = { PlanToStationAction(this@BikeStationsFragment).invoke(it) }
                    )
                }
                (activity as MainActivity).paddingInsets.let {
                    // Insets are read from the activity once, when the view is created.
                    binding.D().setPadding(it.left, it.top, it.right, it.bottom)
                }
                return binding.D()
            }
        }
        // Reached only when one of the two lookups above returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onTrackingStateChanged() {
        // Not needed here.
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_bike_stations_list, menu)

        // Fails if the inflated menu has no action_search item.
        menu.findItem(R.id.action_search)!!.apply {
            (actionView as SearchView).apply {
                maxWidth = Int.MAX_VALUE
                // The old listener is cleared first so that putting the saved filter text back
                // does not reach it.
                setOnQueryTextListener(null)
                setQuery(viewModel?.sortAndFilter?.value?.filter.orEmpty(), false)
                // The filter is applied only on submit. Alphabetical is rebuilt from scratch,
                // while Proximity is copied so that it keeps its location.
                setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        viewModel?.let { viewModel ->
                            viewModel.sortAndFilter.value = when (val sortAndFilter =
                                viewModel.sortAndFilter.value) {
                                is SortAndFilter.Alphabetical ->
                                    SortAndFilter.Alphabetical(filter = query.orEmpty())
                                is SortAndFilter.Proximity ->
                                    sortAndFilter.copy(filter = query.orEmpty())
                            }
                        }
                        return true
                    }

                    override fun onQueryTextChange(newText: String?) = false
                })
            }
        }
        val sortAlphabetical = menu.findItem(R.id.action_sort_alphabetical)
        val sortByProximity = menu.findItem(R.id.action_sort_by_proximity)
        // Only the option that leaves the current mode is shown. For example, in Proximity mode
        // only the alphabetical item is visible, and with no view model the proximity item is
        // shown.
        when (viewModel?.sortAndFilter?.value) {
            is SortAndFilter.Proximity -> {
                sortAlphabetical.isVisible = true
                sortByProximity.isVisible = false
            }
            else -> {
                sortAlphabetical.isVisible = false
                sortByProximity.isVisible = true
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_sort_alphabetical -> {
            viewModel?.let { viewModel ->
                SortAndFilter.Alphabetical(
                    filter = viewModel.sortAndFilter.value.filter
                ).let { viewModel.sortAndFilter.value = it }
                // This makes onCreateOptionsMenu run again, so the visible sort item flips.
                activity?.invalidateOptionsMenu()
            }
            true
        }
        R.id.action_sort_by_proximity -> {
            viewModel?.let { viewModel ->
                SortAndFilter.Proximity(
                    filter = viewModel.sortAndFilter.value.filter,
                    location = LocationHolder.location.let { LatLon(it.latitude, it.longitude) }
                ).let { viewModel.sortAndFilter.value = it }
                activity?.invalidateOptionsMenu()
            }
            true
        }
        else -> false
    }

    override fun onResume() {
        super.onResume()
        ThemeApplier(this).applyDefaultTheme(
            getString(R.string.drawer_bike_stations),
            null
        )
        // Paired with the removals in onPause, so listeners are never registered twice.
        Providers.getLocationProvider().addListener(this)
        Providers.getTrackingProvider().addListener(this)
    }

    override fun onPause() {
        super.onPause()
        Providers.getLocationProvider().removeListener(this)
        Providers.getTrackingProvider().removeListener(this)
    }

    override fun onLocationUpdate() {
        viewModel?.let { viewModel ->
            // We want some fuzzyness here. No need to update for every single position change.
            val sortAndFilter = viewModel.sortAndFilter.value
            if (sortAndFilter is SortAndFilter.Proximity) {
                // && binds tighter than ||, so the origin is updated when the stored location is
                // invalid and the current one is valid, or when the distance exceeds 5.0. For
                // example, a valid origin 3.0 away is left unchanged.
                if (!GeoMath.isValid(sortAndFilter.location) &&
                    GeoMath.isValid(LocationHolder.location) ||
                    GeoMath.distance(LocationHolder.location, sortAndFilter.location) > 5.0
                ) {
                    viewModel.sortAndFilter.value = sortAndFilter.copy(
                        location = LocationHolder.location
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current sort and filter under this key. Nothing is saved if the view model was
        // never created.
        viewModel?.let { outState.putParcelable("sort_and_filter", it.sortAndFilter.value) }
    }
}
