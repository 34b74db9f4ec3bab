/*
 * This coroutine body is launched on the main scope for each path the searcher reports, and it
 * hands that path to the attached presenter. The data source has already appended the same
 * PathInfo to its own results under its lock. This body appends it to the presenter's pathInfos
 * list and then asks the presenter to update its state. Each invoke builds a fresh copy through
 * create, carrying the data source and path, and runs it with Unit.
 */
package offline.search;

import app.planner.PlannerPresenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import transit.model.PathInfo;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.offline.OfflineDataSource$onSearchResult$1$1", f = "OfflineDataSource.kt", l = {}, m = "invokeSuspend")
public final class OfflineDataSource$onSearchResult$1$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineDataSource dataSource;
    public final PathInfo pathInfo;

    public OfflineDataSource$onSearchResult$1$1(OfflineDataSource dataSource, PathInfo pathInfo, Continuation<? super OfflineDataSource$onSearchResult$1$1> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = dataSource;
        this.pathInfo = pathInfo;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OfflineDataSource$onSearchResult$1$1) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before touching the presenter.
        ResultKt.throwOnFailure(result);
        PlannerPresenter view = this.dataSource.view;
        // If the view is null, the source was detached by cancel() after the launch, and the path
        // is not delivered to any presenter.
        if (view != null) {
            PathInfo info = this.pathInfo;
            view.pathInfos.add(info);
            view.updateState(true, true);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OfflineDataSource$onSearchResult$1$1(this.dataSource, this.pathInfo, (Continuation) continuation);
    }
}
