package app.shortcut2;

import a7.m_2;
import a7.o_2;

import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ProvidableCompositionLocal;
import i0.n_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

/**
 * Composed modifier that pads content by the current window insets.
 */
public final class InsetsPaddingModifier extends Lambda implements Function3 {
	@Override
	public Object invoke(Object o, Object o1, Object o2) {
		androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) o;
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
		((Number) o2).intValue();
		Intrinsics.checkNotNullParameter(modifier, "$this$composed");
		composer.startReplaceableGroup(-91240551);
		ProvidableCompositionLocal<m_2> insetsLocal = o_2.a_5;
		Function3 composerTrace = n_2.a_5;
		// The constructor flags are ignored; padding is always built with the same fixed
		// true/false pattern.
		androidx.compose.ui.Modifier paddedModifier = f.n_2.s(modifier, f.b_2.H(composer.consume(insetsLocal).a(), true, false, true, true, 0.0F, 0.0F, 0.0F, 0.0F, composer, 0, 484));
		composer.endReplaceableGroup();
		return paddedModifier;
	}

	public InsetsPaddingModifier(boolean applyStart, boolean applyEnd, boolean applyBottom) {
		super(3);
	}
}
