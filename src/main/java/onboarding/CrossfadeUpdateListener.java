/*
 * Drives the fade-in of the image view's next bitmap by turning each animation frame's progress
 * into an alpha and requesting a redraw.
 */
package onboarding;

import android.animation.ValueAnimator;

import kotlin.jvm.internal.Intrinsics;

import hu.torsalor.menetrend.ui.onboarding.CrossfadingImageView;

public final class CrossfadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CrossfadingImageView imageView;

    public CrossfadeUpdateListener(CrossfadingImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        CrossfadingImageView imageView = this.imageView;
        int i = CrossfadingImageView.INDEX_START;
        Intrinsics.checkNotNullParameter(imageView, "this$0");
        // Floors fraction times 255 into the range 0 to 255; a fraction of 0.5 gives 127.
        imageView.nextAlpha = (int) Math.floor(it.getAnimatedFraction() * 255);
        imageView.invalidate();
    }
}
