/*
 * Looks up the route screen's pager, pull-to-refresh container and list in an inflated view and
 * stores them on the given RouteFragment. Each lookup uses ButterKnife's findRequiredView, which
 * throws if the id is absent, and castView, which throws if the view is not of the expected class;
 * the quoted field name goes into that error message.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedRecyclerView;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.SwipePagerLayout;

public class RouteFragment_ViewBinding implements Unbinder {
    public RouteFragment_ViewBinding(RouteFragment routeFragment, View view) {
        routeFragment.pagerLayout = Utils.castView(Utils.findRequiredView(view, R.id.pager, "field 'pagerLayout'"), R.id.pager, "field 'pagerLayout'", SwipePagerLayout.class);
        routeFragment.refreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        routeFragment.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", TintedRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
