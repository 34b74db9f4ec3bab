/*
 * The single-route counterpart of the all-routes coroutine, as a Kotlin suspend lambda in Java
 * form. invoke copies the captured view model and route into a new instance and runs it.
 * invokeSuspend calls toggleRoute for that route; if the call suspends, it hands back the
 * suspension marker and is resumed later with the call's outcome.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welrozo.RouteData;
import welrozo.WelroZoViewModel;

/**
 * WatcherChangeHandler's work on the activity's scope: switches watching one route on or off, which
 * syncs the subscriptions with the watcher server.
 */
public final class WatcherChangeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WelroZoViewModel viewModel;
    public final RouteData route;
    /**
     * 0 before toggleRoute is called, 1 after. It is set first so that the resumption after a
     * suspended call enters case 1 instead of calling toggleRoute again.
     */
    public int label;

    public WatcherChangeCoroutine(WelroZoViewModel viewModel, RouteData route, Continuation<? super WatcherChangeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.route = route;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WatcherChangeCoroutine(viewModel, route, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each start gets its own instance, so concurrent starts for different routes keep
        // separate labels.
        return new WatcherChangeCoroutine(viewModel, route, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                kotlin.ResultKt.throwOnFailure(result);
                label = 1;
                // When toggleRoute finishes without suspending, execution falls through to return
                // Unit at once.
                if (viewModel.toggleRoute(route, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Resumed after toggleRoute suspended: a failure in its outcome is rethrown here,
                // otherwise the coroutine ends with Unit.
                kotlin.ResultKt.throwOnFailure(result);
                break;
            default:
                // Any other label means a resume arrived before any invoke.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
