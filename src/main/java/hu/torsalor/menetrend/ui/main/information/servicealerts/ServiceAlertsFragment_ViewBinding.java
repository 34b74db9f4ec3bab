/*
 * Binds the service alerts screen's list, pull-to-refresh layout and empty-state container from
 * the inflated view into the fragment's fields.
 */
package hu.torsalor.menetrend.ui.main.information.servicealerts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public final class ServiceAlertsFragment_ViewBinding implements Unbinder {
    public ServiceAlertsFragment_ViewBinding(ServiceAlertsFragment target, View source) {
        // Each lookup fails at once, naming the field in its message, when the layout lacks the
        // id; so the fragment can use all three fields without null checks.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_container, "field 'emptyView'");
    }

    @Override
    public void unbind() {
    }
}
