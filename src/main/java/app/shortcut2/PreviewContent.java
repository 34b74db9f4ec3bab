package app.shortcut2;

import ak.k_2;

import g0.e3_2;
import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.State;
import i0.n_2;

import oj.q_2;

import app.shortcut.ShortcutItem;
import theme.ThemeExtensions;

import zj.l_2;
import zj.p_2;

/**
 * Top-level picker content: a themed surface plus a side effect keeping the system bars in step
 * with the theme.
 */
public final class PreviewContent extends k_2 implements p_2 {
	public final c7.c_2 systemUiController;
	public final zj.a_2<q_2> onClose;
	public final int changed;
	public final State<ShortcutPickerState> state;
	public final l_2<ShortcutItem, q_2> onShortcutSelected;
	public final zj.a_2<q_2> onConfirm;

	public PreviewContent(c7.c_2 systemUiController, zj.a_2<q_2> onClose, int changed, State<? extends ShortcutPickerState> state, l_2<? super ShortcutItem, q_2> onShortcutSelected, zj.a_2<q_2> onConfirm) {
		super(2);
		this.systemUiController = systemUiController;
		this.onClose = onClose;
		this.changed = changed;
		this.state = (State<ShortcutPickerState>) state;
		this.onShortcutSelected = (l_2<ShortcutItem, q_2>) onShortcutSelected;
		this.onConfirm = onConfirm;
	}

	@Override
	public Object invoke(Object object, Object object1) {
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
		if ((((Number) object1).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			MaterialTheme materialTheme = MaterialTheme.INSTANCE;
			e3_2.c(null, null, materialTheme.getColors(composer, 6).a(), 0L, 0.0F, androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819895851, true, new ShortcutPickerSurfaceContent(onClose, changed, state, onShortcutSelected, onConfirm)), composer,
					1572864, 59);
			long color = ThemeExtensions.extendedColors(materialTheme, composer).systemBarColor;
			boolean darkIcons = materialTheme.getColors(composer, 6).isLight();
			c7.c_2 controller = this.systemUiController;
			z0.q_2 colorKey = new z0.q_2(color);
			Boolean darkIconsKey = darkIcons;
			c7.c_2 updaterController = this.systemUiController;
			composer.startReplaceableGroup(-3686095);
			zj.q_2 composerTrace = n_2.a_5;
			// The updater is rebuilt only when the controller, color or icon darkness changes, or
			// nothing is remembered yet.
			boolean keysChanged = composer.changed(controller) | composer.changed(colorKey) | composer.changed(darkIconsKey);
			Object remembered = composer.rememberedValue();
			remember: {
				if (!keysChanged) {
					androidx.compose.runtime.Composer.Companion companionMarker = androidx.compose.runtime.Composer.Companion;
					if (remembered != androidx.compose.runtime.Composer.Companion.getEmpty()) {
						break remember;
					}
				}
				remembered = new SystemBarColorUpdater(updaterController, color, darkIcons);
				composer.updateRememberedValue(remembered);
			}
			composer.endReplaceableGroup();
			// The remembered updater runs as a side effect after each successful composition, so
			// the bars follow theme changes.
			EffectsKt.SideEffect((zj.a_2) remembered, composer, 0);
		}
		return q_2.a;
	}
}
