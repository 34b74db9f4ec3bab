/*
 * Implements StopTimesListener for a PathFragment. One callback logs a static map view and opens
 * the fragment's map when the platform supports maps. The other logs an attribution interaction
 * and shows a dialog listing the attribution titles, with item clicks handled by
 * AttributionClickListener.
 */
package ui.path

import analytics.AnalyticsManager
import androidx.appcompat.app.AlertDialog
import app.map.RenderQueue
import app.map4.AttributionClickListener
import app.ui.callbacks.StopTimesListener
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment
import mapmodel.Attribution2

class AttributionListener(
    private val fragment: PathFragment
) : StopTimesListener {
    override fun onLineSelected(data: RenderQueue) {
        AnalyticsManager.INSTANCE.logStaticMapView()
        // Analytics is logged before this check, so the view is counted even when no map opens.
        if (!CompatibilityUtils.isMapsSupportedByPlatform()) {
            return
        }
        fragment.showOnMap()
    }

    override fun onDeparturesLoaded(data: RenderQueue, attributions: List<Attribution2>) {
        val context = fragment.requireActivity()

        AnalyticsManager.INSTANCE.logUiInteraction("static_map_attribution", null, null)
        AlertDialog.Builder(context)
            .setTitle(R.string.static_map_attribution_title)
            .setItems(attributions.map { it.title }.toTypedArray(), AttributionClickListener(attributions, context))
            .show()
    }
}
