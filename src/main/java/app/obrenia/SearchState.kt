/*
 * Defines the states pushed into the view's container: Loading carries an in-progress flag, and
 * Success carries a finished summary.
 */
package app.obrenia

import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SummaryResult

sealed class SearchState {

    class Loading(
        val inProgress: Boolean = false,
        isRefresh: Boolean = false
    ) : SearchState()

    class Success(
        val result: SummaryResult
    ) : SearchState()

}
