/*
 * Content lambda of a BoxWithConstraints that lays out the shortcut list. It reads the box's
 * maximum height and emits a full-size, vertically scrolling box driven by the ScrollState it
 * shares with the top bar. Inside that box it nests a second box whose height bound comes from the
 * same maximum height, and there it draws the footer and then the content list. The content list
 * receives the captured state, the selection callback and the confirm callback. Group and node
 * starts and ends are paired by hand and must stay balanced in reverse order.
 */
package app.shortcut2;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import app.compose.ComposeJava;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import app.shortcut.ShortcutItem;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import shortcuts.ShortcutsState;
import kotlin.jvm.functions.Function3;

public final class ShortcutListBoxContent extends Lambda implements Function3 {
	/**
	 * Scroll position shared with the top bar that ShortcutPickerSurfaceContent draws; here it
	 * drives the outer box's verticalScroll.
	 */
	public final ScrollState scrollState;
	public final State<ShortcutsState> state;
	public final Function1<ShortcutItem, kotlin.Unit> onShortcutSelected;
	public final kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm;
	/**
	 * The caller's changed bitmask, whose bit groups are remapped before they are passed to
	 * content.
	 */
	public final int changed;

	@Override
	public Object invoke(Object o, Object o1, Object o2) {
		androidx.compose.foundation.layout.BoxWithConstraintsScope boxScope = (androidx.compose.foundation.layout.BoxWithConstraintsScope) o;
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
		int flags = ((Number) o2).intValue();
		Intrinsics.checkNotNullParameter(boxScope, "$this$BoxWithConstraints");
		// If the box scope's bits are empty, they are filled with 4 when the scope changed and
		// with 2 when it did not. Skipping then needs the masked value to equal 0x12, so incoming
		// flags of 0x10 with an unchanged scope give 0x12 and skip, while flags of 0 give 2 and
		// recompose.
		if ((((flags & 0xe) == 0 ? flags | (composer.changed(boxScope) ? 4 : 2) : flags) & 0x5b ^ 0x12) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			// Despite its name, this value holds the box's maximum height, and it is passed on to
			// heightIn and to content.
			float width = ComposeJava.maxHeight(boxScope);
			androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
			// The outer modifier fills the box and scrolls vertically with scrollState; scrolling
			// is enabled and is not reversed.
			androidx.compose.ui.Modifier scrollModifier = ScrollKt.verticalScroll(SizeKt.fillMaxSize(modifierCompanion, 1.0F), this.scrollState, true, null, false);
			State<ShortcutsState> state = this.state;
			Function1<ShortcutItem, kotlin.Unit> onShortcutSelected = this.onShortcutSelected;
			kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = this.onConfirm;
			int changed = this.changed;
			composer.startReplaceableGroup(-1990474327);
			Function3 composerTrace = null;
			androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getTopStart();
			// Children are placed at the top start, and minimum constraints are not propagated to
			// them.
			MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			ProvidableCompositionLocal<androidx.compose.ui.unit.Density> densityLocal = CompositionLocalsKt.getLocalDensity();
			// Density and layout direction are read from composition locals so that the node is
			// updated when either one changes.
			androidx.compose.ui.unit.Density density = composer.consume(densityLocal);
			ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> layoutDirectionLocal = CompositionLocalsKt.getLocalLayoutDirection();
			androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(layoutDirectionLocal);
			Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
			kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
			Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> materializer = LayoutKt.materializerOf(scrollModifier);
			// Nodes can only be emitted into an Applier; otherwise invalidApplier reports the
			// error and the throw ends the branch.
			if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
				androidx.compose.runtime.ComposablesKt.invalidApplier();
				throw null;
			}
			composer.startReusableNode();
			// On the first composition a new layout node is created, and on later recompositions
			// the node already at this position is reused.
			if (composer.getInserting()) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			// Reuse stays paused while the measure policy, density and layout direction are
			// written onto the node, and it resumes afterwards.
			composer.disableReusing();
			Intrinsics.checkNotNullParameter(composer, "composer");
			kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, kotlin.Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
			ComposeJava.updaterSet(composer, measurePolicy, setMeasurePolicy);
			kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, kotlin.Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
			ComposeJava.updaterSet(composer, density, setDensity);
			kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, kotlin.Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
			ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
			composer.enableReusing();
			SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
			Integer zero = 0;
			((androidx.compose.runtime.internal.ComposableLambda) (Object) materializer).invoke(updater, composer, zero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			androidx.compose.foundation.layout.BoxScopeInstance boxScopeInstance = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
			// The inner box's height bound is taken from the outer box's maximum height.
			androidx.compose.ui.Modifier widthModifier = ComposeJava.heightIn(modifierCompanion, width, 0.0F, 2);
			// The second box repeats the same setup and reuses the alignment, the locals, the node
			// factory and the setters fetched for the outer box.
			composer.startReplaceableGroup(-1990474327);
			MeasurePolicy innerMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			androidx.compose.ui.unit.Density innerDensity = composer.consume(densityLocal);
			androidx.compose.ui.unit.LayoutDirection innerLayoutDirection = composer.consume(layoutDirectionLocal);
			Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> innerMaterializer = LayoutKt.materializerOf(widthModifier);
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
			Intrinsics.checkNotNullParameter(composer, "composer");
			ComposeJava.updaterSet(composer, innerMeasurePolicy, setMeasurePolicy);
			ComposeJava.updaterSet(composer, innerDensity, setDensity);
			ComposeJava.updaterSet(composer, innerLayoutDirection, setLayoutDirection);
			composer.enableReusing();
			Intrinsics.checkNotNullParameter(composer, "composer");
			SkippableUpdater innerUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
			Integer innerZero = 0;
			((androidx.compose.runtime.internal.ComposableLambda) (Object) innerMaterializer).invoke(innerUpdater, composer, innerZero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			// The footer is emitted before the content inside the inner box.
			ShortcutsKt.footer(boxScopeInstance, composer, 6);
			// The 3-bit group at 0xe moves to 0x70, so 0x2 becomes 0x10, while the groups at 0x380
			// and 0x1c00 are forwarded in place.
			ShortcutsKt.content(width, state, onShortcutSelected, onConfirm, composer, changed << 3 & 0x70 | changed & 0x380 | changed & 0x1c00);
			// These calls close, in order, the inner box's two content groups, its node and its
			// two setup groups, then the outer box's two content groups, its node and its two
			// setup groups. Every start above needs its matching end here.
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
		return kotlin.Unit.INSTANCE;
	}

	public ShortcutListBoxContent(ScrollState scrollState, State<? extends ShortcutsState> state, Function1<? super ShortcutItem, kotlin.Unit> onShortcutSelected, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, int changed) {
		super(3);
		this.scrollState = scrollState;
		this.state = (State<ShortcutsState>) state;
		this.onShortcutSelected = (Function1<ShortcutItem, kotlin.Unit>) onShortcutSelected;
		this.onConfirm = onConfirm;
		this.changed = changed;
	}
}
