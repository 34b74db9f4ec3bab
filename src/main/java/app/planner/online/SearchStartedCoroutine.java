/*
 * Main-dispatcher step that OnlineDataSource.onSearchStarted launches to clear the current
 * presenter's route before new results arrive. It keeps only the source and reads the presenter
 * from it when it runs, so a presenter detached by cancel in the meantime is left untouched.
 */
package app.planner.online;

import app.planner.PlannerPresenter;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.online.OnlineDataSource$onSearchStarted$1$1", f = "OnlineDataSource.kt", l = {}, m = "invokeSuspend")
public final class SearchStartedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final OnlineDataSource owner;

    public SearchStartedCoroutine(OnlineDataSource onlineDataSource, Continuation<? super SearchStartedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = onlineDataSource;
    }

    @Override
    public final Continuation create(Object cs, Continuation<?> continuation) {
        // Builds a new instance for the given continuation; invoke runs invokeSuspend on that copy
        // with Unit as the initial result.
        return new SearchStartedCoroutine(this.owner, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        CoroutineScope cs = (CoroutineScope) obj;
        return ((SearchStartedCoroutine) create(cs, (Continuation<?>) ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the body runs.
        ResultKt.throwOnFailure(obj);
        if (owner.presenter != null) {
            PlannerPresenter plannerPresenter = owner.presenter;
            if (plannerPresenter != null) {
                plannerPresenter.clearRoute();
            }
        }

        return Unit.INSTANCE;
    }
}
