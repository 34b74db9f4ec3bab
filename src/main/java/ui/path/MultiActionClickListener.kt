/*
 * Handles clicks for five kinds of view through one View.OnClickListener. Each public constructor
 * stores a fixed kind code with its target and payload, and onClick casts both back according to
 * that code. Kind 0 opens either a stop detail screen or a map screen for a path step. Kind 1
 * forwards a Summary to the holder's listener, and kind 2 dismisses a settings fragment, toggles a
 * checkbox and reports its new state. Kind 3 applies a map type, and any other code reports a
 * region item click.
 */
package ui.path

import analytics.AnalyticsManager
import android.view.View
import android.widget.CheckedTextView
import app.mapselect.DoneState
import app.mapselect.MapTypePicker
import app.mapselect.Marker2
import bindings.RouteStopRowBinding
import drawer.RegionChooserDelegate
import drawer.RegionChooserDelegate.RegionViewHolder
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment
import hu.torsalor.menetrend.ui.main.directions.master.bicycle.ObreNiaItemBinder
import regions.FavoriteSettingsFragment
import transit.model.PathInfo
import transit.api.Visit
import geo.DistanceUtils

/**
 * The private constructor would let kind, target and payload disagree, so only the public
 * constructors pair them in a way that makes the casts in onClick succeed.
 */
class MultiActionClickListener private constructor(
    private val kind: Int,
    private val target: Any,
    private val payload: Any
) : View.OnClickListener {

    constructor(fragment: PathFragment, path: PathInfo) :
            this(0, fragment, path)

    constructor(holder: ObreNiaItemBinder.ViewHolder, summary: Summary) :
            this(1, holder, summary)

    constructor(fragment: FavoriteSettingsFragment, binding: RouteStopRowBinding) :
            this(2, fragment, binding)

    constructor(picker: MapTypePicker, marker: Marker2) :
            this(3, picker, marker)

    constructor(delegate: RegionChooserDelegate, holder: RegionViewHolder) :
            this(4, delegate, holder)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PathFragment
                val path = payload as PathInfo
                AnalyticsManager.INSTANCE.logListItemClick("stop")

                // The clicked row must carry a Visit under tag_path_step, or this cast throws.
                val visit = view.getTag(R.id.tag_path_step) as Visit
                // A visit with a stop opens that stop's detail at the visit's arrival time;
                // otherwise the visit's place is shown on a map in overview mode.
                val screen = if (visit.stop != null) {
                    val args = fragment.args!!
                    Screen.StopDetailScreen(args.regionId, visit.stop!!.id!!, visit.arrivalTime)
                } else {
                    if (!CompatibilityUtils.isMapsSupportedByPlatform()) {
                        return
                    }
                    val args = fragment.args!!
                    // The place's name is used as the map address only when the visit place
                    // matches the path origin, which is checked first, or else the destination;
                    // otherwise the address is null.
                    val place = when {
                        path.origin != null && DistanceUtils.isSamePlace(visit.place, path.origin!!) ->
                            path.origin
                        path.destination != null && DistanceUtils.isSamePlace(visit.place, path.destination!!) ->
                            path.destination
                        else ->
                            null
                    }
                    Screen.MapScreen(
                        regionId = args.regionId,
                        mode = "overview",
                        location = visit.place,
                        address = place?.name,
                        zoom = null
                    )
                }
                MainActivity.switchToView(fragment.activity, screen, null, false)
            }
            1 -> {
                val holder = target as ObreNiaItemBinder.ViewHolder
                val summary = payload as Summary
                holder.listener?.onSummarySelected(summary)
            }
            2 -> {
                val fragment = target as FavoriteSettingsFragment
                val binding = payload as RouteStopRowBinding
                AnalyticsManager.INSTANCE.logViewClick(view)
                fragment.dismiss()
                // The check state is toggled here, after dismiss, and the new state is
                // then reported.
                val checkable = binding.fourth
                (checkable as CheckedTextView).toggle()
                // the listener is the target fragment, a parent fragment or the activity
                val listener = if (fragment.targetFragment is FavoriteSettingsFragment.FavoriteSettingsListener) {
                    fragment.targetFragment as FavoriteSettingsFragment.FavoriteSettingsListener
                } else {
                    // The walk climbs the parent chain until a fragment implements the listener;
                    // if none does, the activity is tried, and if that fails too, nothing is
                    // reported.
                    var parent = fragment.parentFragment
                    while (parent != null && parent !is FavoriteSettingsFragment.FavoriteSettingsListener) {
                        parent = parent.parentFragment
                    }
                    parent as FavoriteSettingsFragment.FavoriteSettingsListener?
                        ?: fragment.activity as? FavoriteSettingsFragment.FavoriteSettingsListener
                }
                listener?.onRelativeTimesChanged((checkable as CheckedTextView).isChecked)
            }
            3 -> {
                val picker = target as MapTypePicker
                val marker = payload as Marker2
                // The marker must be a DoneState, or this cast throws before the map type is
                // applied.
                marker as DoneState
                picker.applyMapType(null)
            }
            else -> {
                val delegate = target as RegionChooserDelegate
                val holder = payload as RegionViewHolder
                // Any kind code other than 0 to 3 lands here, and holder.item must be non-null or
                // the !! throws.
                delegate.listener?.onItemClicked(holder.item!!)
            }
        }
    }
}
