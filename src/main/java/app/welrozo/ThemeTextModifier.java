/*
 * Builds a padding modifier from window insets during composition. Given the receiver modifier and
 * the current Composer, it reads the Accompanist window insets from their composition local. It
 * turns the status-bar insets into padding values through ComposeJava.insetsPaddingValues and
 * returns the receiver padded by them. The shared INSTANCE is the three-argument block that
 * WelroZoScreens hands to a composed modifier.
 */
package app.welrozo;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.internal.Intrinsics;

// Pads the modified element by the window insets supplied through the composition.
public final class ThemeTextModifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public static final ThemeTextModifier INSTANCE = new ThemeTextModifier();

    @Override
    public Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) modifierArg;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(modifier, "$this$composed");
        // The replaceable group opened here must be closed before returning, or the composer's
        // group stack is left unbalanced.
        composer.startReplaceableGroup(-1764407723);
        ProvidableCompositionLocal<com.google.accompanist.insets.WindowInsets> localInsets = com.google.accompanist.insets.WindowInsetsKt.getLocalWindowInsets();
        kotlin.jvm.functions.Function3 sourceInfo = null;
        androidx.compose.ui.Modifier padded = androidx.compose.foundation.layout.PaddingKt.padding(modifier,
                app.compose.ComposeJava.insetsPaddingValues(composer.consume(localInsets).getStatusBars(), false, true, false, false, 0.0F, 0.0F, 0.0F, 0.0F, composer, 384, 506));
        composer.endReplaceableGroup();
        return padded;
    }

    public ThemeTextModifier() {
        super(3);
    }
}
