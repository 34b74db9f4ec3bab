/*
 * Exposes a live, filtered and sorted list of bike rental stations for one region. A polling flow
 * fetches stations through the region's API client every ten seconds, or sooner when
 * refreshTrigger fires. It keeps the last successful result, whose server time goes into the next
 * request. Each fetched state is combined with the current sort-and-filter setting, restored from
 * the bundle or defaulting to proximity with an empty filter.
 */
package app.bikerental

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import transit.api.TripInfo
import hu.torsalor.menetrend.ui.main.Screen
import app.widget.RegionApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import geo.DistanceUtils
import transit.api2.RequestOptions
import transit.impl.vegas.Native
import requests.BikeRentalRequest
import app.bikerental.BikeStationsListViewModel.BikeStationsUiState as ViewState
import wl.PlaceDefaults

class BikeStationsListViewModel(
    private val args: Screen.BikeStationsListScreen,
    savedState: Bundle?
) : ViewModel() {
    /**
     * Idle comes before any successful fetch, Ready holds stations and the text to highlight, and
     * Error holds only a code.
     */
    sealed class BikeStationsUiState {
        object Idle : ViewState()
        data class Ready(
            @JvmField val warningErrorCode: Int,
            val serverTimeInMillis: Long,
            @JvmField val stations: List<TripInfo>,
            @JvmField val highlightedText: String?
        ) : ViewState()
        data class Error(val errorCode: Int) : ViewState()
    }

    @JvmField val repository = RegionApi.getForRegion(args.regionId).apiClient
    /**
     * A rendezvous channel: sending Unit suspends until the polling loop receives it, which ends
     * its wait so a fetch starts at once.
     */
    @JvmField val refreshTrigger = Channel<Unit>()
    /**
     * Set only from Ready results; while non-null, no Idle state is emitted before fetches.
     */
    @JvmField var lastReadyState: ViewState.Ready? = null
    val sortAndFilter = MutableStateFlow(
        savedState?.getParcelable<SortAndFilter>("sort_and_filter")
            ?: SortAndFilter.Proximity("", PlaceDefaults.location)
    )
    /**
     * A cold flow, so each collector runs its own polling loop.
     */
    val state = flow {
        val filteredData = combine(flowBikeRentalStations(), sortAndFilter) { state, sortAndFilter ->
            filterStations(state, sortAndFilter)
        }
        filteredData.collect { emit(it) }
    }
    @JvmField val loading = MutableStateFlow(false)

    // Polls the stations every 10 seconds (at least 2.5 seconds apart when a refresh is requested).
    private fun flowBikeRentalStations() = flow<ViewState> {
        if (lastReadyState == null) emit(ViewState.Idle)
        var lastRequestTime = System.currentTimeMillis()
        emit(fetchStations())
        while (true) {
            // Launched in viewModelScope, so clearing the flag after 250 ms does not depend on the
            // collecting coroutine.
            viewModelScope.launch {
                delay(250)
                loading.value = false
            }
            // Waits ten seconds minus the time since the last request, clamped to 2.5–10 s; e.g. a
            // 3 s fetch leaves a 7 s wait, a 9 s fetch a 2.5 s wait. Timeout and trigger both lead
            // to the next fetch.
            withTimeoutOrNull((10 * 1000 - (System.currentTimeMillis() - lastRequestTime)).coerceIn(2500L, 10 * 1000L)) {
                refreshTrigger.receive()
            }
            if (lastReadyState == null) emit(ViewState.Idle)
            lastRequestTime = System.currentTimeMillis()
            emit(fetchStations())
        }
    }

    private suspend fun fetchStations(): ViewState {
        val lastReadyState = lastReadyState
        // Any region id not listed falls back to "generic".
        val provider = when (args.regionId) {
            "budapest" -> "molbubi"
            "debrecen" -> "unibike"
            "pecs" -> "pecsike"
            else -> "generic"
        }
        // Previous server time in whole seconds, e.g. 12 345 ms becomes 12; 0 before the first
        // Ready result.
        val route = BikeRentalRequest(provider, null, null, null, null, (lastReadyState?.serverTimeInMillis ?: 0L) / 1_000)
        val newReadyState = suspendCancellableCoroutine<ViewState> { cont ->
            val callback = BikeRentalRequestCallback(lastReadyState, cont)
            repository.enqueue(route, callback, REQUEST_OPTIONS)
            // Cancelling the waiting coroutine also cancels the queued request.
            cont.invokeOnCancellation { repository.cancel(route) }
        }
        // Error results leave the cached Ready state unchanged.
        if (newReadyState is ViewState.Ready) this.lastReadyState = newReadyState
        return newReadyState
    }

    private fun filterStations(
        state: ViewState,
        sortAndFilter: SortAndFilter
    ): ViewState = when (state) {
        is ViewState.Ready -> {
            val filter = sortAndFilter.filter
            val stations =
                if (filter.isNotEmpty()) {
                    // Keeps a station when its code, if present, or its name matches the filter.
                    state.stations.filterTo(ArrayList()) { station ->
                        station.code?.let { Native.INSTANCE.accentedFind(it, filter) } == true ||
                            Native.INSTANCE.accentedFind(station.name, filter)
                    }
                } else {
                    state.stations.toMutableList()
                }.also {
                    val location =
                        if (sortAndFilter is SortAndFilter.Proximity) {
                            // Only Proximity sorts by location, and only when the snapshot is
                            // non-null and valid; otherwise the comparator gets null.
                            sortAndFilter.location.snapshot()?.takeIf { DistanceUtils.isValid(it) }
                        } else {
                            null
                        }
                    it.sortWith(LocationComparator(location, 0))
                }
            state.copy(stations = stations, highlightedText = filter)
        }
        else -> state
    }

    companion object {
        private val REQUEST_OPTIONS = RequestOptions(2, true)
    }
}
