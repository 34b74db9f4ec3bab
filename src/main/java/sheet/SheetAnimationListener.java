/*
 * Forwards each frame of a value animation to the sheet behavior's callback as a slide value.
 */
package sheet;

import android.animation.ValueAnimator;

import eu.oblalix.codelib.mapcontentview.ThreePhaseSheetBehavior;

import mapcontent.SheetCallback;

public class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener
{
    public final ThreePhaseSheetBehavior behavior;

    public SheetAnimationListener(ThreePhaseSheetBehavior behavior)
    {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // The animator must produce Float values, or this cast throws. The callback is read again
        // on each frame and skipped while it is null.
        float v = (float) valueAnimator.getAnimatedValue();

        SheetCallback callback = behavior.callback;
        if (callback != null)
            callback.onSlide(v);
    }
}
