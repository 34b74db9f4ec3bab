package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import android.content.Intent;

import analytics.AnalyticsManager;

import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.updates.UpdateService;

import oj.q_2;

import zj.a_2;

/**
 * Starts UpdateService for every package at once, marked as a user-initiated run that downloads
 * even when automatic rules would skip it.
 */
public final class UpdateAllAction extends k_2 implements a_2 {
    public final UpdateStatusViewModel viewModel;

    public UpdateAllAction(UpdateStatusViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Object p() {
        AnalyticsManager.instance.logEvent("update_all");
        Intent intent = new Intent(App.getContext(), UpdateService.class);
        intent.putExtra("manual", true);
        intent.putExtra("force_download", true);
        // The service is started through the context helper rather than directly on the activity,
        // using the application context.
        o2.a_2.d(App.getContext(), intent);
        return q_2.a;
    }
}
