/*
 * Shared stateless Compose lambda that draws the back-arrow drawable as an icon, tinted with
 * whatever LocalContentColor is in effect where it is composed. BackButtonLambda shows it through
 * ComposableSingletons.backIcon.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.graphics.painter.Painter;

import app.compose.ComposeJava;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;


import kotlin.jvm.functions.Function2;

public final class BackIconLambda extends Lambda implements Function2 {
    public static final BackIconLambda INSTANCE = new BackIconLambda();

    public BackIconLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return kotlin.Unit.INSTANCE;
    }

    public void invoke(Composer c2, int i) {
        // Returns early when nothing changed and the composer may skip, keeping the previous
        // drawing.
        if ((i & 0xb ^ 2) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
            return;
        }
        Painter h = androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_back_white_24dp, c2, 0);
        // Reading the color through consume ties this lambda to it, so a new content color
        // recomposes the icon.
        ProvidableCompositionLocal<androidx.compose.ui.graphics.Color> contentColor = androidx.compose.material.ContentColorKt.getLocalContentColor();

        kotlin.jvm.functions.Function3 composerFunction = null;
        ComposeJava.icon(h, null, null, ComposeJava.colorValue(c2.consume(contentColor)), c2, 56, 4);
    }
}
