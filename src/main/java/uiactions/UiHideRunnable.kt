/*
 * Touches only the holder's view and then its state, with no check of the current state, so
 * running it twice leaves the same result.
 */
package uiactions

import android.view.View
import hu.torsalor.menetrend.ui.main.map.MapFragment2

/**
 * The delayed hide of the map's loading view: hides it (keeping its layout space) and records the
 * hidden state, the counterpart of UiActionRunnable's show.
 */
internal class UiHideRunnable(private val holder: MapFragment2.LoadingViewHolder) : Runnable {
    override fun run() {
        holder.view.visibility = View.INVISIBLE
        holder.state = MapFragment2.LoadingViewHolder.STATE_HIDDEN
    }
}
