/*
 * Draws the delete button's trash icon. The localized delete label serves as its content
 * description, and the icon is tinted with the current LocalContentColor.
 */
package app.packages2;

import androidx.compose.runtime.Composer;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DeleteButtonContent extends Lambda implements Function2 {

    public static final DeleteButtonContent INSTANCE = new DeleteButtonContent();

    public DeleteButtonContent() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        // Compose skip check. It skips only when the changed bits masked by 11 equal 2, meaning
        // the parameter is unchanged, and the composer allows skipping. For example, flags 6 give
        // 6&11=2 and may skip, while flags 3 give 3^2=1 and draw.
        if (((((Number) o2).intValue() & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            app.compose.ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_far_trash_alt_18dp, composer, 0), androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.button_delete, composer, 0), null, app.compose.ComposeJava.colorValue(composer.consume(androidx.compose.material.ContentColorKt.getLocalContentColor())), composer, 8, 4);
        }
        return Unit.INSTANCE;
    }
}
