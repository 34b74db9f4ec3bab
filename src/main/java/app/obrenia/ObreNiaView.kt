/*
 * Holds the section's single row item and, once observe runs, puts it into the planner list and
 * registers the binder that draws it, passing this view as the tap listener. Results arrive
 * through showResult, which replaces the row's state. Taps come back through onSummarySelected. It
 * needs the host set by addTripListener to build the detail screen from the planner's current
 * source and destination.
 */
package app.obrenia

import app.recycler.delegates.DelegationAdapter
import app.ui.callbacks.TransitApi
import base.BaseFragment
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SummaryResult
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment
import hu.torsalor.menetrend.ui.main.directions.master.bicycle.ObreNiaItemBinder
import items.ItemSink
import items.SingleItem
import trips.DataSourceHost
import trips.ObserverRegistry

/**
 * The planner's walk and bike section (ObreNiaDataSource's view): one row with the walking and the
 * cycling time of the trip (ObreNiaItemBinder), or spinners while the trip-plan server is asked.
 * A tap on either opens that route's detail.
 */
class ObreNiaView(private val regionId: String) : ObserverRegistry, ObreNiaListener {

    /** The row's state; hidden until the first search. */
    val container = SingleItem<SearchState>(null, false)

    /** The planner screen showing the section. */
    var host: DataSourceHost? = null

    override fun addTripListener(host: DataSourceHost?) {
        this.host = host
    }

    override fun setNavigator(api: TransitApi?) {
    }

    override fun setCallback(callback: BaseFragment?) {
    }

    override fun observe(adapter: DelegationAdapter<*>, sink: ItemSink<in Any>) {
        sink.add(container)
        adapter.registerDelegate(ObreNiaItemBinder(this))
    }

    /**
     * Claims every SearchState item as belonging to this section, whichever container holds it.
     */
    override fun contains(listener: Any?): Boolean = listener is SearchState

    /**
     * The server's answer, or null when the search failed: the row then shows no times.
     */
    fun showResult(result: SummaryResult?) {
        // A failed search sets the row to Loading(false, false) rather than leaving the previous
        // result shown.
        container.set(if (result != null) SearchState.Success(result) else SearchState.Loading(false, false))
    }

    override fun onSummarySelected(summary: Summary) {
        // Does nothing before addTripListener has given a host; a host that is not a
        // RoutePlannerFragment makes the cast throw.
        val fragment = host as RoutePlannerFragment? ?: return
        val state = fragment.plannerState
        MainActivity.switchToView(fragment.requireActivity(),
            Screen.ObreniaDetailsScreen(regionId, summary.mode, state.source, state.destination, summary), null, false)
    }
}
