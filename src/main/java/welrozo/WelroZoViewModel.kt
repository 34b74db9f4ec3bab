/*
 * Builds one StateFlow of WatcherState for the screen by combining five sources. The sources are
 * the region's favourite routes (loaded on the IO dispatcher), the helper's selected routes and
 * all-routes flag, the licence state and the test-notification flag. Toggle calls go straight to
 * WelroZoHelper, whose flows then feed new values back into state. Until every source has emitted,
 * state holds WatcherState.Default.
 */
package welrozo

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.favorite.RouteFavorite
import app.favorites3.FavoriteStore2
import app.welrozo.WatcherState
import billing.AppEdition
import billing.BillingManager
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * The favourite watcher screen's model: the favourite routes of the current region, the watched
 * selection (WelroZoHelper's DataStore), the licence and whether a test notification was sent.
 */
class WelroZoViewModel : ViewModel() {

    /** Set when the user sent a test notification; the screen then offers troubleshooting. */
    @JvmField
    val testNotificationRequested = MutableStateFlow(false)

    /**
     * The region id is read when the flow is collected, not when the model is built. The load runs
     * again each time state restarts its upstream.
     */
    private val favoriteRoutes = flow { emit(loadFavoriteRoutes(App.getInstance().currentRegionId)) }
        .flowOn(Dispatchers.IO)

    /**
     * The fourth argument is true when the licence is below SUBSCRIBER. An exception anywhere
     * upstream becomes a single WatcherState.Error. WhileSubscribed(5000) keeps the sources
     * running for five seconds after the last collector leaves.
     */
    @JvmField
    val state: StateFlow<WatcherState> = combine(
        favoriteRoutes,
        WelroZoHelper.routesFlow,
        WelroZoHelper.enabledFlow,
        BillingManager.licenseStateFlow,
        testNotificationRequested
    ) { favorites, selected, allSelected, license, testSent ->
        WatcherState.WatcherStateLoaded(
            favorites,
            selected,
            allSelected,
            !license.isAtLeast(AppEdition.SUBSCRIBER),
            testSent
        ) as WatcherState
    }
        .catch { emit(WatcherState.Error) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), WatcherState.Default)

    suspend fun toggleAllRoutes() = WelroZoHelper.toggleAllRoutes()

    suspend fun toggleRoute(route: RouteData) = WelroZoHelper.toggleRoute(route)

    /**
     * The routes of the route favourites in the region's top folder, each once, in favourite order,
     * with their colours from the region's database.
     */
    private fun loadFavoriteRoutes(regionId: String): List<RouteData> {
        // Returns an empty list when the region's main database cannot be loaded.
        if (!ContentManager.ensureMainDatabaseLoaded(regionId)) return emptyList()
        val database = ContentManager.getLoadedDatabaseForRegion(regionId)
        val folder = FavoriteStore2.INSTANCE.getRegionStore(regionId).loadOrCreateFolder(0L, "")
        val routes = LinkedHashMap<String, RouteData>()
        for (favorite in folder.favorites) {
            if (favorite !is RouteFavorite) continue
            for (route in database.getRoutesByIds(favorite.nativeRouteIds)) {
                val id = route.id.toString()
                // A route found in several favourites keeps its first position, since
                // LinkedHashMap preserves insertion order.
                if (id in routes) continue
                // A route colour with luminance above 0.5 gets black text and any other gets
                // white. A white route colour (luminance 1.0) gets black text, and pure black
                // (0.0) gets white.
                val textColor = if (ColorUtils.calculateLuminance(route.color) > 0.5) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
                routes[id] = RouteData(id, route.shortName, route.description, textColor, route.color)
            }
        }
        return routes.values.toList()
    }
}
