/*
 * Supplies the factory that AboutContent passes to composed(). Each time the modifier is
 * materialised, the factory reads the status-bar insets from LocalWindowInsets and returns the
 * incoming modifier padded by values built from them.
 */
package ki;

import com.google.accompanist.insets.WindowInsets;
import com.google.accompanist.insets.WindowInsetsKt;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import app.compose.ComposeJava;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class IndicationModifier extends Lambda implements Function3 {
    /**
     * A single shared instance, since the factory holds no state.
     */
    public static final IndicationModifier INSTANCE = new IndicationModifier();

    /**
     * Runs in composition, so it can read a CompositionLocal. The replaceable group keeps that
     * read in its own slot.
     */
    @Override
    public Object invoke(Object receiver, Object composerArg, Object changedArg) {
        androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) receiver;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Intrinsics.checkNotNullParameter(modifier, "$this$composed");
        composer.startReplaceableGroup(-1764407723);
        ProvidableCompositionLocal<WindowInsets> localIndication = WindowInsetsKt.getLocalWindowInsets();
        Function3 composerOperation = null;
        androidx.compose.ui.Modifier indicatedModifier = androidx.compose.foundation.layout.PaddingKt.padding(modifier, ComposeJava.insetsPaddingValues(composer.consume(localIndication).getStatusBars(), false, true, false,
                false, 0.0F, 0.0F, 0.0F, 0.0F, composer, 384, 506));
        composer.endReplaceableGroup();
        return indicatedModifier;
    }

    public IndicationModifier() {
        // 3 is the arity: receiver, composer and changed bits.
        super(3);
    }
}
