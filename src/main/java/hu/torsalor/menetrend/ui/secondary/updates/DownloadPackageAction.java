package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import analytics.AnalyticsManager;

import app.packages2.PackageRow;
import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import oj.q_2;

import app.ads4.ie_2;

import zj.l_2;

/**
 * Installs or updates every package grouped in the tapped row and logs the download.
 */
public final class DownloadPackageAction extends k_2 implements l_2 {
    public final UpdateStatusViewModel viewModel;

    public DownloadPackageAction(UpdateStatusViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object item) {
        PackageRow row = (PackageRow) item;
        ie_2.g(row, "it");
        AnalyticsManager.instance.logEvent("download");
        // A row may hold several packages; all of them are passed together.
        ContentManager.INSTANCE.installOrUpdatePackages(row.packages);
        return q_2.a;
    }
}
