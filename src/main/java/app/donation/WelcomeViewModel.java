/*
 * Restarts the thanks animation as a SuspendLambda run on the fragment's scope. create and invoke
 * each build a fresh instance bound to the same fragment, and invoke runs its body at once with
 * Unit. The body never suspends, so one call finishes the work and returns Unit.
 */
package app.donation;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import hu.torsalor.menetrend.szeged.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The work DonationThanksFragment starts on its scope each time it resumes: the thanks animation
 * plays again from its start. Nothing happens once the fragment has no view.
 */
public final class WelcomeViewModel extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DonationThanksFragment fragment;

    public WelcomeViewModel(DonationThanksFragment fragment, Continuation<? super WelcomeViewModel> continuation) {
        // Arity 2 matches the Function2 this lambda implements: a scope and a continuation.
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new WelcomeViewModel(fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each call builds a new instance rather than reusing this one, so no run shares state
        // with another.
        return new WelcomeViewModel(fragment, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        View view = fragment.getView();
        // No view means the fragment's view is gone or not yet made, and then nothing is done.
        if (view != null) {
            LottieAnimationView animationView = view.findViewById(R.id.animationView);
            if (animationView != null) {
                // Progress goes back to the start first, so the run begins at the first frame
                // whatever point an earlier run reached.
                animationView.setProgress(0f);
                animationView.playAnimation();
            }
        }
        return Unit.INSTANCE;
    }
}
