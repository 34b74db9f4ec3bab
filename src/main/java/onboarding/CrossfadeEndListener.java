/*
 * Completes one crossfade step when the animator ends, promoting the faded-in bitmap to current
 * and resetting the fade state before a redraw.
 */
package onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

import hu.torsalor.menetrend.ui.onboarding.CrossfadingImageView;

public final class CrossfadeEndListener extends AnimatorListenerAdapter {

    public final CrossfadingImageView imageView;
    public final int[] images;

    public CrossfadeEndListener(CrossfadingImageView imageView, int[] images) {
        this.imageView = imageView;
        this.images = images;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        CrossfadingImageView imageView = this.imageView;
        // Advances cyclically; with three images index 2 wraps to 0. The array must be non-empty
        // or the modulo throws.
        imageView.currentIndex = (imageView.currentIndex + 1) % images.length;
        imageView.currentBitmap = imageView.nextBitmap;
        imageView.nextBitmap = null;
        imageView.nextAlpha = 0;
        imageView.invalidate();
    }
}
