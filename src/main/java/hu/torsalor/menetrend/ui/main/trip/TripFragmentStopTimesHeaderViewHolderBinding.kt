/*
 * Sets StopTimesHeaderViewHolder's adContainer, text and progressBar to the views with those IDs
 * under the given root. A missing view, or one of the wrong type, fails with a message naming the
 * field. unbind does nothing.
 */
package hu.torsalor.menetrend.ui.main.trip

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import hu.torsalor.menetrend.szeged.R

class `TripFragment$StopTimesHeaderViewHolder_ViewBinding`(
  target: TripFragment.StopTimesHeaderViewHolder,
  view: View
) : Unbinder {
  init {
    target.adContainer = Utils.findRequiredViewAsType(view, R.id.ad_container,
        "field 'adContainer'", ViewGroup::class.java)
    target.text = Utils.findRequiredViewAsType(view, com.evernote.android.state.R.id.text,
        "field 'text'", TextView::class.java)
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.loading_small,
        "field 'progressBar'", ProgressBar::class.java)
  }

  override fun unbind() = Unit
}
