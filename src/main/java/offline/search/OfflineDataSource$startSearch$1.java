/*
 * This coroutine body is launched on the worker scope, which runs on the data source's
 * single-thread executor, so searcher calls stay off the main thread. It stops any search still
 * running and starts a new one from the captured time, time mode and endpoints. Each invoke builds
 * a fresh copy through create with the same captured values and runs it with Unit.
 */
package offline.search;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import transit.model.Place;

import trip.option.TripTimeType;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.directions.master.offline.OfflineDataSource$startSearch$1", f = "OfflineDataSource.kt", l = {}, m = "invokeSuspend")
public final class OfflineDataSource$startSearch$1 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OfflineDataSource dataSource;
    public final long time;
    public final TripTimeType startTimeMode;
    public final Place source;
    public final Place destination;

    public OfflineDataSource$startSearch$1(OfflineDataSource dataSource, long time, TripTimeType startTimeMode, Place source, Place destination, Continuation<? super OfflineDataSource$startSearch$1> continuation) {
        super(2, (Continuation) continuation);
        this.dataSource = dataSource;
        this.time = time;
        this.startTimeMode = startTimeMode;
        this.source = source;
        this.destination = destination;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return ((OfflineDataSource$startSearch$1) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Cancelling first means a new request replaces an earlier search instead of running
        // beside it.
        this.dataSource.searcher.cancel();
        // The mode becomes a boolean: ARRIVE_BY gives true, and any other value, or null, gives
        // false. The final argument is always 3.
        this.dataSource.searcher.startSearch(this.time, this.startTimeMode == TripTimeType.ARRIVE_BY, this.source, this.destination, 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OfflineDataSource$startSearch$1(this.dataSource, this.time, this.startTimeMode, this.source, this.destination, (Continuation) continuation);
    }
}
