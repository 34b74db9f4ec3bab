/*
 * Builds the inner content of a BoxWithConstraints for the watcher screen. It reads the box's
 * maximum height, then emits a full-size layout node. Inside that node it emits a second node
 * whose modifier comes from ComposeJava.heightIn with that height, holding
 * WelroZoScreens.GradientDivider followed by WelroZoScreens.WelroZoContent. The list state, UI
 * state and five callbacks stored by the constructor are passed straight to WelroZoContent.
 * ScaffoldContent wraps an instance in composableLambda for BoxWithConstraints, which calls invoke
 * with its scope, the composer and a change bitmask.
 */
package app.welrozo;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.foundation.lazy.LazyListState;

import welrozo.RouteData;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import app.compose.ComposeJava;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Three-argument Kotlin lambda object; the arity 3 given to super matches the scope, composer and
 * change-bits arguments of invoke.
 */
public final class BoxWithConstraintsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    /**
     * Change bits from the enclosing call; only the bit ranges selected in the WelroZoContent call
     * are forwarded.
     */
    public final int flags;
    /**
     * Scroll state remembered by ScaffoldContent, which also passes it to the top bar, so both
     * read one scroll position.
     */
    public final LazyListState insets;
    public final State<WatcherState> uiState;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onLongClick;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;
    public final kotlin.jvm.functions.Function1<RouteData, kotlin.Unit> onAction;

    /**
     * Arguments bind by position: ScaffoldContent passes its onClick, onDismiss, onRetry, onAction
     * and contentBuilder into onClick, onLongClick, onDismiss, onRetry and onAction here, with its
     * flags last.
     */
    public BoxWithConstraintsContent(LazyListState insets, State<? extends WatcherState> uiState, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, kotlin.jvm.functions.Function0<kotlin.Unit> onLongClick, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> onRetry, kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> onAction, int flags) {
        super(3);
        this.insets = insets;
        this.uiState = (State<WatcherState>) uiState;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onAction = (kotlin.jvm.functions.Function1<RouteData, kotlin.Unit>) onAction;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object p1, Object p2, Object p3) {
        androidx.compose.foundation.layout.BoxWithConstraintsScope $this$BoxWithConstraints = (androidx.compose.foundation.layout.BoxWithConstraintsScope) p1;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) p2;
        int intValue = ((Number) p3).intValue();
        Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        // Bits 1 to 3 describe the scope; when they are zero the caller could not tell whether it
        // changed, so the composer is asked and 4 (changed) or 2 (same) is stored.
        if ((intValue & 14) == 0) {
            intValue |= $composer.changed($this$BoxWithConstraints) ? 4 : 2;
        }
        // Worked mask: with intValue 18, 18 & 91 is 18 and 18 ^ 18 is 0, so the body is skipped if
        // the composer allows it; with intValue 20, 20 & 91 is 16 and 16 ^ 18 is 2, so the body
        // runs.
        if (((intValue & 91) ^ 18) != 0 || !$composer.getSkipping()) {
            // The box's measured maximum is read once and reused below as both the inner width and
            // the first argument to WelroZoContent.
            float maxHeight = ComposeJava.maxHeight($this$BoxWithConstraints);
            androidx.compose.ui.Modifier.Companion PaddingArgs = androidx.compose.ui.Modifier.Companion;
            LazyListState paddingArgs = this.insets;
            State<WatcherState> f2_2Var = this.uiState;
            kotlin.jvm.functions.Function0<kotlin.Unit> zeroArgFunction = this.onClick;
            kotlin.jvm.functions.Function0<kotlin.Unit> zeroArgFunction2 = this.onLongClick;
            kotlin.jvm.functions.Function0<kotlin.Unit> zeroArgFunction3 = this.onDismiss;
            kotlin.jvm.functions.Function0<kotlin.Unit> zeroArgFunction4 = this.onRetry;
            kotlin.jvm.functions.Function1<RouteData, kotlin.Unit> function1 = this.onAction;
            int i = this.flags;
            // Each start call below has a matching end at the bottom, closed in reverse order;
            // removing or reordering one puts the composer's slot table out of step.
            $composer.startReplaceableGroup(-1990474327);
            kotlin.jvm.functions.Function3 rememberedValue = null;
            androidx.compose.ui.Modifier fillMaxSize = SizeKt.fillMaxSize(PaddingArgs, 1.0F);
            androidx.compose.ui.Alignment Start = androidx.compose.ui.Alignment.Companion.getTopStart();
            // Top-start alignment with propagateMinConstraints false: children keep their own
            // minimum size and are placed at the top start corner.
            androidx.compose.ui.layout.MeasurePolicy rememberBoxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(Start, false, $composer, 0);
            $composer.startReplaceableGroup(1376089335);
            // The density and layout-direction locals fetched here are consumed again for the
            // inner node, and one node constructor serves both nodes.
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> rememberedValue2 = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density rememberedValue3 = $composer.consume(rememberedValue2);
            ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> rememberedValue4 = CompositionLocalsKt.getLocalLayoutDirection();
            androidx.compose.ui.unit.LayoutDirection LocalLayoutDirection = $composer.consume(rememberedValue4);
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> EmitNode = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> rememberedValue5 = androidx.compose.ui.layout.LayoutKt.materializerOf(fillMaxSize);
            // Layout nodes can only be emitted through a Compose Applier; any other applier ends
            // in invalidApplier, which throws.
            if ($composer.getApplier() instanceof androidx.compose.runtime.Applier) {
                $composer.startReusableNode();
                // On first composition a fresh node is created; on recomposition the node already
                // at this position is reused.
                if ($composer.getInserting()) {
                    $composer.createNode(EmitNode);
                } else {
                    $composer.useNode();
                }
                // Reuse is switched off while measure policy, density and layout direction are
                // written into the node through ComposeJava.updaterSet, then switched back on.
                $composer.disableReusing();
                Intrinsics.checkNotNullParameter($composer, "composer");
                ComposeJava.updaterSet($composer, rememberBoxMeasurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeJava.updaterSet($composer, rememberedValue3, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                ComposeJava.updaterSet($composer, LocalLayoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                $composer.enableReusing();
                SkippableUpdater boxUpdater = (SkippableUpdater) ComposeJava.skippableUpdater($composer);
                rememberedValue5.invoke(boxUpdater, $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                $composer.startReplaceableGroup(-1253629305);
                // Starts from a bare Modifier.Companion, so the inner node does not inherit
                // fillMaxSize; its modifier comes only from this heightIn call.
                androidx.compose.ui.Modifier WrapContentSizedWidth = ComposeJava.heightIn(PaddingArgs, maxHeight, 0.0f, 2);
                $composer.startReplaceableGroup(-1990474327);
                androidx.compose.ui.layout.MeasurePolicy rememberBoxMeasurePolicy2 = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(Start, false, $composer, 0);
                $composer.startReplaceableGroup(1376089335);
                androidx.compose.ui.unit.Density rememberedValue6 = $composer.consume(rememberedValue2);
                androidx.compose.ui.unit.LayoutDirection LocalLayoutDirection2 = $composer.consume(rememberedValue4);
                kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> rememberedValue7 = androidx.compose.ui.layout.LayoutKt.materializerOf(WrapContentSizedWidth);
                if ($composer.getApplier() instanceof androidx.compose.runtime.Applier) {
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(EmitNode);
                    } else {
                        $composer.useNode();
                    }
                    $composer.disableReusing();
                    Intrinsics.checkNotNullParameter($composer, "composer");
                    ComposeJava.updaterSet($composer, rememberBoxMeasurePolicy2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                    ComposeJava.updaterSet($composer, rememberedValue6, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                    ComposeJava.updaterSet($composer, LocalLayoutDirection2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                    $composer.enableReusing();
                    Intrinsics.checkNotNullParameter($composer, "composer");
                    rememberedValue7.invoke((SkippableUpdater) ComposeJava.skippableUpdater($composer), $composer, 0);
                    $composer.startReplaceableGroup(2058660585);
                    $composer.startReplaceableGroup(-1253629305);
                    // Box children are placed in call order and later ones draw on top, so
                    // WelroZoContent is drawn over the divider where they overlap.
                    WelroZoScreens.GradientDivider($composer, 0);
                    // Shift the caller's change flags into the parameter slots of the content call.
                    WelroZoScreens.WelroZoContent(maxHeight, paddingArgs, f2_2Var, zeroArgFunction, zeroArgFunction2, zeroArgFunction3, zeroArgFunction4, function1, $composer, (i << 6 & 896) | (i << 3 & 7168) | (57344 & (i << 3)) | (458752 & i << 3) | (3670016 & (i << 3)) | (29360128 & (i << 3)));
                    // Closing order: two content groups, the inner node, four groups, the outer
                    // node, then the last two groups, mirroring the starts above.
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                    $composer.endNode();
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                    $composer.endNode();
                    $composer.endReplaceableGroup();
                    $composer.endReplaceableGroup();
                } else {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                    throw null;
                }
            } else {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
        } else {
            // Skipping keeps the nodes emitted by the previous run unchanged.
            $composer.skipToGroupEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
