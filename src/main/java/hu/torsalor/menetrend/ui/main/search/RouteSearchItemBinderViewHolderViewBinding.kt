/*
 * Fills the view holder's flowLayout by finding R.id.flow_layout in the row view and casting it to
 * FlowLayout; ButterKnife's findRequiredView throws when the id is absent.
 */
package hu.torsalor.menetrend.ui.main.search

import android.view.View

import butterknife.Unbinder
import butterknife.internal.Utils

import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.menu.widget.FlowLayout

class `SearchFragment$RouteSearchItemBinder$ViewHolder_ViewBinding` : Unbinder {

    constructor(target: SearchFragment.RouteSearchItemBinder.ViewHolder, source: View) {
        target.flowLayout = Utils.castView(Utils.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'"), R.id.flow_layout, "field 'flowLayout'", FlowLayout::class.java)
    }

    override fun unbind() {}
}
