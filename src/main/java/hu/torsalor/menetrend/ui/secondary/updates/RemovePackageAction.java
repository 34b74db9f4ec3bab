/*
 * Handles a remove request for a package row: it logs a "remove" interaction and, unless the
 * request concerns the main database while no candidate region exists, wraps the row in a
 * ValueHolder and posts it to the view model's updateEventsData for the screen to act on.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsManager;

import app.packages2.PackageRow;
import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.helpers.transit.ContentManager;

import holder.ValueHolder;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class RemovePackageAction extends Lambda implements Function1 {
    public final UpdateStatusViewModel viewModel;

    public RemovePackageAction(UpdateStatusViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object item) {
        PackageRow row = (PackageRow) item;
        Intrinsics.checkNotNullParameter(row, "it");
        AnalyticsManager.INSTANCE.logUiInteraction("remove", null, null);
        // The main database is only offered for removal when a candidate region is found
        if (!Intrinsics.areEqual(CollectionsKt.first(row.getSelectors()).relativePath, "databases/main.db") || ContentManager.INSTANCE.findCandidateRegion(row.regionId) != null) {
            // Reached for any row whose first selector is not databases/main.db, or for the main
            // database when findCandidateRegion(row.regionId) is non-null; CollectionsKt.first
            // above throws if the row has no selectors.
            this.viewModel.updateEventsData.setValue(new ValueHolder<>(row));
        }
        return Unit.INSTANCE;
    }
}
