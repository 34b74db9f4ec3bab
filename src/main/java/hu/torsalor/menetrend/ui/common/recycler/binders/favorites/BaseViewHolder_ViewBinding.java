/*
 * Fills BaseViewHolder's nameView and handleView from their view ids and casts the name view to
 * TextView. Both lookups are required, so a row layout without either id fails at bind time
 * instead of leaving a null field.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders.favorites;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class BaseViewHolder_ViewBinding
implements Unbinder {
    public BaseViewHolder_ViewBinding(BaseViewHolder baseViewHolder, View view) {
        baseViewHolder.nameView = Utils.castView(Utils.findRequiredView(view, R.id.favorite_name, "field 'nameView'"), R.id.favorite_name, "field 'nameView'", TextView.class);
        baseViewHolder.handleView = Utils.findRequiredView(view, R.id.favorite_handle, "field 'handleView'");
    }

    @Override
    public void unbind() {
    }
}
