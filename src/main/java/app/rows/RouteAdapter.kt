/*
 * Renders Route items as rows in a delegate-based recycler. matchesItem claims any Route,
 * createViewHolder inflates row_route, and bind fills the color marker, names, description and
 * four flag icons. Clicks and long clicks reach the optional RouteSelectionListener through the
 * holder, which reads the Route stored by the last bind.
 */
package app.rows

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads4.RouteRowBinding
import app.recycler.delegates.DelegateViewHolder
import app.recycler.delegates.ItemViewDelegate
import app.ui.callbacks.RouteSelectionListener
import app.ui.util.ColorUtils
import hu.torsalor.menetrend.szeged.R
import transit.api.Route

class RouteAdapter(val listener: RouteSelectionListener?) : ItemViewDelegate<Any, DelegateViewHolder>() {

    override fun matchesItem(item: Any) = item is Route

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        RouteViewHolder(RouteRowBinding.bind(inflater.inflate(R.layout.row_route, parent, false)), listener)

    override fun bind(holder: DelegateViewHolder, item: Any, payloads: List<*>) {
        val h = holder as RouteViewHolder
        h.item = item as Route

        // The marker's first layer is recolored only when the derived color differs from the
        // holder's fixed initialColor. mutate() keeps the change from reaching other rows built
        // from the same drawable resource.
        val color = ColorUtils.toColorWithAlpha(item, 236)
        if (color != h.initialColor) {
            val layerDrawable = h.binding.colorMarkerView.background as LayerDrawable
            val gradientDrawable = layerDrawable.getDrawable(0).mutate() as GradientDrawable
            gradientDrawable.setColor(color)
            layerDrawable.invalidateSelf()
        }

        h.binding.shortNameView.text = item.name

        val description = item.description
        // Null or empty descriptions get empty text, so a recycled row does not keep the previous
        // route's description.
        if (!description.isNullOrEmpty()) {
            h.binding.descriptionView.text = " \u2022 ${description}"
        } else {
            h.binding.descriptionView.text = ""
        }

        h.binding.longNameView.text = item.shortName

        // Each flag is set to either VISIBLE or GONE, which resets recycled rows.
        h.binding.firstDoorView.visibility = if (item.isActive) View.VISIBLE else View.GONE
        h.binding.accessibilityView.visibility = if (item.isVisible) View.VISIBLE else View.GONE
        h.binding.specialPricingView.visibility = if (item.isDefault) View.VISIBLE else View.GONE
        h.binding.replacementView.visibility = if (item.isExpress) View.VISIBLE else View.GONE
    }

    class RouteViewHolder(
        val binding: RouteRowBinding,
        val listener: RouteSelectionListener?
    ) : DelegateViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        var item: Route? = null

        val initialColor = 0x10000000

        /**
         * Without a listener, no click handlers are attached by this holder.
         */
        init {
            if (listener != null) {
                binding.root.setOnClickListener(this)
                binding.root.setOnLongClickListener(this)
            }
        }

        override fun onClick(view: View?) {
            listener?.onRouteClicked(item!!)
        }

        /**
         * Returns true, consuming the long click, only when a listener exists. Both click handlers
         * need item to have been set by bind first.
         */
        override fun onLongClick(view: View?) =
            listener?.let { it.onRouteLongClick(item!!); true } ?: false

    }

}
