package app.shortcut2;

import androidx.compose.foundation.layout.SizeKt;

import ak.k_2;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import i0.k2_2;
import i0.n_2;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import app.shortcut.ShortcutItem;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

import app.ads4.ie_2;

import zj.l_2;
import zj.q_2;

/**
 * Compose lambda for the box that holds the scrollable shortcut grid, sized to the box's own
 * width.
 */
public final class ShortcutListBoxContent extends k_2 implements q_2 {
	public final ScrollState scrollState;
	public final State<ShortcutPickerState> state;
	public final l_2<ShortcutItem, oj.q_2> onShortcutSelected;
	public final zj.a_2<oj.q_2> onConfirm;
	public final int changed;

	@Override
	public Object u(Object o, Object o1, Object o2) {
		androidx.compose.foundation.layout.BoxWithConstraintsScope boxScope = (androidx.compose.foundation.layout.BoxWithConstraintsScope) o;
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
			androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
			androidx.compose.ui.Modifier scrollModifier = ScrollKt.verticalScroll(SizeKt.fillMaxSize(modifierCompanion, 1.0F), this.scrollState, true, null, false);
			State<ShortcutPickerState> state = this.state;
			l_2<ShortcutItem, oj.q_2> onShortcutSelected = this.onShortcutSelected;
			zj.a_2<oj.q_2> onConfirm = this.onConfirm;
			int changed = this.changed;
			composer.startReplaceableGroup(-1990474327);
			q_2 composerTrace = n_2.a_5;
			androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getTopStart();
			MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			ProvidableCompositionLocal<androidx.compose.ui.unit.Density> densityLocal = CompositionLocalsKt.getLocalDensity();
			androidx.compose.ui.unit.Density density = composer.consume(densityLocal);
			ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> layoutDirectionLocal = CompositionLocalsKt.getLocalLayoutDirection();
			androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(layoutDirectionLocal);
			Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
			zj.a_2<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
			q_2<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, oj.q_2> materializer = LayoutKt.materializerOf(scrollModifier);
			// Layout nodes may only be emitted into a composer whose applier is the expected kind;
			// otherwise this fails.
			if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
				androidx.compose.runtime.ComposablesKt.invalidApplier();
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
			zj.p_2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, oj.q_2> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
			k2_2.a(composer, measurePolicy, setMeasurePolicy);
			zj.p_2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, oj.q_2> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
			k2_2.a(composer, density, setDensity);
			zj.p_2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, oj.q_2> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
			SkippableUpdater updater = v.n_2.a(composer, layoutDirection, setLayoutDirection, composer, "composer", composer);
			Integer zero = 0;
			((androidx.compose.runtime.internal.ComposableLambda) (Object) materializer).invoke(updater, composer, zero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			androidx.compose.foundation.layout.BoxScopeInstance boxScopeInstance = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
			// The inner box is fixed to the outer width, so the scrolling area fills the screen
			// width.
			androidx.compose.ui.Modifier widthModifier = e1_2.h(modifierCompanion, width, 0.0F, 2);
			composer.startReplaceableGroup(-1990474327);
			MeasurePolicy innerMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			androidx.compose.ui.unit.Density innerDensity = composer.consume(densityLocal);
			androidx.compose.ui.unit.LayoutDirection innerLayoutDirection = composer.consume(layoutDirectionLocal);
			q_2<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, oj.q_2> innerMaterializer = LayoutKt.materializerOf(widthModifier);
			if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
				androidx.compose.runtime.ComposablesKt.invalidApplier();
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
			SkippableUpdater innerUpdater = new SkippableUpdater<>(composer);
			Integer innerZero = 0;
			((androidx.compose.runtime.internal.ComposableLambda) (Object) innerMaterializer).invoke(innerUpdater, composer, innerZero);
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

	public ShortcutListBoxContent(ScrollState scrollState, State<? extends ShortcutPickerState> state, l_2<? super ShortcutItem, oj.q_2> onShortcutSelected, zj.a_2<oj.q_2> onConfirm, int changed) {
		super(3);
		this.scrollState = scrollState;
		this.state = (State<ShortcutPickerState>) state;
		this.onShortcutSelected = (l_2<ShortcutItem, oj.q_2>) onShortcutSelected;
		this.onConfirm = onConfirm;
		this.changed = changed;
	}
}
