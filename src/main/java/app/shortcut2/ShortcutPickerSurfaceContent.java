/*
 * Content lambda of the themed surface. It remembers one ScrollState and builds a full-size box
 * padded by the navigation-bar insets. Inside that box it emits a BoxWithConstraints whose content
 * is a ShortcutListBoxContent using that ScrollState. It then emits the top bar with the same
 * ScrollState and the close callback, so the bar can follow the list's scroll. The captured
 * changed mask is forwarded to both children.
 */
package app.shortcut2;

import androidx.compose.foundation.layout.SizeKt;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.State;
import app.compose.ComposeJava;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;

import app.shortcut.ShortcutItem;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import shortcuts.ShortcutsState;
import kotlin.jvm.functions.Function2;

public final class ShortcutPickerSurfaceContent extends Lambda implements Function2 {
	public final kotlin.jvm.functions.Function0<Unit> onClose;
	public final int changed;
	public final State<ShortcutsState> state;
	public final Function1<ShortcutItem, Unit> onShortcutSelected;
	public final kotlin.jvm.functions.Function0<Unit> onConfirm;

	@Override
	public Object invoke(Object o, Object o1) {
		androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
		// The body is skipped only when the flags masked with 0xb equal 2 and the composer allows
		// skipping; for example, 2 skips, while 3 masks to 3 and recomposes.
		if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			// The scroll state is remembered with an initial position of 0, so the position
			// survives recomposition, and this single instance is shared by the list box and the
			// top bar.
			ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
			androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
			// The box fills the surface and gains navigation-bar inset padding through the
			// composed InsetsPaddingModifier.
			androidx.compose.ui.Modifier modifier = androidx.compose.ui.ComposedModifierKt.composed(SizeKt.fillMaxSize(modifierCompanion, 1.0F), androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), new InsetsPaddingModifier(true, true, true));
			kotlin.jvm.functions.Function0<Unit> onClose = this.onClose;
			int changed = this.changed;
			State<ShortcutsState> state = this.state;
			Function1<ShortcutItem, Unit> onShortcutSelected = this.onShortcutSelected;
			kotlin.jvm.functions.Function0<Unit> onConfirm = this.onConfirm;
			composer.startReplaceableGroup(-1990474327);
			kotlin.jvm.functions.Function3 composerTrace = null;
			MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), false, composer, 0);
			composer.startReplaceableGroup(1376089335);
			androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
			androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
			Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
			kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
			kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> materializer = androidx.compose.ui.layout.LayoutKt.materializerOf(modifier);
			// Nodes can only be emitted into an Applier; otherwise invalidApplier reports the
			// error and the throw ends the branch.
			if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
				androidx.compose.runtime.ComposablesKt.invalidApplier();
				throw null;
			}
			composer.startReusableNode();
			// A new node is created on the first composition; after that, the node already at this
			// position is reused.
			if (composer.getInserting()) {
				composer.createNode(nodeFactory);
			} else {
				composer.useNode();
			}
			composer.disableReusing();
			Intrinsics.checkNotNullParameter(composer, "composer");
			ComposeJava.updaterSet(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
			ComposeJava.updaterSet(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
			ComposeJava.updaterSet(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
			composer.enableReusing();
			SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
			Integer zero = 0;
			((androidx.compose.runtime.internal.ComposableLambda) (Object) materializer).invoke(updater, composer, zero);
			composer.startReplaceableGroup(2058660585);
			composer.startReplaceableGroup(-1253629305);
			int flags;
			// The list is emitted before the top bar, so in this top-start box the bar is drawn
			// over the list.
			androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(modifierCompanion, 1.0F), null, false,
					(kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892523, true, new ShortcutListBoxContent(scrollState, state, onShortcutSelected, onConfirm, flags = changed)), composer, 3078, 6);
			// Only the 0x70 bit group of changed is forwarded; for example, changed 0x1f6 gives
			// 0x70.
			ShortcutsKt.topBar(scrollState, onClose, composer, flags & 0x70);
			// These calls close, in reverse order, the two content groups, the node and then the
			// two setup groups opened above.
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
			composer.endNode();
			composer.endReplaceableGroup();
			composer.endReplaceableGroup();
		}
		return Unit.INSTANCE;
	}

	public ShortcutPickerSurfaceContent(kotlin.jvm.functions.Function0<Unit> onClose, int changed, State<? extends ShortcutsState> state, Function1<? super ShortcutItem, Unit> onShortcutSelected, kotlin.jvm.functions.Function0<Unit> onConfirm) {
		super(2);
		this.onClose = onClose;
		this.changed = changed;
		this.state = (State<ShortcutsState>) state;
		this.onShortcutSelected = (Function1<ShortcutItem, Unit>) onShortcutSelected;
		this.onConfirm = onConfirm;
	}
}
