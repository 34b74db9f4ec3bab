/*
 * Long-click handler for path rows of a PathFragment. It opens the schedule detail for the row's
 * route at its first stop, reading the Itinerary and Visit from the view's tags.
 */
package ui.path

import analytics.AnalyticsManager
import android.view.View
import android.widget.Toast
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment
import transit.impl.vegas.model.NativeRouteLine
import transit.api.Itinerary
import transit.api.Visit

class StopLongClickListener(private val fragment: PathFragment) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AnalyticsManager.INSTANCE.logListItemLongClick("stop")

        val segment = view.getTag(R.id.tag_path_segment) as Itinerary
        val firstVisit = view.getTag(R.id.tag_path_step) as Visit
        if (firstVisit.stop == null || segment !is Itinerary.RoutedItinerary) {
            // Returning false leaves the long click unconsumed, so other handling of the view may
            // still run.
            return false
        }

        val routeLine = segment.routeLine
        if (routeLine !is NativeRouteLine) {
            Toast.makeText(fragment.requireContext(), R.string.error_online_only_action, Toast.LENGTH_LONG).show()
            // Showing the toast counts as handling the long click, so true is returned and the
            // event is consumed.
            return true
        }

        val args = fragment.args!!
        val screen = Screen.ScheduleDetailScreen(
            regionId = args.regionId,
            nativeRouteIds = intArrayOf(routeLine.route.nativeId),
            nativeStopId = firstVisit.stop!!.nativeId,
            directionId = routeLine.direction,
            startTime = firstVisit.arrivalTime
        )
        MainActivity.switchToView(fragment.activity, screen, null, false)
        return true
    }
}
