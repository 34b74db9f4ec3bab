/*
 * Draws the list footer: a full-width box painted with the theme's footer background colour, then
 * the footer artwork image stretched to full width. It is the body of
 * ComposableSingletons.footerItem and holds no state of its own.
 */
package app.welrozo;

import androidx.compose.foundation.layout.SizeKt;

import app.theme.AppTheme;

import androidx.compose.material.MaterialTheme;

import hu.torsalor.menetrend.szeged.R;

import androidx.compose.foundation.ImageKt;

import kotlin.jvm.internal.Intrinsics;

public final class FooterContent
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function3 {

    public static final FooterContent INSTANCE = new FooterContent();

    public FooterContent() {
        super(3);
    }

    @Override
    public Object invoke(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Skips recomposition only when the masked change bits equal exactly 16 and the composer
        // allows skipping. For example, 16 & 81 = 16, and 16 ^ 16 = 0.
        if ((($changed & 81) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;

            androidx.compose.foundation.layout.BoxKt.Box(app.compose.ComposeJava.background(SizeKt.fillMaxWidth(companion, 1.0F), AppTheme.currentColors(MaterialTheme.INSTANCE, $composer).footerBackground, null, 2), $composer, 0);

            androidx.compose.ui.Modifier modifier = SizeKt.fillMaxWidth(companion, 1.0F);
            androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.about_footer_artwork, $composer, 0);
            // No content description is given. The default mask 104 (8 + 32 + 64) marks alignment,
            // alpha and colorFilter as using their defaults, while contentScale is passed.
            ImageKt.Image(painter, null, modifier, null, androidx.compose.ui.layout.ContentScale.Companion.getFillWidth(), 0.0f, null, $composer, 440, 104);
        }

        return kotlin.Unit.INSTANCE;
    }

}
