/*
 * This coroutine body is launched on the main scope when a search finishes, and it asks the
 * attached presenter to refresh. Each invoke builds a fresh copy through create, carrying the same
 * data source and code, and then runs it with Unit as the resume value.
 */
package offline.search;

import app.planner.PlannerPresenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.offline.OfflineDataSource$onSearchFinished$1$1", f = "OfflineDataSource.kt", l = {}, m = "invokeSuspend")
public final class OfflineDataSource$onSearchFinished$1$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineDataSource dataSource;
    public final int errorCode;

    public OfflineDataSource$onSearchFinished$1$1(OfflineDataSource dataSource, int errorCode, Continuation<? super OfflineDataSource$onSearchFinished$1$1> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = dataSource;
        this.errorCode = errorCode;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OfflineDataSource$onSearchFinished$1$1) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine resumed with a failure, before the presenter is touched.
        ResultKt.throwOnFailure(result);
        // The view is read when the body runs, not when it is launched. If cancel() cleared it in
        // between, the refresh is dropped.
        PlannerPresenter view = this.dataSource.view;
        if (view != null) {
            view.refreshFromFragment();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OfflineDataSource$onSearchFinished$1$1(this.dataSource, this.errorCode, (Continuation) continuation);
    }
}
