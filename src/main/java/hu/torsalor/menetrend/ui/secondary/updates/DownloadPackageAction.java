/*
 * Handles a download tap on one package row by recording a "download" interaction with analytics
 * and handing the row's package selectors to ContentManager to install or update, then returning
 * Unit as the Kotlin function type needs.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsManager;

import app.packages2.PackageRow;
import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class DownloadPackageAction extends Lambda implements Function1 {
    public final UpdateStatusViewModel viewModel;

    public DownloadPackageAction(UpdateStatusViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object item) {
        PackageRow row = (PackageRow) item;
        // A null row throws here, so nothing is logged or installed for it.
        Intrinsics.checkNotNullParameter(row, "it");
        AnalyticsManager.INSTANCE.logUiInteraction("download", null, null);
        ContentManager.INSTANCE.installOrUpdatePackages(row.getSelectors());
        return Unit.INSTANCE;
    }
}
