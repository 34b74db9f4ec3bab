/*
 * Content lambda of a Surface. It remembers one LazyListState and emits a full-size box padded by
 * the navigation-bar insets through RippleModifier. That box holds a BoxWithConstraints, whose
 * content is a BoxWithConstraintsContent, followed by WelroZoScreens.ScrollProgressTopBar. The
 * same list state goes to both, which ties the top bar to the list's scroll position. The stored
 * callbacks and state are only forwarded; SurfaceContent builds this object.
 */
package app.welrozo;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;

import welrozo.RouteData;

import androidx.compose.runtime.State;
import app.compose.ComposeJava;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ScaffoldContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onNavigate;
    /**
     * Change bits from SurfaceContent; passed whole to BoxWithConstraintsContent and masked for
     * the top bar.
     */
    public final int flags;
    public final State<WatcherState> uiState;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onClick;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onAction;
    public final kotlin.jvm.functions.Function1<RouteData, kotlin.Unit> contentBuilder;

    public ScaffoldContent(kotlin.jvm.functions.Function0<kotlin.Unit> onNavigate, int flags, State<? extends WatcherState> uiState, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> onRetry, kotlin.jvm.functions.Function0<kotlin.Unit> onAction, kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> contentBuilder) {
        super(2);
        this.onNavigate = onNavigate;
        this.flags = flags;
        this.uiState = (State<WatcherState>) uiState;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.onRetry = onRetry;
        this.onAction = onAction;
        this.contentBuilder = (kotlin.jvm.functions.Function1<RouteData, kotlin.Unit>) contentBuilder;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object $composer, Object num) {
        androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) $composer;
        Number num2 = (Number) num;
        // Worked check: num 2 gives 2 & 11 == 2, so the body is skipped when the composer permits;
        // num 3 gives 3, so the body runs.
        if ((num2.intValue() & 11) == 2 && $composer2.getSkipping()) {
            $composer2.skipToGroupEnd();
        } else {
            // Remembered across recompositions and starting at item 0, offset 0, so the scroll
            // position survives each rerun of this lambda.
            LazyListState contentWindowInsets = LazyListStateKt.rememberLazyListState(0, 0, $composer2, 0, 3);
            androidx.compose.ui.Modifier.Companion PaddingArgs = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier value = androidx.compose.ui.ComposedModifierKt.composed(SizeKt.fillMaxSize(PaddingArgs, 1.0F), androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), new RippleModifier(true, true, true));
            // The locals below carry other fields than their names suggest; the
            // BoxWithConstraintsContent call takes them by position.
            kotlin.jvm.functions.Function0<kotlin.Unit> onItemClick = this.onNavigate;
            int uiState = this.flags;
            State<WatcherState> onClick = this.uiState;
            kotlin.jvm.functions.Function0<kotlin.Unit> expandedImageBoundsState = this.onClick;
            kotlin.jvm.functions.Function0<kotlin.Unit> initialScrollItem = this.onDismiss;
            kotlin.jvm.functions.Function0<kotlin.Unit> fixedScaffoldSize = this.onRetry;
            kotlin.jvm.functions.Function0<kotlin.Unit> contentInsets = this.onAction;
            kotlin.jvm.functions.Function1<RouteData, kotlin.Unit> resultCallback = this.contentBuilder;
            // Each start has an end at the bottom: two groups inside the node, the node, then
            // these two groups, in reverse order.
            $composer2.startReplaceableGroup(-1990474327);
            kotlin.jvm.functions.Function3 rememberedValue = null;
            androidx.compose.ui.layout.MeasurePolicy rememberBoxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), false, $composer2, 0);
            $composer2.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density rememberedValue2 = $composer2.consume(CompositionLocalsKt.getLocalDensity());
            androidx.compose.ui.unit.LayoutDirection LocalLayoutDirection = $composer2.consume(CompositionLocalsKt.getLocalLayoutDirection());
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> EmitNode = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> rememberedValue3 = androidx.compose.ui.layout.LayoutKt.materializerOf(value);
            if ($composer2.getApplier() instanceof androidx.compose.runtime.Applier) {
                $composer2.startReusableNode();
                // Creates the node on first composition; later runs reuse the node at this slot.
                if ($composer2.getInserting()) {
                    $composer2.createNode(EmitNode);
                } else {
                    $composer2.useNode();
                }
                $composer2.disableReusing();
                Intrinsics.checkNotNullParameter($composer2, "composer");
                ComposeJava.updaterSet($composer2, rememberBoxMeasurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeJava.updaterSet($composer2, rememberedValue2, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                ComposeJava.updaterSet($composer2, LocalLayoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                $composer2.enableReusing();
                SkippableUpdater boxUpdater = (SkippableUpdater) ComposeJava.skippableUpdater($composer2);
                // Applies the full-size, inset-padded modifier to the box node.
                rememberedValue3.invoke(boxUpdater, $composer2, 0);
                $composer2.startReplaceableGroup(2058660585);
                $composer2.startReplaceableGroup(-1253629305);
                // The content lambda is wrapped by composableLambda with a fixed key and tracking
                // on; a new BoxWithConstraintsContent is built on each run of this body.
                androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(SizeKt.fillMaxSize(PaddingArgs, 1.0F), null, false, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda($composer2, -819893050, true, new BoxWithConstraintsContent(contentWindowInsets, onClick, expandedImageBoundsState, initialScrollItem, fixedScaffoldSize, contentInsets, resultCallback, uiState)), $composer2, 3078, 6);
                // Emitted after the BoxWithConstraints, so the bar draws on top of it. Masking
                // with 112 keeps bits 4 to 6 of flags for the bar's onItemClick slot; flags 48
                // passes 48 & 112 = 48, and the list-state slot stays zero.
                WelroZoScreens.ScrollProgressTopBar(contentWindowInsets, onItemClick, $composer2, uiState & 112);
                $composer2.endReplaceableGroup();
                $composer2.endReplaceableGroup();
                $composer2.endNode();
                $composer2.endReplaceableGroup();
                $composer2.endReplaceableGroup();
            } else {
                // Any applier other than a Compose Applier ends here; invalidApplier throws.
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
