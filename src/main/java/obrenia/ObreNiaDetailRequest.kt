/*
 * Loads the details of one planned trip and shows them on a detail fragment. The coroutine runs in
 * the fragment's lifecycleScope, so it is cancelled with that lifecycle. On success it stores the
 * itinerary and calls showItinerary; any other outcome clears the itinerary, hides the list and
 * shows an error message.
 */
package obrenia

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.progress.NetworkState
import hu.torsalor.menetrend.config.entities.data.OtherApisConfig
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment
import kotlinx.coroutines.launch
import pj.z_2
import transit.model.Place
import tripplans.TripPlanServiceFactory
import java.io.IOException
import java.util.concurrent.CancellationException

class ObreNiaDetailRequest(private val fragment: ObreNiaDetailFragment) {

    fun run(
        extension: OtherApisConfig.SimpleTripPlansExtension,
        tripId: String,
        origin: Place,
        destination: Place,
        date: String,
        time: String) {
        fragment.lifecycleScope.launch {
            val itinerary = try {
                // A new service is built from the extension on every run, and origin and
                // destination go through z_2.i first.
                val result = TripPlanServiceFactory.create(extension).getDetails(
                    tripId, z_2.i(origin), z_2.i(destination), date, time)
                val details = result.details
                val itinerary = details?.itinerary
                // Failure means success is false or there is no itinerary. A planner error text
                // becomes PlannerErrorException; otherwise a generic IOException is thrown.
                if (!result.success || itinerary == null) {
                    val error = details?.error
                    if (error != null) {
                        throw PlannerErrorException(error)
                    }
                    throw IOException("Unable to load itinerary")
                }
                itinerary
            } catch (e: Throwable) {
                // Cancellation has to propagate to the coroutine.
                if (e is CancellationException) throw e
                fragment.itinerary = null
                fragment.recyclerView.visibility = View.GONE
                // Any other failure shows the network message when NetworkState.isOnline() is true
                // and the offline message otherwise.
                val messageRes = when {
                    e is PlannerErrorException -> R.string.unknown_planner_error
                    NetworkState.isOnline() -> R.string.network_planner_error
                    else -> R.string.no_internet_connection
                }
                fragment.emptyViewHolder.showMessage(messageRes)
                return@launch
            }
            fragment.itinerary = itinerary
            fragment.showItinerary()
        }
    }
}
