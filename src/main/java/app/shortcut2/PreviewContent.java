/*
 * Root content lambda of the shortcut picker preview. It draws a surface in the theme's primary
 * color, and the surface's content is a ShortcutPickerSurfaceContent built from the captured state
 * and callbacks. It then colors the system bars with the app toolbar color, using dark icons when
 * the Material colors are light. A SystemBarColorUpdater for those values is remembered and run as
 * a SideEffect after composition.
 */
package app.shortcut2;

import kotlin.jvm.internal.Lambda;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;

import kotlin.Unit;

import app.shortcut.ShortcutItem;
import app.theme.AppTheme;

import kotlin.jvm.functions.Function1;
import shortcuts.ShortcutsState;
import kotlin.jvm.functions.Function2;

public final class PreviewContent extends Lambda implements Function2 {
	public final com.google.accompanist.systemuicontroller.SystemUiController systemUiController;
	public final kotlin.jvm.functions.Function0<Unit> onClose;
	public final int changed;
	public final State<ShortcutsState> state;
	public final Function1<ShortcutItem, Unit> onShortcutSelected;
	public final kotlin.jvm.functions.Function0<Unit> onConfirm;

	public PreviewContent(com.google.accompanist.systemuicontroller.SystemUiController systemUiController, kotlin.jvm.functions.Function0<Unit> onClose, int changed, State<? extends ShortcutsState> state, Function1<? super ShortcutItem, Unit> onShortcutSelected, kotlin.jvm.functions.Function0<Unit> onConfirm) {
		super(2);
		this.systemUiController = systemUiController;
		this.onClose = onClose;
		this.changed = changed;
		this.state = (State<ShortcutsState>) state;
		this.onShortcutSelected = (Function1<ShortcutItem, Unit>) onShortcutSelected;
		this.onConfirm = onConfirm;
	}

	@Override
	public Object invoke(Object object, Object object1) {
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
		// The body is skipped only when the changed flags masked with 0xb equal 2 and the composer
		// allows skipping; for example, flags 2 skip, while flags 3 give 3 and recompose.
		if ((((Number) object1).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			MaterialTheme materialTheme = MaterialTheme.INSTANCE;
			// The child lambda is wrapped with composableLambda so that it can recompose on its
			// own, and it receives onClose, changed, state and both callbacks as they were
			// captured.
			ComposeJava.surface(null, null, ComposeJava.primary(materialTheme.getColors(composer, 6)), 0L, null, 0.0F, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819895851, true, new ShortcutPickerSurfaceContent(onClose, changed, state, onShortcutSelected, onConfirm)), composer,
					1572864, 59);
			long color = AppTheme.currentColors(materialTheme, composer).toolbarColor;
			boolean darkIcons = materialTheme.getColors(composer, 6).isLight();
			com.google.accompanist.systemuicontroller.SystemUiController controller = this.systemUiController;
			Object colorKey = ComposeJava.color(color);
			Boolean darkIconsKey = darkIcons;
			com.google.accompanist.systemuicontroller.SystemUiController updaterController = this.systemUiController;
			composer.startReplaceableGroup(-3686095);
			kotlin.jvm.functions.Function3 composerTrace = null;
			// The non-short-circuit | makes all three changed calls run, because each call records
			// its key in the slot table; the updater is rebuilt when any of the keys differs.
			boolean keysChanged = composer.changed(controller) | composer.changed(colorKey) | composer.changed(darkIconsKey);
			Object remembered = composer.rememberedValue();
			remember: {
				if (!keysChanged) {
					androidx.compose.runtime.Composer.Companion companionMarker = androidx.compose.runtime.Composer.Companion;
					// When no key has changed, the stored updater is kept unless the slot is still
					// empty, which is the case on the first composition.
					if (remembered != androidx.compose.runtime.Composer.Companion.getEmpty()) {
						break remember;
					}
				}
				remembered = new SystemBarColorUpdater(updaterController, color, darkIcons);
				composer.updateRememberedValue(remembered);
			}
			composer.endReplaceableGroup();
			// SideEffect runs the remembered updater after each successful composition and applies
			// the current bar color and icon style.
			EffectsKt.SideEffect((kotlin.jvm.functions.Function0) remembered, composer, 0);
		}
		return Unit.INSTANCE;
	}
}
