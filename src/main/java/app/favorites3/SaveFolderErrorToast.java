/*
 * A coroutine block that shows the could-not-save-favorites message as a long toast and returns
 * Unit. invokeSuspend runs the block when it is resumed. create makes a new block bound to the
 * given continuation, and invoke performs the same check-and-toast steps directly.
 */
package app.favorites3;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/* compiled from: FavoriteStore.kt */
@DebugMetadata(c = "hu.torsalor.menetrend.favorites.FavoriteStore$saveFolder$1$1", f = "FavoriteStore.kt", l = {}, m = "invokeSuspend")
public final class SaveFolderErrorToast extends SuspendLambda implements Function2<Object, Object, Object> {

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows the failure if the coroutine was resumed with an exception, so no toast appears
        // in that case.
        ResultKt.throwOnFailure(obj);
        // Duration 1 is Toast.LENGTH_LONG. The App instance serves as the context because the
        // block holds no reference to a screen.
        Toast.makeText(App.getInstance(), (int) R.string.could_not_save_favorites, 1).show();
        return Unit.INSTANCE;
    }

    public SaveFolderErrorToast(Continuation<? super SaveFolderErrorToast> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SaveFolderErrorToast((Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Continuation continuation = (Continuation) obj2;
        new SaveFolderErrorToast(continuation);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        Toast.makeText(App.getInstance(), (int) R.string.could_not_save_favorites, 1).show();
        return unit;
    }
}
