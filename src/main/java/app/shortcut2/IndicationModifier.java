/*
 * Builds a composed modifier that pads its receiver by the system-bar window insets read from the
 * current composition. Each call gets the receiver modifier, the composer and a change mask. It
 * opens a replaceable group, reads LocalWindowInsets, turns the system-bar insets into padding
 * values, appends that padding to the modifier and closes the group. ShortcutsKt.content hands
 * INSTANCE to composed(), so the padding is worked out again each time that column composes.
 */
package app.shortcut2;

import kotlin.jvm.internal.Intrinsics;

import app.compose.ComposeJava;
import androidx.compose.foundation.layout.PaddingKt;

import kotlin.jvm.functions.Function3;

import com.google.accompanist.insets.WindowInsets;
import com.google.accompanist.insets.WindowInsetsKt;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;

import androidx.compose.ui.Modifier;

/**
 * Composed modifier that pads the content by the window insets.
 */
public final class IndicationModifier extends Lambda implements Function3 {
    /**
     * The function holds no state, so one shared instance can serve every composed() call.
     */
    public static final IndicationModifier INSTANCE = new IndicationModifier();

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        Modifier $this$composed = (Modifier) o;
        // The third argument is the change mask; it is read as a number and then ignored, because
        // the result depends only on the insets consumed below.
        Composer $composer = (Composer) o1;
        ((Number) o2).intValue();
        Intrinsics.checkNotNullParameter($this$composed, "$this$composed");
        // The start here and the end before return must stay paired, so the slots this body adds
        // to the composer are always grouped together.
        $composer.startReplaceableGroup(-1764407723);
        ProvidableCompositionLocal<WindowInsets> localWindowInsets = WindowInsetsKt.getLocalWindowInsets();
        Function3 groupOperation = null;
        // consume() reads the insets from the nearest ProvideWindowInsets ancestor, so the padding
        // follows inset changes on recomposition; the resulting PaddingValues are applied after
        // whatever the receiver already holds.
        Modifier padded = PaddingKt.padding($this$composed,
                ComposeJava.insetsPaddingValues($composer.consume(localWindowInsets).getSystemBars(), false,
                        true, false, false, 0.0F, 0.0F, 0.0F, 0.0F, $composer, 384, 506));
        $composer.endReplaceableGroup();
        return padded;
    }

    public IndicationModifier() {
        // The arity passed to Lambda is 3, matching the three arguments of invoke.
        super(3);
    }
}
