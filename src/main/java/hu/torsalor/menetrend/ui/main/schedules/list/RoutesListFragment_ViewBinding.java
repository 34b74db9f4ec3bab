package hu.torsalor.menetrend.ui.main.schedules.list;

import android.view.View;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedFastScrollRecyclerView;

import u4.c_2;

/**
 * Wires the fragment's views by id; the quoted field names only label lookup failures for the
 * matching resource id.
 */
public class RoutesListFragment_ViewBinding implements Unbinder {
    public RoutesListFragment_ViewBinding(RoutesListFragment target, View source) {
        target.recyclerView = c_2.a(c_2.b(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", TintedFastScrollRecyclerView.class);
        target.emptyView = c_2.b(source, R.id.empty_container, "field 'emptyView'");
    }
}
