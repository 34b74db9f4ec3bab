/*
 * One static helper; the private constructor prevents instances.
 */
package animation;

/**
 * Sizes of the swipe pager's edge indicator.
 */
public final class Easing {
    private Easing() {
    }

    /**
     * A size that grows with value (value × fraction) up to max, scaled by progress (0..1): the
     * indicator circle grows with the pull and shrinks as it fades.
     */
    public static float interpolate(float value, float fraction, float max, float progress) {
        // Example: value 40, fraction 0.5, max 24, progress 0.5 gives min(20, 24) × 0.5 = 10.
        return Math.min(value * fraction, max) * progress;
    }
}
