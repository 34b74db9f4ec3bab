/*
 * Runs a walk-and-bicycle trip-plan search between two places and reports the outcome to an
 * attached view. startSearch stores the places, cancels any earlier job, puts the view into a
 * loading state and marks the planner screen as in progress. It then launches a coroutine that
 * calls the planning service. That coroutine writes the searching flag and the result field, which
 * isSearching and hasResult read. The view must be attached through setListener before
 * startSearch, or the loading state and the result are never shown; cancel detaches it again.
 */
package app.obrenia

import hu.torsalor.menetrend.config.entities.data.OtherApisConfig
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SummaryResult
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import places.toCoordinates
import trips.ObserverRegistry
import trips.TripController
import states.extend
import transit.model.Place
import trip.option.TripTimeType
import tripplans.TripPlanServiceFactory

class ObreNiaDataSource(
    private val regionId: String,
    private val extensionConfig: OtherApisConfig.SimpleTripPlansExtension
) : TripController {

    private var view: ObreNiaView? = null

    private var result: SummaryResult? = null

    private var searchJob: Job? = null

    private var searching: Boolean = false

    private var source: Place? = null
    private var destination: Place? = null

    override fun start() {
        // nop
    }

    override fun startSearch(
        departure: Long,
        startTimeMode: TripTimeType,
        source: Place,
        destination: Place
    ) {
        // The flag is raised before the old job is cancelled; a cancelled job rethrows
        // cancellation instead of reaching the lines that clear this flag.
        searching = true
        this.source = source
        this.destination = destination
        cancelSearch()
        view?.apply {
            // show the loading state and mark the planner screen as searching
            container.extend(SearchState.Loading(true, false))
            (host as RoutePlannerFragment?)?.apply {
                val state = plannerState
                if (state.searchState != RoutePlannerState.SearchState.IN_PROGRESS) {
                    state.searchState = RoutePlannerState.SearchState.IN_PROGRESS
                    updateIntroVisibility()
                }
            }
        }

        // Launched on the main dispatcher, so the field writes and view callbacks below run on the
        // main thread.
        searchJob = GlobalScope.launch(Dispatchers.Main) {
            val searchResult = try {
                TripPlanServiceFactory.create(extensionConfig).plan(
                    travelModes = "WALK|BICYCLE",
                    originCoordinates = source.toCoordinates(),
                    destinationCoordinates = destination.toCoordinates(),
                    paymentOptions = null,
                    transportPreference = "balanced",
                    allowBikes = true,
                )
            } catch (exception: Throwable) {
                // Cancellation is rethrown so a job stopped by a newer search, cancel or destroy
                // neither clears the result nor pushes null to the view.
                if (exception is kotlinx.coroutines.CancellationException)
                    throw exception

                // Any other failure ends the search, drops the previous result so hasResult
                // returns false, and shows null in the view.
                searching = false

                result = null
                view?.showResult(null)
                return@launch
            }
            searching = false
            result = searchResult
            view?.showResult(searchResult)
        }
    }

    override fun isSearching(): Boolean {
        return searching
    }

    override fun hasResult(): Boolean {
        return result != null
    }

    override fun setListener(listener: ObserverRegistry?) {
        // Null detaches the view; any other listener that is not an ObreNiaView makes this cast
        // throw.
        view = listener as ObreNiaView?
    }

    override fun destroy() {
        cancelSearch()
    }

    /**
     * Unlike destroy, this also detaches the view, so nothing further reaches it.
     */
    override fun cancel() {
        cancelSearch()
        view = null
    }

    private fun cancelSearch() {
        // Cancelling an already finished job has no effect, and a null job is skipped.
        searchJob?.cancel()
        searchJob = null
    }

}
