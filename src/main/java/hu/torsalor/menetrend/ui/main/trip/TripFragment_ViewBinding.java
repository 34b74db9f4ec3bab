/*
 * Binds TripFragment's refresh layout, recycler view and empty-state view from the inflated root
 * by id. Each lookup fails with the quoted field description when the id is absent, and the first
 * two also when the view is not of the stated class; emptyView stays a plain View. No listeners
 * are attached and unbind does nothing.
 */
package hu.torsalor.menetrend.ui.main.trip;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedRecyclerView;

public class TripFragment_ViewBinding implements Unbinder {

	public TripFragment_ViewBinding(TripFragment fragment, View root) {
		fragment.refreshLayout = Utils.castView(Utils.findRequiredView(root, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
		fragment.recyclerView = Utils.castView(Utils.findRequiredView(root, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", TintedRecyclerView.class);
		fragment.emptyView = Utils.findRequiredView(root, R.id.empty_container, "field 'emptyView'");
	}

	@Override
	public void unbind() {
	}
}
