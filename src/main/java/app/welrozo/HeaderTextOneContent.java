/*
 * Shows the first favorite watcher header string as a padded Text item, with every style argument
 * left at its default.
 */
package app.welrozo;

import app.compose.ComposeJava;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderTextOneContent
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function3 {

    public static final HeaderTextOneContent INSTANCE = new HeaderTextOneContent();

    public HeaderTextOneContent() {
        super(3);
    }

    @Override
    public Object invoke(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Recomposition is skipped only when (changed & 81) ^ 16 is zero, which means the masked
        // bits are exactly 16, and the composer is skipping.
        if ((($changed & 81) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier modifier = ComposeJava.padding(companion, 16, 16, 16, 8);

            // The default mask 65532 clears only the two lowest bits, so just the text and
            // modifier count as given and the later Text parameters use their defaults.
            ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.favorite_watcher_header_text_1, $composer, 0), modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, $composer, 0, 64, 65532);
        }

        return kotlin.Unit.INSTANCE;
    }

}
