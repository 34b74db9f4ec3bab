/*
 * A Kotlin suspend lambda written out in Java. invoke builds a fresh copy holding the captured
 * view model, shortcut and activity, then runs it. invokeSuspend is a two-state machine that
 * starts ShortcutLimitCoroutine. If that call suspends, invokeSuspend returns the suspension
 * marker, and the coroutine machinery later resumes this same object with the outcome.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts;

import app.shortcut.ShortcutItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.shortcut2.ShortcutSettingsViewModel;

/**
 * ShortcutClickHandler's work on the activity's scope: toggles the tapped shortcut through
 * ShortcutLimitCoroutine, which tells the user when the launcher's limit is reached.
 */
public final class ShortcutClickTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShortcutSettingsViewModel viewModel;
    public final ShortcutItem shortcut;
    public final ShortcutSettingsActivity activity;
    /**
     * State of the machine: 0 before the work starts, 1 once it has been started. It is set before
     * the call so that a resumption lands in case 1.
     */
    public int label;

    public ShortcutClickTask(ShortcutSettingsViewModel viewModel, ShortcutItem shortcut, ShortcutSettingsActivity activity, Continuation<? super ShortcutClickTask> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.shortcut = shortcut;
        this.activity = activity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShortcutClickTask(viewModel, shortcut, activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each start works on a new instance, so a running instance's label is never shared
        // between two starts.
        return new ShortcutClickTask(viewModel, shortcut, activity, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                // A failed incoming result rethrows its exception here before any work is done.
                ResultKt.throwOnFailure(result);
                label = 1;
                if (new ShortcutLimitCoroutine(viewModel, shortcut, activity).execute(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Reached when the suspended work resumes this object: a failure of that work is
                // rethrown, otherwise the task ends with Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Only labels 0 and 1 are valid; any other value means the object was resumed
                // without being started.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
