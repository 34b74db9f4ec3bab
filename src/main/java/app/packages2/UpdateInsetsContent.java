/*
 * A composable lambda taking a Composer and change flags: it either skips its group or wraps
 * surfaceContent in ProvideWindowInsets, so the surface's inset padding modifiers have values to
 * read.
 */
package app.packages2;

import androidx.compose.runtime.Composer;

import com.google.accompanist.insets.WindowInsetsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The updates screen's themed content (UpdateScreen): provides the window insets, which the
 * screen pads for itself since it draws behind the system bars, around the screen's surface.
 */
public final class UpdateInsetsContent extends Lambda implements Function2 {

    public final Function2 surfaceContent;

    public UpdateInsetsContent(Function2 surfaceContent) {
        super(2);
        this.surfaceContent = surfaceContent;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Skips only when the flags check passes and the composer allows skipping; otherwise it
        // composes again.
        if ((((Number) o2).intValue() & 11 ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            WindowInsetsKt.ProvideWindowInsets(false, false, this.surfaceContent, composer, 384, 3);
        }
        return Unit.INSTANCE;
    }
}
