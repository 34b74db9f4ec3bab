/*
 * Composed modifier factory that pads its receiver using the status-bar insets from accompanist's
 * LocalWindowInsets. ToolbarKt attaches it to the top bar through Modifier.composed, which runs
 * this factory when the modifier is materialized in a composition.
 */
package app.ui;

import app.compose.ComposeJava;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;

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
        // The receiver must be non-null, or this throws before any group is opened.
        Intrinsics.checkNotNullParameter($receiver, "$this$composed");
        // Opens a replaceable group that has to be closed by endReplaceableGroup before returning,
        // so the composer's group stack stays balanced.
        p2.startReplaceableGroup(-1764407723);
        ProvidableCompositionLocal<com.google.accompanist.insets.WindowInsets> insetsLocal = com.google.accompanist.insets.WindowInsetsKt.getLocalWindowInsets();
        Function3 composerFunction = null;

        // The padding is appended after the receiver's existing modifiers.
        androidx.compose.ui.Modifier result = androidx.compose.foundation.layout.PaddingKt.padding($receiver,
                ComposeJava.insetsPaddingValues(p2.consume(insetsLocal).getStatusBars(), false, true, false, false, 0.0F, 0.0F, 0.0F, 0.0F, p2, 384, 506));
        p2.endReplaceableGroup();
        return result;
    }
}
