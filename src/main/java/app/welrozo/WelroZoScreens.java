/*
 * Compose UI for a screen that lists a watcher's favorite routes. WelroZoScreen wraps everything
 * in AppTheme and an Accompanist window-insets provider and hands the callbacks to a surface
 * lambda. WelroZoContent turns the current WatcherState into LazyColumn items, while the row
 * composables draw single pieces: WelroZoItem, RouteCheckboxItem, RouteItem, ResourceText,
 * GradientDivider and ScrollProgressTopBar. Every function follows one composer protocol: open a
 * restart group, fold per-parameter change flags into a dirty mask, skip the body when nothing
 * changed, otherwise emit nodes inside balanced groups, then register a lambda that reruns the
 * function with the same arguments.
 */
package app.welrozo;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;

import androidx.compose.foundation.lazy.LazyListState;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;

import java.util.List;

import app.theme.AppTheme;
import app.topbar.TopBars;

import welrozo.RouteData;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.internal.Intrinsics;


/**
 * Holds only static composables; anything kept between calls lives in the Composer's slots, not in
 * fields.
 */
public final class WelroZoScreens {

    // Row with a checkbox and the "all routes" label.
    public static final void WelroZoItem(boolean enabled, boolean checked, kotlin.jvm.functions.Function0<kotlin.Unit> onCheckedChange,
            androidx.compose.runtime.Composer composer, int changed) {
        // dirty starts as the caller's flags. Each parameter owns a three-bit slot (enabled bits
        // 1–3, checked 4–6, onCheckedChange 7–9), and bit 0 forces the body to run.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(278438116);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        // A slot is asked of the composer only when the caller left it at zero. Then 4 marks a
        // value that differs from the last composition and 2 marks one that is the same.
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(enabled) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(checked) ? 32 : 16;
        }
        int dirtyAll = (changed & 0x380) == 0 ? dirty | (restartComposer.changed(onCheckedChange) ? 256 : 128) : dirty;
        // Skips only when bit 0 is clear and every slot shows the unchanged bit. With all three
        // unchanged, dirtyAll is 2|16|128 = 0x92 and 0x92 & 0x2db ^ 0x92 is 0. If checked differs
        // (32), the masked value is 0x82, the xor leaves 0x10 and the body runs.
        if ((dirtyAll & 0x2db ^ 0x92) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            // 4 serves the smaller gaps and 8 the larger gaps and the corner radius.
            float smallPadding = 4;
            float padding = 8;
            // Read outward from fillMaxWidth, the chain is: outer padding, a minimum height of 48,
            // a clip to corners of radius 8, a click handler active only when enabled, then inner
            // padding. Clipping before clickable keeps press feedback inside the rounded shape.
            // The outer padding lies outside the touch area, so neighbouring rows keep a gap.
            androidx.compose.ui.Modifier rowModifier = ComposeJava.padding(ComposeJava.clickable(androidx.compose.ui.draw.ClipKt.clip(ComposeJava.heightIn(ComposeJava.padding(fillWidth, padding, smallPadding, padding, 0.0F, 8), 48, 0.0F, 2), ComposeJava.roundedCornerShape(padding)),
                    enabled, null, null, onCheckedChange, 6), padding, smallPadding, padding, smallPadding);
            androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            restartComposer.startReplaceableGroup(-1989997546);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // Children are placed from the start edge and centered vertically.
            androidx.compose.ui.layout.MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, restartComposer, 0);
            restartComposer.startReplaceableGroup(1376089335);
            // Density and layout direction are read here so they can be written onto the layout
            // node emitted below.
            androidx.compose.ui.unit.Density density = restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            androidx.compose.ui.unit.LayoutDirection layoutDirection = restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> skippableUpdate = androidx.compose.ui.layout.LayoutKt.materializerOf(rowModifier);
            // invalidApplier throws, so the line after it is never reached; a node can only be
            // emitted under a UI applier.
            if (!(restartComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            // A node is created only while the composer is inserting; on recomposition the
            // existing node is used in place.
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            ComposeJava.updaterSet(restartComposer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJava.updaterSet(restartComposer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
            ComposeJava.updaterSet(restartComposer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
            restartComposer.enableReusing();
            // The row's modifier chain is materialized onto the node after the measure policy,
            // density and layout direction are set.
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(restartComposer);
            Integer zero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) skippableUpdate).invoke(updater, restartComposer, zero);
            // These two groups and the two opened before the node are closed in reverse order at
            // the end of the branch. Changing the nesting on one side only breaks the group stack.
            restartComposer.startReplaceableGroup(2058660585);
            restartComposer.startReplaceableGroup(-326682743);
            // The checkbox gets no callback, so it only shows the state and the whole row takes
            // the tap. Its flags reuse this call's dirty bits: >> 3 moves checked's slot into the
            // first slot and << 9 moves enabled's slot into the fourth, matching their argument
            // positions. 0x1b0 fixes the flags for the null callback and the modifier.
            androidx.compose.material.CheckboxKt.Checkbox(checked, null, ComposeJava.padding(modifierCompanion, 0.0F, 0.0F, padding, 0.0F, 11), enabled, null, null, restartComposer,
                    dirtyAll >> 3 & 0xe | 0x1b0 | dirtyAll << 9 & 0x1c00, 48);
            // The label is the all-routes item string at 15 sp, looked up in the composition;
            // every other text argument is null or zero.
            ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.favorite_watcher_item_all, restartComposer, 0), null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(15),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 3072, 64, 65526);
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
        }
        // endRestartGroup returns a scope only when this body can be invalidated; the lambda
        // stored there reruns the function with the captured arguments.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Recomposes this item when its scope is invalidated.
            final class WelroZoItemRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // changed | 1 sets bit 0, which every skip test requires to be clear, so a
                    // restart always runs the body. The parameter slots keep the caller's original
                    // flags, not this call's dirty mask.
                    WelroZoScreens.WelroZoItem(enabled, checked, onCheckedChange, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public WelroZoItemRestart() {
                    super(2);
                }
            }
            scope.updateScope(new WelroZoItemRestart());
        }
    }

    /**
     * Draws a full-width box 150 high, filled with a vertical gradient between the theme's two
     * footer colors.
     */
    public static final void GradientDivider(androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(1174928097);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        // With no parameter slots, the body is skipped only for zero flags while the composer is
        // skipping. A restart passes 1 and always redraws.
        if (changed == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companionMarker = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier modifier = ComposeJava.height(SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), 150);
            Long[] colorArray = new Long[2];
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            // Both colors are read from the current theme each time the body runs; listOf keeps
            // the start color first, at the top offset.
            long startColor = AppTheme.currentColors(materialTheme, restartComposer).footerGradientStart;
            colorArray[0] = startColor;
            long endColor = AppTheme.currentColors(materialTheme, restartComposer).footerGradientEnd;
            colorArray[1] = endColor;
            List colors = kotlin.collections.CollectionsKt.listOf(colorArray);
            // 0xe & 4 is 4, so this test is always true and endY is positive infinity. In a
            // Compose gradient an infinite coordinate stands for the far edge of the drawn area,
            // so the colors span the full 150 height.
            float endY = (0xe & 4) != 0 ? Float.POSITIVE_INFINITY : 0.0F;
            Intrinsics.checkNotNullParameter(colors, "colors");
            long start = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
            long end = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, endY);
            Intrinsics.checkNotNullParameter(colors, "colors");
            // The gradient is painted as a rectangular background at full alpha on a Box that has
            // no children.
            androidx.compose.foundation.layout.BoxKt.Box(androidx.compose.foundation.BackgroundKt.background(modifier, ComposeJava.linearGradient(colors, start, end, 0), androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape(), 1.0F), restartComposer, 0);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class GradientDividerRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // Bit 0 set means the divider is always redrawn on restart.
                    WelroZoScreens.GradientDivider(nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public GradientDividerRestart() {
                    super(2);
                }
            }
            scope.updateScope(new GradientDividerRestart());
        }
    }

    /**
     * Shows a top bar titled with the favorite-watcher menu string, whose progress value follows
     * how far the list has scrolled.
     */
    public static final void ScrollProgressTopBar(LazyListState scrollState, kotlin.jvm.functions.Function0<kotlin.Unit> onBackClick, androidx.compose.runtime.Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(scrollState, "scrollState");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(-599815137);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(scrollState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(onBackClick) ? 32 : 16;
        }
        // Two slots: scrollState in bits 1–3 and onBackClick in bits 4–6. 0x5b masks bit 0 and
        // both slots' unchanged and top bits, and 0x12 is both unchanged bits.
        if ((dirty & 0x5b ^ 0x12) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The pixel scroll offset is passed through toDp with this density so it can be
            // compared with the 36 item height.
            androidx.compose.ui.unit.Density density = restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            float itemHeight = 36;
            // Each passed item counts as 36, so this adds index × 36. At index 0 with a converted
            // offset of 18, progress is 18 / 36 = 0.5. From index 1 onward it is at least 36 / 36
            // = 1, so the bar is full once the second item is first visible.
            float itemsOffset = scrollState.getFirstVisibleItemIndex() * itemHeight;
            // Progress of the first item scrolling out of view, clamped to [0, 1].
            float progress = kotlin.ranges.RangesKt.coerceIn((ComposeJava.toDp(density, scrollState.getFirstVisibleItemScrollOffset()) + itemsOffset) / itemHeight, 0.0F, 1.0F);
            // << 6 moves onBackClick's slot (bits 4–6) into bits 10–12, the slot of
            // ProgressTopBar's fourth argument, where onBackClick is passed.
            TopBars.ProgressTopBar(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.menu_favorite_watcher, restartComposer, 0), progress, null, onBackClick, restartComposer,
                    dirty << 6 & 0x1c00, 4);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class ScrollProgressTopBarRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    WelroZoScreens.ScrollProgressTopBar(scrollState, onBackClick, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public ScrollProgressTopBarRestart() {
                    super(2);
                }
            }
            scope.updateScope(new ScrollProgressTopBarRestart());
        }
    }

    /**
     * Shows the string resource textRes in bold at 15 sp, with padding values 16, 8, 16 and 4
     * around it.
     */
    public static final void ResourceText(int textRes, androidx.compose.runtime.Composer composer, int changed) {
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(-566265483);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        // Single slot for textRes. Mask 0xb keeps bit 0 and that slot's unchanged and top bits, so
        // only an unchanged id with bit 0 clear skips.
        if ((((changed & 0xe) == 0 ? (restartComposer.changed(textRes) ? 4 : 2) | changed : changed) & 0xb ^ 2) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            String text = androidx.compose.ui.res.StringResources_androidKt.stringResource(textRes, restartComposer, 0);
            androidx.compose.ui.Modifier.Companion companionMarker = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            float horizontalPadding = 16;
            androidx.compose.ui.Modifier modifier = ComposeJava.padding(modifierCompanion, horizontalPadding, 8, horizontalPadding, 4);
            long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(15);
            androidx.compose.ui.text.font.FontWeight.Companion fontWeightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
            ComposeJava.text(text, modifier, 0L, fontSize, null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 3072, 64,
                    65492);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class ResourceTextRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // textRes is captured, so a restart looks up the same resource id again.
                    WelroZoScreens.ResourceText(textRes, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public ResourceTextRestart() {
                    super(2);
                }
            }
            scope.updateScope(new ResourceTextRestart());
        }
    }

    // Colored route badge; clickable only when onClick is given.
    public static final void RouteItem(RouteData route, kotlin.jvm.functions.Function0<kotlin.Unit> onClick, androidx.compose.runtime.Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(route, "route");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(-2081552020);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(route) ? 4 : 2) | changed;
        }
        // Same two-slot test as the top bar: route in bits 1–3, onClick in bits 4–6.
        if ((((changed & 0x70) == 0 ? dirty | (restartComposer.changed(onClick) ? 32 : 16) : dirty) & 0x5b ^ 0x12) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            // The badge is clipped to corners of radius 5 before being filled with
            // route.badgeColor, so the fill keeps the rounded shape.
            androidx.compose.ui.Modifier badgeModifier = ComposeJava.background(androidx.compose.ui.draw.ClipKt.clip(modifierCompanion, ComposeJava.roundedCornerShape(5)), ColorKt.Color(route.badgeColor), null, 2);
            // With onClick null the box keeps only the clip and fill; RouteCheckboxItem uses this
            // to embed a badge that takes no taps.
            androidx.compose.ui.Modifier boxModifier = onClick != null ? ComposeJava.clickable(badgeModifier, false, null, null, onClick, 7) : badgeModifier;
            restartComposer.startReplaceableGroup(-1990474327);
            // Top-start alignment with propagateMinConstraints false puts the label at the badge's
            // top-left without stretching it.
            androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), false, restartComposer, 0);
            restartComposer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density density = restartComposer.consume(CompositionLocalsKt.getLocalDensity());
            androidx.compose.ui.unit.LayoutDirection layoutDirection = restartComposer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> skippableUpdate = androidx.compose.ui.layout.LayoutKt.materializerOf(boxModifier);
            // Same node-emission steps as WelroZoItem: check the applier, create or reuse the
            // node, write its layout properties, then materialize the modifier.
            if (!(restartComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            ComposeJava.updaterSet(restartComposer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJava.updaterSet(restartComposer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
            ComposeJava.updaterSet(restartComposer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
            restartComposer.enableReusing();
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(restartComposer);
            Integer zero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) skippableUpdate).invoke(updater, restartComposer, zero);
            restartComposer.startReplaceableGroup(2058660585);
            restartComposer.startReplaceableGroup(-1253629305);
            // The label is route.name, padded by 6 and 4 inside the badge and drawn in
            // route.textColor at 13 sp bold.
            androidx.compose.ui.Modifier textModifier = ComposeJava.padding(modifierCompanion, 6, 4);
            String label = route.name;
            long textColor = ColorKt.Color(route.textColor);
            long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(13);
            androidx.compose.ui.text.font.FontWeight.Companion fontWeightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
            ComposeJava.text(label, textModifier, textColor, fontSize, null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, null, null, restartComposer, 3120, 64,
                    65488);
            // Closing mirrors the opening: the two content groups, the node, then the two groups
            // opened before it.
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class RouteItemRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    WelroZoScreens.RouteItem(route, onClick, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public RouteItemRestart() {
                    super(2);
                }
            }
            scope.updateScope(new RouteItemRestart());
        }
    }

    // Row with a checkbox, the route badge and the route description.
    public static final void RouteCheckboxItem(RouteData route, boolean enabled, boolean checked, kotlin.jvm.functions.Function0<kotlin.Unit> onCheckedChange,
            androidx.compose.runtime.Composer composer, int changed) {
        // Four slots: route in bits 1–3, enabled 4–6, checked 7–9 and onCheckedChange 10–12.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(route, "route");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(2800653);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(route) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(enabled) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= restartComposer.changed(checked) ? 256 : 128;
        }
        int dirtyAll = (changed & 0x1c00) == 0 ? dirty | (restartComposer.changed(onCheckedChange) ? 2048 : 1024) : dirty;
        // 0x16db masks bit 0 and the unchanged and top bits of all four slots; 0x492 is
        // 2|16|128|1024, all four unchanged.
        if ((dirtyAll & 0x16db ^ 0x492) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifierCompanion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier fillWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F);
            float smallPadding = 4;
            float padding = 8;
            androidx.compose.ui.Modifier paddedRow = ComposeJava.padding(fillWidth, padding, smallPadding, padding, 0.0F, 8);
            // 48 is both the row's minimum height and the badge box's minimum width.
            float minSize = 48;
            // The row has the same padding, minimum height of 48, corners and click behaviour as
            // WelroZoItem, so both kinds of row line up in the list.
            androidx.compose.ui.Modifier rowModifier = ComposeJava.padding(ComposeJava.clickable(androidx.compose.ui.draw.ClipKt.clip(ComposeJava.heightIn(paddedRow, minSize, 0.0F, 2), ComposeJava.roundedCornerShape(padding)), enabled, null, null, onCheckedChange, 6),
                    padding, smallPadding, padding, smallPadding);
            androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            restartComposer.startReplaceableGroup(-1989997546);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            androidx.compose.ui.layout.MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, restartComposer, 0);
            restartComposer.startReplaceableGroup(1376089335);
            // Both locals are held in variables because they are consumed again for the nested
            // badge box.
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density density = restartComposer.consume(localDensity);
            ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            androidx.compose.ui.unit.LayoutDirection layoutDirection = restartComposer.consume(localLayoutDirection);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> skippableUpdate = androidx.compose.ui.layout.LayoutKt.materializerOf(rowModifier);
            if (!(restartComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            // The three setters are kept in variables so the nested box node reuses them.
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJava.updaterSet(restartComposer, measurePolicy, setMeasurePolicy);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, kotlin.Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(restartComposer, density, setDensity);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, kotlin.Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(restartComposer, layoutDirection, setLayoutDirection);
            restartComposer.enableReusing();
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(restartComposer);
            Integer zero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) skippableUpdate).invoke(updater, restartComposer, zero);
            restartComposer.startReplaceableGroup(2058660585);
            restartComposer.startReplaceableGroup(-326682743);
            // As in WelroZoItem the checkbox has no callback. Here >> 6 moves checked's slot (bits
            // 7–9) into the first slot and << 6 moves enabled's slot (bits 4–6) into the fourth.
            androidx.compose.material.CheckboxKt.Checkbox(checked, null, ComposeJava.padding(modifierCompanion, 0.0F, 0.0F, padding, 0.0F, 11), enabled, null, null, restartComposer,
                    dirtyAll >> 6 & 0xe | 0x1b0 | dirtyAll << 6 & 0x1c00, 48);
            Intrinsics.checkNotNullParameter(modifierCompanion, "$this$widthIn");
            kotlin.jvm.functions.Function1<InspectorInfo, kotlin.Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, kotlin.Unit> noInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            // The badge sits in a box at least 48 wide, and NaN leaves the maximum open. Badges
            // narrower than 48 still take 48, so descriptions in such rows start at the same x.
            androidx.compose.ui.Modifier widthModifier = ComposeJava.widthIn(modifierCompanion, minSize, Float.NaN, 0);
            modifierCompanion.then(widthModifier);
            // Nested Box node for the badge, emitted inside the still-open row between the
            // checkbox and the description.
            restartComposer.startReplaceableGroup(-1990474327);
            androidx.compose.ui.layout.MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), false, restartComposer, 0);
            restartComposer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density boxDensity = restartComposer.consume(localDensity);
            androidx.compose.ui.unit.LayoutDirection boxLayoutDirection = restartComposer.consume(localLayoutDirection);
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> boxSkippableUpdate = androidx.compose.ui.layout.LayoutKt.materializerOf(widthModifier);
            if (!(restartComposer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(nodeFactory);
            } else {
                restartComposer.useNode();
            }
            restartComposer.disableReusing();
            ComposeJava.updaterSet(restartComposer, boxMeasurePolicy, setMeasurePolicy);
            ComposeJava.updaterSet(restartComposer, boxDensity, setDensity);
            ComposeJava.updaterSet(restartComposer, boxLayoutDirection, setLayoutDirection);
            restartComposer.enableReusing();
            SkippableUpdater boxUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(restartComposer);
            int zeroFlag = 0;
            Integer boxZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) boxSkippableUpdate).invoke(boxUpdater, restartComposer, boxZero);
            restartComposer.startReplaceableGroup(2058660585);
            restartComposer.startReplaceableGroup(-1253629305);
            // The badge gets a null onClick, so taps land on the row's click handler. The route's
            // slot is forwarded, and 0x30 fixes the flags for the null argument.
            RouteItem(route, null, restartComposer, dirtyAll & 0xe | 0x30);
            // Closes the badge box: its two content groups, its node, then its two outer groups;
            // the row stays open for the description.
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            // A null description becomes an empty string, so the description text is always
            // emitted.
            String description = route.description;
            String text = description == null ? "" : description;
            // (2 & 2) != 0 is always true, so the weight is created with fill enabled.
            boolean fill = (2 & 2) != 0;
            Intrinsics.checkNotNullParameter(modifierCompanion, "<this>");
            // The weight is the constant 1, which is above zero, so this branch does not throw.
            if ((1.0F > 0.0 ? 1 : zeroFlag) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString().toString();
                throw new IllegalArgumentException(message);
            }
            kotlin.jvm.functions.Function1<InspectorInfo, kotlin.Unit> weightInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, kotlin.Unit> weightNoInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            // Weight 1 with fill lets the description take all the width the row has left after
            // the checkbox and the badge box; it is drawn at 15 sp.
            LayoutWeightElement weightModifier = new LayoutWeightElement(1.0F, fill);
            modifierCompanion.then(weightModifier);
            ComposeJava.text(text, ComposeJava.padding(weightModifier, padding, 0.0F, 2), 0L, androidx.compose.ui.unit.TextUnitKt.getSp(15), null, null, null, 0L, null, null, 0L, 0, false, 0,
                    null, null, restartComposer, 3072, 64, 65524);
            // Closes the row: its two content groups, the row node, then the two groups opened
            // before it.
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
            restartComposer.endNode();
            restartComposer.endReplaceableGroup();
            restartComposer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class RouteCheckboxItemRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    WelroZoScreens.RouteCheckboxItem(route, enabled, checked, onCheckedChange, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public RouteCheckboxItemRestart() {
                    super(2);
                }
            }
            scope.updateScope(new RouteCheckboxItemRestart());
        }
    }

    /**
     * Builds the scrolling list from the current WatcherState. minHeight and scrollState shape the
     * LazyColumn, and the five callbacks are handed to the item lambdas.
     */
    public static final void WelroZoContent(float minHeight, LazyListState scrollState, State<? extends WatcherState> state,
            kotlin.jvm.functions.Function0<kotlin.Unit> onPurchaseClick, kotlin.jvm.functions.Function0<kotlin.Unit> onTestNotificationClick, kotlin.jvm.functions.Function0<kotlin.Unit> onTroubleshootingClick,
            kotlin.jvm.functions.Function0<kotlin.Unit> onAllRoutesClick, kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> onRouteClick, androidx.compose.runtime.Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(scrollState, "scrollState");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onPurchaseClick, "onPurchaseClick");
        Intrinsics.checkNotNullParameter(onTestNotificationClick, "onTestNotificationClick");
        Intrinsics.checkNotNullParameter(onTroubleshootingClick, "onTroubleshootingClick");
        Intrinsics.checkNotNullParameter(onAllRoutesClick, "onAllRoutesClick");
        Intrinsics.checkNotNullParameter(onRouteClick, "onRouteClick");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(1634804601);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        // Eight three-bit slots in parameter order, the last one (onRouteClick) reaching bits
        // 22–24.
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(minHeight) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(scrollState) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= restartComposer.changed(state) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= restartComposer.changed(onPurchaseClick) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= restartComposer.changed(onTestNotificationClick) ? 16384 : 8192;
        }
        if ((0x70000 & changed) == 0) {
            dirty |= restartComposer.changed(onTroubleshootingClick) ? 131072 : 65536;
        }
        if ((0x380000 & changed) == 0) {
            dirty |= restartComposer.changed(onAllRoutesClick) ? 1048576 : 524288;
        }
        int dirtyAll = (0x1c00000 & changed) == 0 ? dirty | (restartComposer.changed(onRouteClick) ? 8388608 : 4194304) : dirty;
        // 0x16db6db masks bit 0 and each slot's unchanged and top bits; 0x492492 is the unchanged
        // bit of all eight slots.
        if ((dirtyAll & 0x16db6db ^ 0x492492) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The state is read once, inside the restart group, so a new value invalidates and
            // reruns this body.
            WatcherState currentState = state.getValue();
            androidx.compose.ui.Modifier.Companion companionMarker = androidx.compose.ui.Modifier.Companion;
            // The list is full width and at least minHeight tall. It is padded by the status-bar
            // insets through ThemeTextModifier, then by a further 56 given as
            // ComposeJava.padding's second value.
            androidx.compose.ui.Modifier listModifier = ComposeJava.padding(androidx.compose.ui.ComposedModifierKt.composed(ComposeJava.heightIn(SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), minHeight, 0.0F, 2), androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), ThemeTextModifier.INSTANCE), 0.0F,
                    56, 0.0F, 0.0F, 13);
            // The list content is remembered until the state or any callback changes.
            Object[] keys = new Object[6];
            int index = 0;
            keys[0] = currentState;
            keys[1] = onTroubleshootingClick;
            keys[2] = onTestNotificationClick;
            keys[3] = onPurchaseClick;
            keys[4] = onRouteClick;
            keys[5] = onAllRoutesClick;
            restartComposer.startReplaceableGroup(-3685570);
            // Composer.changed is called for all six keys on every run, with |= rather than
            // stopping early, so each key keeps its own remembered slot in step.
            boolean invalid = false;
            while (index < 6) {
                Object key = keys[index];
                index++;
                invalid |= restartComposer.changed(key);
            }
            // The stored lambda is reused only when no key changed and a value was already stored;
            // Empty marks a slot never written, as on first composition.
            Object content = restartComposer.rememberedValue();
            remember: {
                if (!invalid) {
                    androidx.compose.runtime.Composer.Companion emptyMarker = androidx.compose.runtime.Composer.Companion;
                    if (content != androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        break remember;
                    }
                }
                // The lambda LazyColumn runs to declare its items. It uses the captured state
                // value, not the State object, so a new state reaches the list only by rebuilding
                // this lambda.
                final class ListContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    @Override
                    public Object invoke(Object scopeArg) {
                        androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) scopeArg;
                        Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
                        WatcherState watcherState = currentState;
                        kotlin.jvm.functions.Function3<androidx.compose.foundation.lazy.LazyItemScope, androidx.compose.runtime.Composer, Integer, kotlin.Unit> itemContent;
                        // Loading and Error are matched by equality with their singleton instances
                        // and each shows one fixed item. A state that is neither of these nor
                        // WatcherStateLoaded adds no items.
                        if (Intrinsics.areEqual(watcherState, WatcherState.Loading.INSTANCE)) {
                            ComposableSingletons singletons = ComposableSingletons.INSTANCE;
                            itemContent = ComposableSingletons.loadingItem;
                            listScope.item(null, null, itemContent);
                        } else if (Intrinsics.areEqual(watcherState, WatcherState.Error.INSTANCE)) {
                            ComposableSingletons singletons = ComposableSingletons.INSTANCE;
                            itemContent = ComposableSingletons.offlineItem;
                            listScope.item(null, null, itemContent);
                        } else if (watcherState instanceof WatcherState.WatcherStateLoaded) {
                            ComposableSingletons singletons = ComposableSingletons.INSTANCE;
                            // Loaded order: two headers, one status button, the purchase banner,
                            // the sticky header content, the all-routes toggle, one item per
                            // favorite route, then the footer.
                            listScope.item(null, null, ComposableSingletons.headerItemOne);
                            listScope.item(null, null, ComposableSingletons.headerItemTwo);
                            int groupKey;
                            kotlin.jvm.internal.Lambda statusItem;
                            // The cast holds because this branch runs only for WatcherStateLoaded.
                            // needsTroubleshooting chooses between the troubleshooting and
                            // test-notification items, each with its own group key.
                            if (((WatcherState.WatcherStateLoaded) currentState).needsTroubleshooting) {
                                groupKey = -985541091;
                                // dirtyAll travels into the item lambdas with this call's change
                                // flags for the callbacks.
                                statusItem = new TroubleshootingButtonItem(onTroubleshootingClick, dirtyAll);
                            } else {
                                groupKey = -985540383;
                                statusItem = new TestButtonItem(onTestNotificationClick, dirtyAll);
                            }
                            listScope.item(null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(groupKey, true, statusItem));
                            listScope.item(null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985539951, true, new PurchaseBannerItem(currentState, onPurchaseClick)));
                            listScope.item(null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985546544, true, new StickyHeaderContent(currentState, onRouteClick, dirtyAll)));
                            listScope.item(null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985542688, true, new ToggleItem(currentState, onAllRoutesClick, dirtyAll)));
                            WatcherState loadedState;
                            WatcherState itemsState = loadedState = currentState;
                            List<RouteData> routes = ((WatcherState.WatcherStateLoaded) loadedState).favoriteRoutes;
                            kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> routeClick = onRouteClick;
                            int itemsChanged = dirtyAll;
                            // No key function is given, so route rows are identified by position.
                            // The count is taken from favoriteRoutes when the lambda is built.
                            listScope.items(routes.size(), null, (kotlin.jvm.functions.Function1<Integer, Object>) index -> null, (kotlin.jvm.functions.Function4) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985537599, true, new FavoriteItemsContent(routes, itemsState, routeClick, itemsChanged)));
                            itemContent = ComposableSingletons.footerItem;
                            listScope.item(null, null, itemContent);
                        }
                        return kotlin.Unit.INSTANCE;
                    }

                    public ListContent() {
                        super(1);
                    }
                }
                ListContent listContent = new ListContent();
                ListContent listContentCopy = listContent;
                ListContent listContentAlias = listContent;
                // Storing the lambda lets later runs with unchanged keys hand LazyColumn the
                // identical instance.
                restartComposer.updateRememberedValue(listContent);
                content = listContent;
            }
            restartComposer.endReplaceableGroup();
            // dirtyAll & 0x70 forwards scrollState's slot, matching its position as LazyColumn's
            // second argument; the remembered lambda is the content.
            androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(listModifier, scrollState, null, false, null, null, null, true, (kotlin.jvm.functions.Function1) content, restartComposer, dirtyAll & 0x70, 124);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class WelroZoContentRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    WelroZoScreens.WelroZoContent(minHeight, scrollState, state, onPurchaseClick, onTestNotificationClick,
                            onTroubleshootingClick, onAllRoutesClick, onRouteClick, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public WelroZoContentRestart() {
                    super(2);
                }
            }
            scope.updateScope(new WelroZoContentRestart());
        }
    }

    /**
     * Entry composable. It applies AppTheme, provides window insets and composes the surface
     * content with the back action and the list callbacks.
     */
    public static final void WelroZoScreen(State<? extends WatcherState> state, kotlin.jvm.functions.Function0<kotlin.Unit> onBackClick, kotlin.jvm.functions.Function0<kotlin.Unit> onPurchaseClick,
            kotlin.jvm.functions.Function0<kotlin.Unit> onTestNotificationClick, kotlin.jvm.functions.Function0<kotlin.Unit> onTroubleshootingClick, kotlin.jvm.functions.Function0<kotlin.Unit> onAllRoutesClick,
            kotlin.jvm.functions.Function1<? super RouteData, kotlin.Unit> onRouteClick, androidx.compose.runtime.Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Intrinsics.checkNotNullParameter(onPurchaseClick, "onPurchaseClick");
        Intrinsics.checkNotNullParameter(onTestNotificationClick, "onTestNotificationClick");
        Intrinsics.checkNotNullParameter(onTroubleshootingClick, "onTroubleshootingClick");
        Intrinsics.checkNotNullParameter(onAllRoutesClick, "onAllRoutesClick");
        Intrinsics.checkNotNullParameter(onRouteClick, "onRouteClick");
        androidx.compose.runtime.Composer restartComposer = composer.startRestartGroup(140804093);
        kotlin.jvm.functions.Function3 sourceInfo = null;
        // Seven slots in parameter order, from state in bits 1–3 to onRouteClick in bits 19–21.
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.changed(state) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.changed(onBackClick) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= restartComposer.changed(onPurchaseClick) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= restartComposer.changed(onTestNotificationClick) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= restartComposer.changed(onTroubleshootingClick) ? 16384 : 8192;
        }
        if ((0x70000 & changed) == 0) {
            dirty |= restartComposer.changed(onAllRoutesClick) ? 131072 : 65536;
        }
        int dirtyAll = (0x380000 & changed) == 0 ? dirty | (restartComposer.changed(onRouteClick) ? 1048576 : 524288) : dirty;
        // 0x2db6db masks bit 0 and the unchanged and top bits of all seven slots; 0x92492 is all
        // seven unchanged.
        if ((0x2db6db & dirtyAll ^ 0x92492) == 0 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The system UI controller is remembered in the composition and passed to the surface
            // content.
            com.google.accompanist.systemuicontroller.SystemUiController uiController = com.google.accompanist.systemuicontroller.SystemUiControllerKt.rememberSystemUiController(null, restartComposer, 0, 1);
            // Content block for AppTheme. It checks its own flags and skips when they show only
            // the unchanged bit while the composer is skipping.
            final class ThemedContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer innerComposer = (androidx.compose.runtime.Composer) composerArg;
                    if ((((Number) changedArg).intValue() & 0xb ^ 2) == 0 && innerComposer.getSkipping()) {
                        innerComposer.skipToGroupEnd();
                    } else {
                        SurfaceContent screenContent;
                        // ProvideWindowInsets supplies the LocalWindowInsets value that
                        // ThemeTextModifier consumes, so any use of that modifier beneath it gets
                        // the insets from here. composableLambda keeps the surface block under its
                        // key across recompositions.
                        com.google.accompanist.insets.WindowInsetsKt.ProvideWindowInsets(false, false,
                                (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(innerComposer, -819892343, true, screenContent = new SurfaceContent(uiController, onBackClick, dirtyAll,
                                        state, onPurchaseClick, onTestNotificationClick, onTroubleshootingClick, onAllRoutesClick, onRouteClick)),
                                innerComposer, 384, 3);
                    }
                    return kotlin.Unit.INSTANCE;
                }

                public ThemedContent() {
                    super(2);
                }
            }
            // composableLambda stores the themed block under its key, so recomposition updates the
            // stored block instead of handing AppTheme a new instance each time.
            AppTheme.ThemedContent(false, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(restartComposer, -819892633, true, new ThemedContent()), restartComposer, 48, 1);
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class WelroZoScreenRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer nextComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    // Reruns the whole screen with the captured arguments and bit 0 set.
                    WelroZoScreens.WelroZoScreen(state, onBackClick, onPurchaseClick, onTestNotificationClick, onTroubleshootingClick,
                            onAllRoutesClick, onRouteClick, nextComposer, changed | 1);
                    return kotlin.Unit.INSTANCE;
                }

                public WelroZoScreenRestart() {
                    super(2);
                }
            }
            scope.updateScope(new WelroZoScreenRestart());
        }
    }
}
