/*
 * Exposes two fixed twelve-element integer tables as public static arrays that every caller reads
 * directly.
 */
package app.animation.tables;

public final class AnimationTables {

    public static final int[] COLOR_STEPS = {
            17, 18, 19, 20, 21, 21, 21, 21, 22, 19, 18, 17
    };

    public static final int[] ALPHA_PATTERN = {
            8, 8, 8, 8, 7, 7, 7, 7, 8, 8, 8, 8
    };
}
