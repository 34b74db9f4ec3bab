package app.ui;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.graphics.painter.Painter;

import g0.n1_2;
import g0.w_2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import i0.n_2;

import z0.q_2;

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
        // Skip when the change bits mark the parameters unchanged and the composer allows
        // skipping.
        if ((i & 0xb ^ 2) == 0 && c2.getSkipping()) {
            c2.skipToGroupEnd();
            return;
        }
        // Loads the back drawable; the tint below comes from the current content color local.
        Painter h = androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_back_white_24dp, c2, 0);
        ProvidableCompositionLocal<q_2> contentColor = w_2.a_5;

        kotlin.jvm.functions.Function3 composerFunction = n_2.a_5;
        // Colour is read inside composition, so it follows theme changes on recomposition.
        n1_2.a(h, null, null, c2.consume(contentColor).a, c2, 56, 4);
    }
}
