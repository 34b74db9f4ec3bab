/*
 * Sets each view field of TripFragment.HeaderViewHolder to the view with the matching ID under the
 * given root. A missing view, or one of the wrong type, fails with a message naming the field. The
 * agency info view also gets a debounced click listener that forwards to onAgencyInfoClick. That
 * view is kept in boundAgencyInfoView, and unbind leaves all fields and the listener in place.
 */
package hu.torsalor.menetrend.ui.main.trip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import hu.torsalor.menetrend.szeged.R

class `TripFragment$HeaderViewHolder_ViewBinding`(
  target: TripFragment.HeaderViewHolder,
  view: View
) : Unbinder {
  /**
   * The agency info view that carries the click listener.
   */
  var boundAgencyInfoView: View? = null

  init {
    target.tripTime = Utils.findRequiredViewAsType(view, R.id.trip_time,
        "field 'tripTime'", TextView::class.java)
    target.tripDescription = Utils.findRequiredViewAsType(view, R.id.trip_description,
        "field 'tripDescription'", TextView::class.java)
    target.tripVehicle = Utils.findRequiredViewAsType(view, R.id.trip_vehicle,
        "field 'tripVehicle'", TextView::class.java)
    target.tripFirstDoor = Utils.findRequiredViewAsType(view, R.id.trip_first_door,
        "field 'tripFirstDoor'", ImageView::class.java)
    target.tripSpecialPricing = Utils.findRequiredViewAsType(view, R.id.trip_special_pricing,
        "field 'tripSpecialPricing'", ImageView::class.java)
    target.tripReplacement = Utils.findRequiredViewAsType(view, R.id.trip_replacement,
        "field 'tripReplacement'", ImageView::class.java)
    target.tripAccessibility = Utils.findRequiredViewAsType(view, R.id.trip_accessibility,
        "field 'tripAccessibility'", ImageView::class.java)
    target.delayTextView = Utils.findRequiredViewAsType(view, R.id.trip_delay,
        "field 'delayTextView'", TextView::class.java)
    val agencyInfo = Utils.findRequiredView(view, R.id.agency_info,
        "field 'agencyInfoView' and method 'onAgencyInfoClick'")
    target.agencyInfoView = Utils.castView(agencyInfo, R.id.agency_info,
        "field 'agencyInfoView'", TextView::class.java)
    boundAgencyInfoView = agencyInfo
    // The debouncing listener ignores clicks that come too soon after the previous one, so a quick
    // double tap does not open the agency dialog twice.
    agencyInfo.setOnClickListener(object : DebouncingOnClickListener() {
      override fun doClick(p0: View) {
        target.onAgencyInfoClick(p0)
      }
    })
  }

  override fun unbind() = Unit
}
