/*
 * A coroutine body for a composition effect: invoke builds a fresh copy through create and runs
 * invokeSuspend on it, so each launch starts from label 0. The label records where to resume. The
 * first pass calls scrollTo; if that suspends, the coroutine is resumed later with label 1. There
 * a failed or cancelled scroll is rethrown before the flag is touched.
 */
package app.packages2;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * The updates screen's one-time scroll (UpdatePanelContent): scrolls the list down by offset
 * pixels, so that the highlighted package's row is in view, then sets the "already scrolled" flag.
 * The flag is set only after the scroll ends: setting it removes this effect from the composition
 * and so cancels it.
 */
public final class ScrollToPackageEffect extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final ScrollState scrollState;

    public final int offset;

    public final MutableState<Boolean> scrolled;

    /**
     * 0 before the scroll starts, 1 while it runs or after it ended; it is set before scrollTo is
     * called so that a resume lands in case 1.
     */
    private int label;

    public ScrollToPackageEffect(ScrollState scrollState, int offset, MutableState<Boolean> scrolled, Continuation<? super ScrollToPackageEffect> continuation) {
        super(2, (Continuation) continuation);
        this.scrollState = scrollState;
        this.offset = offset;
        this.scrolled = scrolled;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation) new ScrollToPackageEffect(this.scrollState, this.offset, this.scrolled, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return ((ScrollToPackageEffect) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // When scrollTo finishes without suspending, execution falls through the break to
                // setting the flag in the same pass.
                if (this.scrollState.scrollTo(this.offset, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached only after a scroll that ended without failure.
        this.scrolled.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
