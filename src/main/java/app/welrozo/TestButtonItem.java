/*
 * Lazy list item that draws a clickable text in the theme's accent color. A tap runs a
 * DismissAction built from onClick, which is remembered per callback so the same action object is
 * reused until onClick changes.
 */
package app.welrozo;

import kotlin.jvm.internal.Intrinsics;
import app.theme.AppTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import app.compose.ComposeJava;
import hu.torsalor.menetrend.szeged.R;
import kotlin.jvm.internal.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.Modifier;

public final class TestButtonItem extends Lambda implements Function3 {
    public final Function0<Unit> onClick;

    public TestButtonItem(Function0<Unit> zeroArgFunction, int i) {
        super(3);
        this.onClick = zeroArgFunction;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // The item's previous output is kept only when the flags masked by 81 equal 16 and the
        // composer allows skipping.
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            float f = 4;
            Modifier padding = ComposeJava.padding(companion, 16, f, f, 20);
            Function0<Unit> zeroArgFunction = this.onClick;
            composer.startReplaceableGroup(-3686930);
            Function3 invocation = null;
            // Only the callback is a key, so theme or text changes do not recreate the action.
            boolean changed = composer.changed(zeroArgFunction);
            Object remembered = composer.rememberedValue();
            // Reuse the remembered click action unless the callback changed
            if (changed || remembered == Composer.Companion.getEmpty()) {
                remembered = new DismissAction(zeroArgFunction);
                composer.updateRememberedValue(remembered);
            }
            composer.endReplaceableGroup();
            // The first padding lies outside the click target; the symmetric padding after
            // clickable lies inside it, enlarging the tappable area around the text.
            Modifier paddingSymmetric = ComposeJava.padding(ComposeJava.clickable(padding, false, null, null, (Function0) remembered, 7), 0.0f, f, 1);
            // The label comes from a string resource, so it follows the device's language
            // resources.
            ComposeJava.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_test_button, composer, 0), paddingSymmetric, AppTheme.currentColors(MaterialTheme.INSTANCE, composer).accentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65528);
        }
        return Unit.INSTANCE;
    }
}
