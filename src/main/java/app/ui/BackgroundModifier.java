package app.ui;

import a7.m_2;
import a7.o_2;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import i0.n_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class BackgroundModifier extends Lambda implements Function3 {
    public static final BackgroundModifier INSTANCE = new BackgroundModifier();

    public BackgroundModifier() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        return invoke((androidx.compose.ui.Modifier) p1, (Composer) p2, ((Number) p3).intValue());
    }

    public final androidx.compose.ui.Modifier invoke(androidx.compose.ui.Modifier $receiver, Composer p2, int $changed) {
        Intrinsics.checkNotNullParameter($receiver, "$this$composed");
        // Group opened here must be closed by p2.J() before returning, or composer groups
        // mismatch.
        p2.startReplaceableGroup(-1764407723);
        ProvidableCompositionLocal<m_2> insetsLocal = o_2.a_5;
        Function3 composerFunction = n_2.a_5;

        // Applies the window insets read from the composition local to the modifier, padding only
        // on the second side flag.
        androidx.compose.ui.Modifier result = f.n_2.s($receiver,
                f.b_2.H(p2.consume(insetsLocal).c(), false, true, false, false, 0.0F, 0.0F, 0.0F, 0.0F, p2, 384, 506));
        // Closes the group opened at the start; no early return may sit between them.
        p2.endReplaceableGroup();
        return result;
    }
}
