/*
 * Renders Spacer items as a bare Space view whose height is set on each bind, so one view holder
 * can be reused for spacers of different heights; the width always fills the parent.
 */
package rows

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import app.recycler.delegates.DelegateViewHolder
import app.recycler.delegates.ItemViewDelegate

/**
 * Row delegate for [Spacer] items: an empty row of the spacer's height in pixels.
 */
class SpaceItemDelegate : ItemViewDelegate<SpaceItemDelegate.Spacer, DelegateViewHolder>() {

    /** A blank gap between sections. */
    class Spacer(@JvmField val height: Int)

    override fun matchesItem(item: Any): Boolean = item is Spacer

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): DelegateViewHolder =
        object : DelegateViewHolder(Space(parent.context)) {}

    override fun bind(viewHolder: DelegateViewHolder, item: Spacer, payloads: List<*>) {
        // New LayoutParams replace any earlier ones, so a recycled row takes this spacer's height.
        viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.height)
    }
}
