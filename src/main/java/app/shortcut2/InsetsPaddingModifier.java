/*
 * Composed-modifier factory that pads the receiving modifier by the navigation-bar window insets
 * read from the LocalWindowInsets composition local. All of this work happens inside a single
 * replaceable group that is opened and closed within invoke.
 */
package app.shortcut2;


import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class InsetsPaddingModifier extends Lambda implements Function3 {
	@Override
	public Object invoke(Object o, Object o1, Object o2) {
		androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) o;
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
		((Number) o2).intValue();
		Intrinsics.checkNotNullParameter(modifier, "$this$composed");
		composer.startReplaceableGroup(-91240551);
		ProvidableCompositionLocal<com.google.accompanist.insets.WindowInsets> insetsLocal = com.google.accompanist.insets.WindowInsetsKt.getLocalWindowInsets();
		Function3 composerTrace = null;
		// Reading the insets through composer.consume ties this modifier to the local, so the
		// padding is recomputed whenever the navigation-bar insets change; the four booleans and
		// the zero extra amounts passed here are fixed values.
		androidx.compose.ui.Modifier paddedModifier = androidx.compose.foundation.layout.PaddingKt.padding(modifier, app.compose.ComposeJava.insetsPaddingValues(composer.consume(insetsLocal).getNavigationBars(), true, false, true, true, 0.0F, 0.0F, 0.0F, 0.0F, composer, 0, 484));
		composer.endReplaceableGroup();
		return paddedModifier;
	}

	public InsetsPaddingModifier(boolean applyStart, boolean applyEnd, boolean applyBottom) {
		super(3);
	}
}
