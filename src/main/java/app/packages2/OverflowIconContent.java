/*
 * Draws the overflow menu icon with no content description and no explicit tint.
 */
package app.packages2;

import androidx.compose.runtime.Composer;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class OverflowIconContent extends Lambda implements Function2 {

    public static final OverflowIconContent INSTANCE = new OverflowIconContent();

    public OverflowIconContent() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Skips drawing when the changed bits masked by 11 equal 2 and the composer allows
        // skipping. For example, flags 2 give 0 and may skip, while flags 0 give 2 and always
        // draw.
        if (((((Number) o2).intValue() & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            app.compose.ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_menu_moreoverflow_mtrl_alpha, composer, 0), null, null, 0L, composer, 56, 12);
        }
        return Unit.INSTANCE;
    }
}
