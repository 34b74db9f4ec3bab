package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.jvm.internal.Lambda;

import welrozo.WelroZoViewModel;

import kotlin.Unit;

import welrozo.RouteData;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument Kotlin function that the screen calls with a RouteData. It launches a
 * WatcherChangeCoroutine carrying the view model and that data in the activity's lifecycle scope,
 * then returns Unit without waiting.
 */
public final class WatcherChangeHandler extends Lambda implements Function1 {

    public final WelroZoActivity activity;
    public final WelroZoViewModel viewModel;

    public WatcherChangeHandler(WelroZoActivity activity, WelroZoViewModel viewModel) {
        super(1);
        this.activity = activity;
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast throws ClassCastException if the caller passes anything other than a RouteData.
        RouteData data = (RouteData) obj;
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WatcherChangeCoroutine(this.viewModel, data, null));

        return Unit.INSTANCE;
    }
}
