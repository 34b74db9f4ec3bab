/*
 * Draws the localized long ad-placeholder text at 14sp with padding 12, 8, 12, 4. It ignores the
 * visibility scope and the changed flags and has no skip check, so it draws the text on every
 * invocation.
 */
package app.packages2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class VisibilityContentLambda extends Lambda implements Function3 {

    public static final VisibilityContentLambda INSTANCE = new VisibilityContentLambda();

    public VisibilityContentLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        app.compose.ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.ad_placeholder_long, composer, 0), app.compose.ComposeJava.padding(Modifier.Companion, 12, 8, 12, 4), 0L, androidx.compose.ui.unit.TextUnitKt.getSp(14), null, null, null, 0L, null, 3, 0L, 0, false, 0, null, null, composer, 1073744944, 64, 65012);
        return Unit.INSTANCE;
    }
}
