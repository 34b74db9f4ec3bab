/*
 * A zero-argument Kotlin function that launches a RefreshWatchersCoroutine for the view model in
 * the activity's lifecycle scope and returns Unit at once, without waiting for the coroutine.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.jvm.internal.Lambda;

import welrozo.WelroZoViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class RefreshWatchersAction extends Lambda implements Function0 {

    public final WelroZoActivity activity;
    public final WelroZoViewModel viewModel;

    public RefreshWatchersAction(WelroZoActivity activity, WelroZoViewModel viewModel) {
        super(0);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        // Because it uses lifecycleScope, the coroutine is cancelled when the activity is
        // destroyed. CoroutineStart.DEFAULT schedules it on the scope's dispatcher right away.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RefreshWatchersCoroutine(this.viewModel, null));
        return Unit.INSTANCE;
    }
}
