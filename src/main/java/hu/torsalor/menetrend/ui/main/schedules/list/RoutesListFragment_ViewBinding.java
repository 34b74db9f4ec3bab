/*
 * Looks up the recycler view and the empty-state container in the inflated layout and assigns them
 * to the routes-list fragment. The recycler view is cast to its fast-scroll subclass.
 */
package hu.torsalor.menetrend.ui.main.schedules.list;

import android.view.View;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedFastScrollRecyclerView;

import butterknife.internal.Utils;

public class RoutesListFragment_ViewBinding implements Unbinder {
    public RoutesListFragment_ViewBinding(RoutesListFragment target, View source) {
        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // found view is not the named type. The quoted field name appears in either error message.
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", TintedFastScrollRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
    }

    @Override
    public void unbind() {
    }
}
