/*
 * Emits the troubleshooting link in the favorite watcher list: padded text in the theme's link
 * colour that runs the supplied onClick when tapped. The click action is kept in composer memory
 * as a RetryAction wrapping onClick, so the same object survives recompositions until a different
 * callback arrives.
 */
package app.welrozo;

import app.theme.AppTheme;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.internal.Intrinsics;

public final class TroubleshootingButtonItem
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function3 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;

    public TroubleshootingButtonItem(kotlin.jvm.functions.Function0<kotlin.Unit> onClick, int changed) {
        super(3);
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        Intrinsics.checkNotNullParameter(item, "$this$item");
        if ((($changed & 81) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier modifier = ComposeJava.padding(companion, 16, 4, 4, 20);

            kotlin.jvm.functions.Function0<kotlin.Unit> onClick = this.onClick;
            $composer.startReplaceableGroup(-3686930);
            // changed reports whether onClick differs from the value stored for this slot last
            // time. rememberedValue returns the composer's Empty marker when nothing has been
            // stored yet.
            boolean invalid$iv = $composer.changed(onClick);
            Object it = $composer.rememberedValue();

            // Reuse the remembered click action unless the callback changed.
            if (invalid$iv || it == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                it = new RetryAction(onClick);
                $composer.updateRememberedValue(it);
            }
            $composer.endReplaceableGroup();

            // The remembered action becomes the clickable handler, and the padding is applied
            // after clickable, so it lies inside the tappable area.
            androidx.compose.ui.Modifier padded = ComposeJava.padding(ComposeJava.clickable(modifier, false, null, null, (kotlin.jvm.functions.Function0) it, 7), 0.0f, 4, 1);

            // Mask 65528 clears bits 0 to 2, so text, modifier and the link colour are supplied
            // and the rest use defaults.
            ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.favorite_watcher_troubleshooting_button, $composer, 0), padded, AppTheme.currentColors(MaterialTheme.INSTANCE, $composer).linkText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, $composer, 0, 64, 65528);
        }

        return kotlin.Unit.INSTANCE;
    }

}
