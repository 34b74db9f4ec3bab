/*
 * Fills the route planner fragment's four view fields from an inflated view tree. findRequiredView
 * throws if an id is absent, and castView throws if the view has the wrong type; both name the
 * field in the message. unbind clears nothing, so the fields keep their views afterwards.
 */
package hu.torsalor.menetrend.ui.main.directions.master;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public class RoutePlannerFragment_ViewBinding implements Unbinder {

	/**
	 * headerContainer is stored as a plain View with no type check. The other three fields are
	 * cast to their widget types.
	 */
	public RoutePlannerFragment_ViewBinding(final RoutePlannerFragment target, View source) {
		target.headerContainer = Utils.findRequiredView(source, R.id.header_container, "field 'headerContainer'");
		target.introStub = Utils.castView(Utils.findRequiredView(source, R.id.intro_stub, "field 'introStub'"), R.id.intro_stub, "field 'introStub'", ViewStub.class);
		target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		// No references are held here.
	}

}
