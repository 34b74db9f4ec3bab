/*
 * Main-dispatcher step that OnlineDataSource.onSearchFinished launches: when it runs, it asks the
 * source's current presenter, if any, to refresh from its fragment. It holds the source and the
 * finished search's error code; the code is carried along to each copy, but invokeSuspend does not
 * read it.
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

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.online.OnlineDataSource$onSearchFinished$1$1", f = "OnlineDataSource.kt", l = {}, m = "invokeSuspend")
public final class SearchFinishedCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final int getErrorCode;
    public final OnlineDataSource owner;

    // Arity 2 matches Function2, taking the coroutine scope and the continuation.
    public SearchFinishedCoroutine(OnlineDataSource onlineDataSource, int errorCode, Continuation<? super SearchFinishedCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.owner = onlineDataSource;
        this.getErrorCode = errorCode;
    }

    @Override
    public final Continuation create(Object cs, Continuation<?> continuation) {
        // Copies the source and error code into a new instance bound to the given continuation;
        // invoke runs that copy, so each launch starts on fresh state.
        return new SearchFinishedCoroutine(this.owner, this.getErrorCode, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope obj, Continuation<? super Unit> obj2) {
        CoroutineScope cs = (CoroutineScope) obj;
        return ((SearchFinishedCoroutine) create(cs, (Continuation<?>) ((Continuation) obj2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The presenter is read at run time, so a source cancelled after the launch skips the
        // refresh.
        if (owner.presenter != null) {
            PlannerPresenter plannerPresenter = owner.presenter;
            if (plannerPresenter != null) {
                plannerPresenter.refreshFromFragment();
            }
        }

        return Unit.INSTANCE;
    }
}
