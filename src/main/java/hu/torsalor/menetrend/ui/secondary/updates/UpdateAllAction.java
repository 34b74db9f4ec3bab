/*
 * Starts a full update run by logging "update_all" and launching UpdateService as a foreground
 * service, with the "manual" and "force_download" extras both set to true.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import android.content.Intent;

import analytics.AnalyticsManager;

import app.packages2.UpdateStatusViewModel;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.updates.UpdateService;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class UpdateAllAction extends Lambda implements Function0 {
    public final UpdateStatusViewModel viewModel;

    public UpdateAllAction(UpdateStatusViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.INSTANCE.logUiInteraction("update_all", null, null);
        Intent intent = new Intent(App.getInstance(), UpdateService.class);
        intent.putExtra("manual", true);
        intent.putExtra("force_download", true);
        // Started from the application context, so the launch does not depend on this screen; on
        // recent Android versions a foreground start obliges the service to call startForeground
        // promptly.
        androidx.core.content.ContextCompat.startForegroundService(App.getInstance(), intent);
        return Unit.INSTANCE;
    }
}
