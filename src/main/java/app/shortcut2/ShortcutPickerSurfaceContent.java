package app.shortcut2;

import a0.e1_2;

import ak.k_2;

import androidx.compose.ui.platform.i0_2;

import i0.f2_2;
import i0.k2_2;
import i0.n_2;
import i0.t1_2;

import java.util.Objects;

import k1.s_2;

import oj.q_2;

import app.shortcut.ShortcutItem;

import x.p0_2;
import x.w0_2;

import app.ads4.ie_2;

import zj.l_2;
import zj.p_2;

/**
 * Compose content for the picker surface: a full-size box with inset padding holding the scrolling
 * list and an action bar.
 */
public final class ShortcutPickerSurfaceContent extends k_2 implements p_2 {
	public final zj.a_2<q_2> onClose;
	public final int changed;
	public final f2_2<ShortcutPickerState> state;
	public final l_2<ShortcutItem, q_2> onShortcutSelected;
	public final zj.a_2<q_2> onConfirm;

	@Override
	public Object invoke(Object o, Object o1) {
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
		// Skips work when the flags say nothing changed and the composer can skip.
		if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			// One scroll state is shared by the list and the action bar, so the bar can react to
			// the list's scrolling.
			w0_2 scrollState = p0_2.b(0, composer, 1);
			u0.f_2.a_2 modifierCompanion = u0.f_2.a_2.t;
			u0.f_2 modifier = u0.e_2.b(e1_2.e(modifierCompanion, 0.0F, 1), null, new InsetsPaddingModifier(true, true, true), 1);
			zj.a_2<q_2> onClose = this.onClose;
			int changed = this.changed;
			f2_2<ShortcutPickerState> state = this.state;
			l_2<ShortcutItem, q_2> onShortcutSelected = this.onShortcutSelected;
			zj.a_2<q_2> onConfirm = this.onConfirm;
			composer.startReplaceableGroup(-1990474327);
			zj.q_2 composerTrace = n_2.a_5;
			s_2 measurePolicy = a0.f_2.d(u0.a_2.a_3.b, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			b2.b_2 density = composer.consume(i0_2.e_4);
			b2.i_2 layoutDirection = composer.consume(i0_2.i_3);
			Objects.requireNonNull(l1.a_2.o);
			zj.a_2<l1.a_2> nodeFactory = l1.a_2.a_3.b_4;
			zj.q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, q_2> materializer = k1.p_2.a(modifier);
			if (!(composer.getApplier() instanceof i0.d_2)) {
				z.a_2.l();
				throw null;
			}
			composer.startReusableNode();
			if (composer.getInserting()) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			composer.disableReusing();
			ie_2.g(composer, "composer");
			k2_2.a(composer, measurePolicy, l1.a_2.a_3.e);
			k2_2.a(composer, density, l1.a_2.a_3.d_4);
			t1_2 updater = v.n_2.a(composer, layoutDirection, l1.a_2.a_3.f, composer, "composer", composer);
			Integer zero = 0;
			((p0.b_2) (Object) materializer).u(updater, composer, zero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			int flags;
			a0.k_2.a(e1_2.e(modifierCompanion, 0.0F, 1), null, false,
					(zj.q_2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892523, true, new ShortcutListBoxContent(scrollState, state, onShortcutSelected, onConfirm, flags = changed)), composer, 3078, 6);
			ShortcutPickerComposables.actionBar(scrollState, onClose, composer, flags & 0x70);
			// Group ends must mirror the starts above exactly.
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endNode();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
		}
		return q_2.a;
	}

	public ShortcutPickerSurfaceContent(zj.a_2<q_2> onClose, int changed, f2_2<? extends ShortcutPickerState> state, l_2<? super ShortcutItem, q_2> onShortcutSelected, zj.a_2<q_2> onConfirm) {
		super(2);
		this.onClose = onClose;
		this.changed = changed;
		this.state = (f2_2<ShortcutPickerState>) state;
		this.onShortcutSelected = (l_2<ShortcutItem, q_2>) onShortcutSelected;
		this.onConfirm = onConfirm;
	}
}
