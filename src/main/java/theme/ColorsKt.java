/*
 * Static colour constants packed into long values when the class loads; the class cannot be
 * instantiated.
 */
package theme;

/**
 * Compose colours of the app's screens, as packed Color values (ARGB in the high 32 bits, the sRGB
 * colour space, as androidx.compose.ui.graphics.Color packs them).
 */
public final class ColorsKt {

    /** The check mark of a finished step: green 500. */
    public static final long checkTint = 0xFF4CAF50L << 32;

    private ColorsKt() {
    }
}
