package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import analytics.AnalyticsManager;

import app.packages2.PackageRow;
import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import holder.ValueHolder;

import oj.q_2;

import pj.r_2;

import app.ads4.ie_2;

import zj.l_2;

/**
 * Requests removal of a row; the view model's removeRequest observer handles the actual removal.
 */
public final class RemovePackageAction extends k_2 implements l_2 {
    public final UpdateStatusViewModel viewModel;

    public RemovePackageAction(UpdateStatusViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object item) {
        PackageRow row = (PackageRow) item;
        ie_2.g(row, "it");
        AnalyticsManager.instance.logEvent("remove");
        // The main database is only offered for removal when a candidate region is found
        if (!ie_2.b(r_2.M(row.packages).path, "databases/main.db") || ContentManager.INSTANCE.findCandidateRegion(row.regionId) != null) {
            // Wrapped in a ValueHolder so the request is delivered as a one-off event.
            this.viewModel.removeRequest.j(new ValueHolder<>(row));
        }
        return q_2.a;
    }
}
