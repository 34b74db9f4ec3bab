/*
 * This coroutine body is launched on the main scope when a search begins, and it tells the
 * attached presenter to clear its route. By the time it runs, the data source has already reset
 * its results list and error code under its lock. Each invoke builds a fresh copy through create
 * and runs it with Unit.
 */
package offline.search;

import app.planner.PlannerPresenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.offline.OfflineDataSource$onSearchStarted$1$1", f = "OfflineDataSource.kt", l = {}, m = "invokeSuspend")
public final class OfflineDataSource$onSearchStarted$1$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineDataSource dataSource;

    public OfflineDataSource$onSearchStarted$1$1(OfflineDataSource dataSource, Continuation<? super OfflineDataSource$onSearchStarted$1$1> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = dataSource;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OfflineDataSource$onSearchStarted$1$1) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PlannerPresenter view = this.dataSource.view;
        // The view is read at run time, so after cancel() clears it this step does nothing.
        if (view != null) {
            view.clearRoute();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OfflineDataSource$onSearchStarted$1$1(this.dataSource, (Continuation) continuation);
    }
}
