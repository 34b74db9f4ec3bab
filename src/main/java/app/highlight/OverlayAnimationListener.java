/*
 * Ends a fade-out: when the animation finishes it drops the animation, hides the overlay and
 * clears its fading flag.
 */
package app.highlight;

import android.view.View;
import android.view.animation.Animation;

public class OverlayAnimationListener implements Animation.AnimationListener {
    public final HelpOverlayView overlay;

    public OverlayAnimationListener(final HelpOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.clearAnimation();
        // Hiding makes the visibility change stop the overlay's ticking, whatever the flag holds.
        overlay.setVisibility(View.GONE);
        overlay.fadingOut = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
