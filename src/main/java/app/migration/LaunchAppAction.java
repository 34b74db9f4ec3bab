/*
 * Click handler that records the main app as opened, both in view-model state and in analytics. It
 * then starts the Budapest app's launcher activity if the package manager returns one.
 */
package app.migration;

import android.content.Intent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;
import kotlin.Unit;

public final class LaunchAppAction extends Lambda implements Function0 {
    public final MigrationFragment fragment;
    public final Lazy<PlannerSearch> viewModelLazy;

    public LaunchAppAction(MigrationFragment plannerSearchFragment, Lazy<PlannerSearch> lazy) {
        super(0);
        this.fragment = plannerSearchFragment;
        this.viewModelLazy = lazy;
    }

    @Override
    public Object invoke() {
        PlannerSearch viewModel = MigrationFragment.resolveViewModel(viewModelLazy);
        // The flag and the log entry are written before the launch is attempted, so they are
        // recorded even when no launch intent is found.
        viewModel.mainAppOpened.setValue(Boolean.TRUE);
        viewModel.analytics.log("main_app_opened", Boolean.TRUE);

        Intent launchIntentForPackage = fragment.requireContext().getPackageManager().getLaunchIntentForPackage("hu.torsalor.menetrend.budapest");
        // Null when that package is not installed or has no launcher entry; nothing is started in
        // that case.
        if (launchIntentForPackage != null) {
            fragment.startActivity(launchIntentForPackage);
        }
        return Unit.INSTANCE;
    }
}
