/*
 * Assigns StationsFragment's refresh layout, recycler view and loading view from the inflated
 * layout, casting each to its type. A missing view or wrong type fails with the field name. unbind
 * clears nothing.
 */
package hu.torsalor.menetrend.ui.main.nearby;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.loading.LoadingView;

public class StationsFragment_ViewBinding implements Unbinder {

    public StationsFragment_ViewBinding(StationsFragment target, View source) {
        // The lookup and the cast are combined for each field, so the same id appears twice in
        // each line.
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.loadingView = Utils.castView(Utils.findRequiredView(source, R.id.loading_view, "field 'loadingView'"), R.id.loading_view, "field 'loadingView'", LoadingView.class);
    }

    @Override
    public void unbind() {
    }
}
