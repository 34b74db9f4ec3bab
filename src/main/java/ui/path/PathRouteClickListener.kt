/*
 * Handles clicks for a PathFragment in two modes chosen by kind. Mode 0 shows a dialog about
 * offline planner results. Any other value opens the schedule detail for the route that a path row
 * belongs to. For that mode, the row view must carry its Itinerary under tag_path_segment and its
 * first Visit under tag_path_step.
 */
package ui.path

import analytics.AnalyticsManager
import android.app.AlertDialog
import android.view.View
import android.widget.Toast
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment
import transit.impl.vegas.model.NativeRouteLine
import transit.api.Itinerary
import transit.api.Visit

class PathRouteClickListener(private val fragment: PathFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // 0: offline warning, otherwise a route row of the path
        when (kind) {
            0 -> {
                AnalyticsManager.INSTANCE.logButtonClick("offline_warning")
                AlertDialog.Builder(fragment.activity)
                    .setTitle(R.string.planner_results_offline)
                    .setMessage(R.string.planner_results_offline_details)
                    .setPositiveButton(R.string.button_ok) { dialog, _ -> dialog.dismiss() }
                    .show()
            }
            else -> {
                AnalyticsManager.INSTANCE.logListItemClick("route")

                val segment = view.getTag(R.id.tag_path_segment) as Itinerary
                val firstVisit = view.getTag(R.id.tag_path_step) as Visit
                // Only a routed segment that starts at a stop has a schedule to open, so other
                // rows do nothing.
                if (firstVisit.stop == null || segment !is Itinerary.RoutedItinerary) {
                    return
                }

                val routeLine = segment.routeLine
                // Schedules open only for a NativeRouteLine; any other route line shows the
                // error_online_only_action toast instead.
                if (routeLine !is NativeRouteLine) {
                    Toast.makeText(fragment.requireContext(), R.string.error_online_only_action, Toast.LENGTH_LONG).show()
                    return
                }

                val args = fragment.args!!
                // The schedule opens for this single route and direction at the boarding stop,
                // starting from the visit's arrival time.
                val screen = Screen.ScheduleDetailScreen(
                    regionId = args.regionId,
                    nativeRouteIds = intArrayOf(routeLine.route.nativeId),
                    nativeStopId = firstVisit.stop!!.nativeId,
                    directionId = routeLine.direction,
                    startTime = firstVisit.arrivalTime
                )
                MainActivity.switchToView(fragment.activity, screen, null, false)
            }
        }
    }
}
