package app.move

import app.favorite.FavoriteFolder
import app.favorite.FolderFavorite
import app.favorite.RouteFavorite
import app.favorite.StopFavorite
import app.widget.RegionApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import observer.ObserverList
import requests.NearbyArrivalsRequest
import requests.TransitRequest
import responses.ArrivalsResponse
import transit.api2.ResultCallback
import transit.api2.TimeFilter

/**
 * The favorites screen's rows for one folder: one [FavoriteState] per favorite, in the folder's
 * order. Edits go to [folder] first, then to [items], then [observers] are told.
 */
class WrappedFavorites(
    @JvmField val scope: CoroutineScope,
    @JvmField val regionId: String,
    @JvmField val folder: FavoriteFolder
) {
    @JvmField
    val items: ArrayList<FavoriteState> = synchronized(folder.lock) {
        folder.favorites.mapTo(ArrayList()) { FavoriteState(it) }
    }

    @JvmField
    val observers = ObserverList<Listener>()

    /**
     * Told which rows left the list, after they are gone from [items]; does nothing until set.
     */
    @JvmField
    var itemsRemovedListener = ItemsRemovedListener { }

    interface Listener {
        /**
         * The row at [index] changed; [payload] names what changed.
         */
        fun onItemChanged(index: Int, payload: Any?)

        /**
         * Rows were added, removed or moved.
         */
        fun onFavoritesChanged()
    }

    fun interface ItemsRemovedListener {
        fun onItemsRemoved(items: List<FavoriteState>)
    }

    /**
     * Deletes the favorites of [toDelete] from the folder and saves it; a deleted folder entry
     * also empties the folder it points at. Then the rows are removed.
     */
    fun deleteItems(toDelete: List<FavoriteState>) {
        synchronized(folder.lock) {
            for (item in toDelete) {
                val favorite = item.favorite
                if (favorite is FolderFavorite && favorite.groupId != folder.id) {
                    val subfolder = folder.store.loadOrCreateFolder(favorite.groupId, favorite.base.name ?: "")
                    subfolder.favorites.clear()
                    subfolder.version++
                    subfolder.save()
                }
                folder.favorites.removeAll { it === favorite }
            }
            folder.version++
            folder.save()
        }
        removeItems(toDelete)
    }

    /**
     * Removes the rows of [removed], whose favorites have already left the folder, and tells the
     * listeners.
     */
    fun removeItems(removed: List<FavoriteState>) {
        items.removeAll(removed.toSet())
        itemsRemovedListener.onItemsRemoved(removed)
        notifyFavoritesChanged()
    }

    /**
     * Adds back the rows of the favorites whose ids are in [ids], at their places in the folder,
     * after the folder got them back.
     */
    fun restoreItems(ids: LongArray) {
        synchronized(folder.lock) {
            folder.favorites.forEachIndexed { index, favorite ->
                if (favorite.base.id in ids && items.none { it.favorite === favorite }) {
                    items.add(index.coerceAtMost(items.size), FavoriteState(favorite))
                }
            }
        }
        notifyFavoritesChanged()
    }

    fun notifyFavoritesChanged() {
        synchronized(observers.listeners) {
            for (listener in observers.listeners) listener.onFavoritesChanged()
        }
    }

    /** The departure loading loop while the screen shows this folder. */
    private var refreshJob: Job? = null

    /** The pending redraw at the time the first shown departures text expires. */
    private var redrawJob: Job? = null
    private var redrawAt = Long.MAX_VALUE

    /**
     * Requests in flight, with the row each one loads departures for; LoadingIndicatorPoller waits
     * until it is empty.
     */
    val pendingRequests = HashMap<TransitRequest, FavoriteState>()

    /**
     * Starts loading the next departures of the stop and route favorites, again every 30 s, until
     * [stop].
     */
    fun start() {
        if (refreshJob != null) return
        refreshJob = scope.launch {
            while (isActive) {
                loadDepartures()
                delay(30_000L)
            }
        }
    }

    /**
     * Stops loading departures and drops the requests in flight.
     */
    fun stop() {
        refreshJob?.cancel()
        refreshJob = null
        redrawJob?.cancel()
        redrawJob = null
        redrawAt = Long.MAX_VALUE
        val api = RegionApi.getForRegion(regionId)
        val requests = pendingRequests.keys.toList()
        pendingRequests.clear()
        if (api != null) for (request in requests) api.apiClient.cancel(request)
    }

    /**
     * Builds every row's departures text again (its times are out of date or shown another way).
     */
    fun refreshTimes() {
        for (item in items) item.rowCsv = null
        for (index in items.indices) notifyItemChanged(index, "PAYLOAD_UPDATE_DETAILS")
    }

    /**
     * A row shows a departures text valid until [validUntil] (ms); the rows are redrawn then.
     */
    fun select(validUntil: Long) {
        if (validUntil == Long.MAX_VALUE || validUntil >= redrawAt || refreshJob == null) return
        redrawAt = validUntil
        redrawJob?.cancel()
        redrawJob = scope.launch {
            // At least a second: a redraw never runs inside the bind that asked for it.
            delay((validUntil - System.currentTimeMillis()).coerceAtLeast(1000L))
            redrawAt = Long.MAX_VALUE
            redrawJob = null
            for (index in items.indices) notifyItemChanged(index, "PAYLOAD_UPDATE_DETAILS")
        }
    }

    /**
     * Asks the region's transit API for the next departures of each stop and route favorite that
     * has no request in flight; each answer is stored in its row, which is then redrawn.
     */
    fun loadDepartures() {
        val api = RegionApi.getForRegion(regionId) ?: return
        for (item in items.toList()) {
            if (pendingRequests.containsValue(item)) continue
            val favorite = item.favorite
            if (!favorite.isActive()) continue
            // The window the favourites widget asks for (21 hours ahead), so that the next
            // departures show also when the next hour has none (at night).
            val filter = TimeFilter((System.currentTimeMillis() / 1000).toInt(), 75600, 12, 120, 1, true)
            val request = when (favorite) {
                is StopFavorite -> NearbyArrivalsRequest(favorite.stopIds, null, filter, RegionApi.isRealtimeDataEnabled())
                is RouteFavorite -> NearbyArrivalsRequest(listOfNotNull(favorite.stopId), favorite.routeIds, filter, RegionApi.isRealtimeDataEnabled())
                else -> null
            } ?: continue
            pendingRequests[request] = item
            api.apiClient.enqueue(request, object : ResultCallback<NearbyArrivalsRequest, ArrivalsResponse> {
                override fun onSuccess(request: NearbyArrivalsRequest, response: ArrivalsResponse) {
                    scope.launch { onDeparturesLoaded(request, response) }
                }

                override fun onFailed(request: NearbyArrivalsRequest, errorCode: Int) {
                }

                override fun onStarted(request: NearbyArrivalsRequest) {
                    scope.launch { pendingRequests.remove(request) }
                }
            }, null)
        }
    }

    private fun onDeparturesLoaded(request: TransitRequest, response: ArrivalsResponse) {
        val item = pendingRequests[request] ?: return
        item.rowBody = FavoriteState.ResponseState(response, false)
        item.rowCsv = null
        val index = items.indexOf(item)
        if (index >= 0) notifyItemChanged(index, "PAYLOAD_UPDATE_DETAILS")
    }

    fun notifyItemChanged(index: Int, payload: Any?) {
        synchronized(observers.listeners) {
            for (listener in observers.listeners) listener.onItemChanged(index, payload)
        }
    }
}
