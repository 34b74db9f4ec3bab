/*
 * Binds NearbyFragment's refresh layout, recycler view and empty container from the inflated view,
 * failing if any is missing or has the wrong type. It keeps the fragment so that unbind can later
 * clear those three fields.
 */
package hu.torsalor.menetrend.ui.main.labs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public class NearbyFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means that unbind has already run.
     */
    private NearbyFragment target;

    public NearbyFragment_ViewBinding(NearbyFragment nearbyFragment, View view) {
        this.target = nearbyFragment;
        nearbyFragment.refreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.refresh_layout, "field 'refreshLayout'"), R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        nearbyFragment.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        nearbyFragment.emptyView = Utils.findRequiredView(view, R.id.empty_container, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        NearbyFragment target = this.target;
        // A second unbind throws instead of silently clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
