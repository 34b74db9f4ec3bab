/*
 * Coroutine body that asks the update service to run a check. invokeSuspend builds an Intent for
 * UpdateService with check_only set to true and starts it as a foreground service from the
 * captured context. create and invoke each make a fresh instance around the same context, so one
 * lambda object can be started many times.
 */
package push;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.updates.UpdateService;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

@DebugMetadata(c = "hu.torsalor.menetrend.push.PushEventHandler$handleNewToken$1", f = "PushEventHandler.kt", l = {}, m = "invokeSuspend")
public final class HandleNewTokenContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Context used to start the service; the Intent's target component is built from the App
    // instance instead.
    public final Context $context;

    public HandleNewTokenContinuation(Context context, Continuation<? super HandleNewTokenContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HandleNewTokenContinuation(this.$context, (Continuation) continuation);
    }

    @Override
    public Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        HandleNewTokenContinuation handleNewTokenContinuation = new HandleNewTokenContinuation(this.$context, (Continuation) continuation);
        Unit unitValue = Unit.INSTANCE;
        handleNewTokenContinuation.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure result.
        ResultKt.throwOnFailure(obj);
        Context appContext = App.getInstance();
        Intent intent = new Intent(appContext, UpdateService.class);
        // The boolean extra check_only, set to true, marks this as a check-only request.
        intent.putExtra("check_only", true);
        // ContextCompat chooses between startForegroundService and startService according to the
        // platform level.
        ContextCompat.startForegroundService(this.$context, intent);
        return Unit.INSTANCE;
    }
}
