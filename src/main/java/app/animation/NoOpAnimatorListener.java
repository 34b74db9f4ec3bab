/*
 * Gives every Animator.AnimatorListener callback an empty body that only rejects a null animator,
 * so a subclass can override just the callbacks it needs.
 */
package app.animation;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public class NoOpAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationCancel(Animator animator) {

        // Throws for a null animator; no callback in this class does anything else.
        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationStart(Animator animator) {

        Intrinsics.checkNotNullParameter(animator, "animator");
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        Intrinsics.checkNotNullParameter(animator, "animator");
    }
}
