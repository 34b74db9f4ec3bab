/*
 * Composed modifier that pads the incoming Modifier by the navigation-bar insets read from
 * LocalWindowInsets. The boolean flags and the zero extra padding are passed on to
 * ComposeJava.insetsPaddingValues. The constructor arguments are not stored.
 */
package app.packages2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class ComposedPaddingModifier extends Lambda implements Function3 {

    public ComposedPaddingModifier(boolean z, boolean z2, boolean z3) {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        Modifier conditional;
        Modifier modifier = (Modifier) o;
        Composer composer = (Composer) o2;
        // The replaceable group wraps the composition-local read, so the composer's group
        // structure stays the same on every recomposition.
        composer.startReplaceableGroup(-91240551);
        conditional = androidx.compose.foundation.layout.PaddingKt.padding(modifier, app.compose.ComposeJava.insetsPaddingValues(composer.consume(com.google.accompanist.insets.WindowInsetsKt.getLocalWindowInsets()).getNavigationBars(), true, false, true, true, 0.0F, 0.0F, 0.0F, 0.0F, composer, 0, 484));
        composer.endReplaceableGroup();
        return conditional;
    }
}
