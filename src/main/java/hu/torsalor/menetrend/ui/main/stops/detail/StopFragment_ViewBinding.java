/*
 * Looks up the stop-detail fragment's swipe-refresh layout and its clipping recycler view by id
 * and assigns them to the fragment.
 */
package hu.torsalor.menetrend.ui.main.stops.detail;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.recycler.ClippingRecyclerView;

import butterknife.internal.Utils;

public class StopFragment_ViewBinding implements Unbinder {
    public StopFragment_ViewBinding(StopFragment target, View source) {
        // findRequiredView throws if either id is missing from the inflated layout, and castView
        // throws if the found view has the wrong type.
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", ClippingRecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
