package app.shortcut2;

import a0.e1_2;

import ak.k_2;

import androidx.compose.ui.platform.i0_2;

import i0.b1_2;
import i0.f2_2;
import i0.k2_2;
import i0.n_2;
import i0.t1_2;

import java.util.Objects;

import k1.p_2;
import k1.s_2;

import app.shortcut.ShortcutItem;

import x.p0_2;
import x.w0_2;

import app.ads4.ie_2;

import zj.l_2;
import zj.q_2;

/**
 * Compose lambda for the box that holds the scrollable shortcut grid, sized to the box's own
 * width.
 */
public final class ShortcutListBoxContent extends k_2 implements q_2 {
	public final w0_2 scrollState;
	public final f2_2<ShortcutPickerState> state;
	public final l_2<ShortcutItem, oj.q_2> onShortcutSelected;
	public final zj.a_2<oj.q_2> onConfirm;
	public final int changed;

	@Override
	public Object u(Object o, Object o1, Object o2) {
		a0.l_2 boxScope = (a0.l_2) o;
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
		int flags = ((Number) o2).intValue();
		ie_2.g(boxScope, "$this$BoxWithConstraints");
		// Skips recomposition only when the flags mark the inputs unchanged and the composer
		// allows skipping.
		if ((((flags & 0xe) == 0 ? flags | (composer.changed(boxScope) ? 4 : 2) : flags) & 0x5b ^ 0x12) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			// The available width is read once so the inner box and the grid get the same value.
			float width = boxScope.c();
			u0.f_2.a_2 modifierCompanion = u0.f_2.a_2.t;
			u0.f_2 scrollModifier = p0_2.c(e1_2.e(modifierCompanion, 0.0F, 1), this.scrollState, false, null, false, 14);
			f2_2<ShortcutPickerState> state = this.state;
			l_2<ShortcutItem, oj.q_2> onShortcutSelected = this.onShortcutSelected;
			zj.a_2<oj.q_2> onConfirm = this.onConfirm;
			int changed = this.changed;
			composer.startReplaceableGroup(-1990474327);
			q_2 composerTrace = n_2.a_5;
			u0.a_2 alignment = u0.a_2.a_3.b;
			s_2 measurePolicy = a0.f_2.d(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			b1_2<b2.b_2> densityLocal = i0_2.e_4;
			b2.b_2 density = composer.consume(densityLocal);
			b1_2<b2.i_2> layoutDirectionLocal = i0_2.i_3;
			b2.i_2 layoutDirection = composer.consume(layoutDirectionLocal);
			Objects.requireNonNull(l1.a_2.o);
			zj.a_2<l1.a_2> nodeFactory = l1.a_2.a_3.b_4;
			q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> materializer = p_2.a(scrollModifier);
			// Layout nodes may only be emitted into a composer whose applier is the expected kind;
			// otherwise this fails.
			if (!(composer.getApplier() instanceof i0.d_2)) {
				z.a_2.l();
				throw null;
			}
			composer.startReusableNode();
			// While inserting, a new layout node is created; otherwise the existing node is
			// reused.
			if (composer.getInserting()) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			composer.disableReusing();
			ie_2.g(composer, "composer");
			zj.p_2<l1.a_2, s_2, oj.q_2> setMeasurePolicy = l1.a_2.a_3.e;
			k2_2.a(composer, measurePolicy, setMeasurePolicy);
			zj.p_2<l1.a_2, b2.b_2, oj.q_2> setDensity = l1.a_2.a_3.d_4;
			k2_2.a(composer, density, setDensity);
			zj.p_2<l1.a_2, b2.i_2, oj.q_2> setLayoutDirection = l1.a_2.a_3.f;
			t1_2 updater = v.n_2.a(composer, layoutDirection, setLayoutDirection, composer, "composer", composer);
			Integer zero = 0;
			((p0.b_2) (Object) materializer).u(updater, composer, zero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			a0.i_2 boxScopeInstance = a0.i_2.a;
			// The inner box is fixed to the outer width, so the scrolling area fills the screen
			// width.
			u0.f_2 widthModifier = e1_2.h(modifierCompanion, width, 0.0F, 2);
			composer.startReplaceableGroup(-1990474327);
			s_2 innerMeasurePolicy = a0.f_2.d(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			b2.b_2 innerDensity = composer.consume(densityLocal);
			b2.i_2 innerLayoutDirection = composer.consume(layoutDirectionLocal);
			q_2<t1_2<l1.a_2>, androidx.compose.runtime.Composer, Integer, oj.q_2> innerMaterializer = p_2.a(widthModifier);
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
			k2_2.a(composer, innerMeasurePolicy, setMeasurePolicy);
			k2_2.a(composer, innerDensity, setDensity);
			k2_2.a(composer, innerLayoutDirection, setLayoutDirection);
			composer.enableReusing();
			ie_2.g(composer, "composer");
			t1_2 innerUpdater = new t1_2<>(composer);
			Integer innerZero = 0;
			((p0.b_2) (Object) innerMaterializer).u(innerUpdater, composer, innerZero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			ShortcutPickerComposables.decoration(boxScopeInstance, composer, 6);
			// The caller's change flags are shifted and masked so each argument keeps its
			// stability bit in the grid's own parameter positions.
			ShortcutPickerComposables.shortcutGrid(width, state, onShortcutSelected, onConfirm, composer, changed << 3 & 0x70 | changed & 0x380 | changed & 0x1c00);
			// These end calls must pair with every start call above in reverse order, or the
			// composition's group structure breaks.
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endNode();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endNode();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
		}
		return oj.q_2.a;
	}

	public ShortcutListBoxContent(w0_2 scrollState, f2_2<? extends ShortcutPickerState> state, l_2<? super ShortcutItem, oj.q_2> onShortcutSelected, zj.a_2<oj.q_2> onConfirm, int changed) {
		super(3);
		this.scrollState = scrollState;
		this.state = (f2_2<ShortcutPickerState>) state;
		this.onShortcutSelected = (l_2<ShortcutItem, oj.q_2>) onShortcutSelected;
		this.onConfirm = onConfirm;
		this.changed = changed;
	}
}
