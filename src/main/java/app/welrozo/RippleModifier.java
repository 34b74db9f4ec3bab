/*
 * Function3 used as the factory for Modifier.composed in ScaffoldContent. Given the incoming
 * modifier and the composer, it reads Accompanist's LocalWindowInsets, turns the navigation-bar
 * insets into padding values through ComposeJava.insetsPaddingValues, and returns the incoming
 * modifier padded by them.
 */
package app.welrozo;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.internal.Intrinsics;

public final class RippleModifier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public RippleModifier(boolean z, boolean z2, boolean z3) {
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        androidx.compose.ui.Modifier $this$composed = (androidx.compose.ui.Modifier) p1;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) p2;
        ((Number) p3).intValue();
        Intrinsics.checkNotNullParameter($this$composed, "$this$composed");
        // The group opened here is closed before returning, so the insets read keeps its own slot
        // in the composition.
        $composer.startReplaceableGroup(-91240551);
        ProvidableCompositionLocal<com.google.accompanist.insets.WindowInsets> rememberedValue = com.google.accompanist.insets.WindowInsetsKt.getLocalWindowInsets();
        kotlin.jvm.functions.Function3 rememberedValue2 = null;
        androidx.compose.ui.Modifier s = androidx.compose.foundation.layout.PaddingKt.padding($this$composed, app.compose.ComposeJava.insetsPaddingValues($composer.consume(rememberedValue).getNavigationBars(), true, false, true, true, 0.0f, 0.0f, 0.0f, 0.0f, $composer, 0, 484));
        $composer.endReplaceableGroup();
        return s;
    }
}
