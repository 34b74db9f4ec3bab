/*
 * Renders the update panel body through a Compose Composer: a full-size Box carrying
 * ComposedPaddingModifier, an inner vertically scrolling Box with Backdrop and PackageList, and
 * BottomActions placed after the inner Box inside the outer one. One ScrollState, remembered at
 * the start, is shared by the scroll modifier, BottomActions and the scroll effect. Before layout,
 * when both packageRef and updateState are set and a remembered flag is still false, it locates
 * the package's row, estimates the height needed to show it and may launch ScrollToPackageEffect.
 * Each startReplaceableGroup has a matching end call on every branch, which keeps Compose's group
 * structure aligned across recompositions.
 */
package app.packages2;

import androidx.compose.foundation.layout.SizeKt;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.ui.platform.CompositionLocalsKt;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.EffectsKt;
import app.compose.ComposeJava;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;

import app.ads.AdsHelper;
import app.packages.PackageSelector;
import app.ads2.AdSize;

/**
 * Holds the inputs captured by UpdateSurfaceContent and is invoked as a Function2 with the
 * Composer and a change mask; the two int fields feed bit masks for the child calls rather than
 * display data.
 */
public final class UpdatePanelContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Selector of the package to bring into view; when it or updateState is null the whole scroll
     * calculation is bypassed.
     */
    public final PackageSelector packageRef;
    public final UpdateStatus updateState;
    /**
     * Banner size class; null makes the banner height 0 in the height estimate, and the value is
     * passed on to PackageList unchanged.
     */
    public final AdSize sizeClass;
    public final Boolean visible;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onCancel;
    /**
     * Used only as the change mask changedFlags; its bit groups are shifted into the masks given
     * to PackageList and BottomActions.
     */
    public final int selectedIndex;
    public final String title;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRetry;
    public final kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onSelect;
    public final kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onDetails;
    /**
     * Shifted left by 18 and masked with 0x380000, so bits 1 to 3 of this value become bits 19 to
     * 21 of the PackageList mask.
     */
    public final int flags;

    @Override
    public Object invoke(Object o, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Skips only when the low mask bits equal 2 and the composer allows skipping. Example: a
        // mask of 2 gives 2 & 0xb = 2, 2 ^ 2 = 0, so the body is skipped; a mask of 3 gives 3 ^ 2
        // = 1 and the body runs.
        if ((((Number) o2).intValue() & 0xb ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Called before any branch so it keeps the same position on every composition; initial
            // offset 0. The same state drives the inner verticalScroll, BottomActions and
            // ScrollToPackageEffect.
            ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            if (this.packageRef != null && this.updateState != null) {
                composer.startReplaceableGroup(-1080767457);
                // Remember pattern: on first composition the slot is empty, so a
                // MutableState(false) with structural equality is stored; later compositions get
                // the same instance back, so the flag survives recomposition.
                composer.startReplaceableGroup(-3687241);
                kotlin.jvm.functions.Function3 composerHook = null;
                Object remembered = composer.rememberedValue();
                if (remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                    composer.updateRememberedValue(remembered);
                }
                composer.endReplaceableGroup();
                MutableState scrolled = (MutableState) remembered;
                // Scroll once so that the selected package row is visible when the content is taller than the screen.
                if (!(Boolean) scrolled.getValue()) {
                    composer.startReplaceableGroup(-1080767334);
                    // Finds the index of the first database row whose selectors contain
                    // packageRef, or -1 when none does; later rows listing the same selector are
                    // not considered.
                    List<PackageRow> databaseRows = this.updateState.databaseRows;
                    PackageSelector selector = this.packageRef;
                    Iterator<PackageRow> iterator = databaseRows.iterator();
                    int databaseIndex = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            databaseIndex = -1;
                            break;
                        }
                        if (iterator.next().getSelectors().contains(selector)) {
                            break;
                        }
                        databaseIndex++;
                    }
                    // Same search over map rows, run even when a database row already matched; the
                    // database result wins below.
                    List<PackageRow> mapRows = this.updateState.mapRows;
                    PackageSelector selector1 = this.packageRef;
                    Iterator<PackageRow> iterator2 = mapRows.iterator();
                    int mapIndex = 0;
                    while (true) {
                        if (!iterator2.hasNext()) {
                            mapIndex = -1;
                            break;
                        }
                        if (iterator2.next().getSelectors().contains(selector1)) {
                            break;
                        }
                        mapIndex++;
                    }
                    // Turns the match into a position counted from the top of the list, with one
                    // extra slot ahead of the database rows and one more between the two groups.
                    // Example: database index 0 gives 1; with 3 database rows and map index 2 it
                    // is 3 + 1 + 1 + 2 = 7. No match gives -1 and no scrolling.
                    int rowIndex;
                    if (databaseIndex != -1) {
                        rowIndex = databaseIndex + 1;
                    } else if (mapIndex != -1) {
                        rowIndex = this.updateState.databaseRows.size() + 1 + 1 + mapIndex;
                    } else {
                        rowIndex = -1;
                    }
                    if (rowIndex != -1) {
                        composer.startReplaceableGroup(-1080766707);
                        int bannerHeight;
                        // The banner height comes from the ads service for the current Context and
                        // size class; consuming LocalContext here makes this composition read that
                        // local.
                        if (this.sizeClass != null) {
                            composer.startReplaceableGroup(-1080766541);
                            AdsHelper companion = AdsHelper.INSTANCE;
                            ProvidableCompositionLocal<Context> localContext = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext();
                            kotlin.jvm.functions.Function3 contextHook = null;
                            Context context = composer.consume(localContext);
                            AdSize sizeClass = this.sizeClass;
                            Intrinsics.checkNotNullParameter(context, "context");
                            Intrinsics.checkNotNullParameter(sizeClass, "sizeClass");
                            bannerHeight = AdsHelper.getAdsService().getHeight(context, sizeClass);
                            composer.endReplaceableGroup();
                        } else {
                            // Empty group so the no-banner branch still occupies a group with its
                            // own key.
                            composer.startReplaceableGroup(855977209);
                            composer.endReplaceableGroup();
                            bannerHeight = 0;
                        }
                        // Estimated height down to the selected row: 64 per row position plus 56,
                        // 180 and the banner height. Example: rowIndex 7 with a banner of 50 gives
                        // 448 + 286 = 734.
                        float requiredHeight = (float) 64 * rowIndex + ((float) 56 + 180 + bannerHeight);
                        ProvidableCompositionLocal<Configuration> localConfiguration = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration();
                        kotlin.jvm.functions.Function3 configurationHook = null;
                        // Configuration.screenHeightDp is used as the scale, so the estimate is
                        // compared in dp.
                        float screenHeight = composer.consume(localConfiguration).screenHeightDp;
                        // Scrolls only when the estimate passes 66% of the screen height. Example:
                        // a screen of 800 gives a limit of 528, so 734 triggers the scroll and 500
                        // does not.
                        if (Float.compare(requiredHeight, 0.66F * screenHeight) > 0) {
                            composer.startReplaceableGroup(-1080766225);
                            androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
                            // The offset is the estimate minus 60% of the screen height, each
                            // converted with ComposeJava.toPx at the current density, then
                            // rounded. Example: 734 - 480 = 254 dp before conversion.
                            int offset = kotlin.math.MathKt.roundToInt(ComposeJava.toPx(density, requiredHeight) - ComposeJava.toPx(density, screenHeight * 0.6F));
                            kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
                            Integer offsetValue = offset;
                            // The effect lambda is rebuilt when the scroll state, the offset or
                            // the flag state object has changed; otherwise the remembered one is
                            // reused.
                            composer.startReplaceableGroup(-3686095);
                            boolean scrollStateChanged = composer.changed(scrollState);
                            boolean changed = composer.changed(offsetValue) | scrollStateChanged | composer.changed(scrolled);
                            Object effect = composer.rememberedValue();
                            if (changed || effect == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                                effect = new ScrollToPackageEffect(scrollState, offset, scrolled, null);
                                composer.updateRememberedValue(effect);
                            }
                            composer.endReplaceableGroup();
                            // Keyed on Unit, so LaunchedEffect starts its coroutine once when it
                            // enters composition and does not restart it when a new effect lambda
                            // is remembered later.
                            EffectsKt.LaunchedEffect(unitValue, (kotlin.jvm.functions.Function2) effect, composer, 0);
                        } else {
                            // Each branch that does not scroll opens an empty group so the end
                            // call that follows stays paired.
                            composer.startReplaceableGroup(-1080765709);
                        }
                        composer.endReplaceableGroup();
                    } else {
                        composer.startReplaceableGroup(-1080765683);
                    }
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(-1080765661);
                }
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1080765643);
            }
            composer.endReplaceableGroup();
            // From here the layout is an inlined Box(rootModifier) that contains a second Box;
            // fields are copied into locals first.
            androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier rootModifier = androidx.compose.ui.ComposedModifierKt.composed(SizeKt.fillMaxSize(modifier, 1.0F), androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), new ComposedPaddingModifier(true, true, true));
            Boolean visible = this.visible;
            kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss = this.onDismiss;
            kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = this.onConfirm;
            kotlin.jvm.functions.Function0<kotlin.Unit> onCancel = this.onCancel;
            // changedFlags is the caller's change mask for this panel, read from the field named
            // selectedIndex.
            int changedFlags = selectedIndex;
            UpdateStatus status = this.updateState;
            PackageSelector selector = this.packageRef;
            AdSize sizeClass = this.sizeClass;
            String title = this.title;
            kotlin.jvm.functions.Function0<kotlin.Unit> onRetry = this.onRetry;
            kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onSelect = this.onSelect;
            kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit> onDetails = this.onDetails;
            int flags = this.flags;
            composer.startReplaceableGroup(-1990474327);
            kotlin.jvm.functions.Function3 layoutHook = null;
            androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            // Top-start alignment with propagateMinConstraints false, the same policy the inner
            // Box uses.
            androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density density = composer.consume(localDensity);
            ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> content = androidx.compose.ui.layout.LayoutKt.materializerOf(rootModifier);
            // invalidApplier is expected to throw; the layout node can only be emitted under an
            // Applier.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first insertion a new layout node is created from the ComposeUiNode constructor;
            // on recomposition the existing node is reused and only its properties are updated.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            Intrinsics.checkNotNullParameter(composer, "composer");
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.layout.MeasurePolicy, kotlin.Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJava.updaterSet(composer, measurePolicy, setMeasurePolicy);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, kotlin.Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(composer, density, setDensity);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, kotlin.Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
            composer.enableReusing();
            // Materializing the modifier lets composed modifiers, such as the padding one, run
            // within this node's composition.
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer zero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) content).invoke(updater, composer, zero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // The scrolling Box takes the outer Box's size through matchParentSize, so its height
            // is bounded and verticalScroll can scroll the content; scrolling is enabled and not
            // reversed.
            androidx.compose.ui.Modifier scrollModifier = boxScope.matchParentSize(ScrollKt.verticalScroll(modifier, scrollState, true, null, false));
            composer.startReplaceableGroup(-1990474327);
            androidx.compose.ui.layout.MeasurePolicy innerMeasurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density innerDensity = composer.consume(localDensity);
            androidx.compose.ui.unit.LayoutDirection innerLayoutDirection = composer.consume(localLayoutDirection);
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> innerContent = androidx.compose.ui.layout.LayoutKt.materializerOf(scrollModifier);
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
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) innerContent).invoke(innerUpdater, composer, innerZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            // Backdrop is composed before PackageList, so in Box stacking order PackageList draws
            // above it.
            UpdateComposables.Backdrop(boxScope, composer, 6);
            // The caller mask packs three bits per parameter after the lowest bit; these shifts
            // move each group to the slot of the child's matching parameter position.
            int shifted3 = changedFlags >> 3;
            int shifted9 = changedFlags >> 9;
            int shifted12 = changedFlags >> 12;
            // Example: bits 0x380 of changedFlags shift right by 3 to 0x70 and pass the 0x70 mask,
            // landing in the slot of PackageList's second parameter.
            UpdateComposables.PackageList(status, selector, sizeClass, title, onRetry, onSelect, onDetails, composer,
                    shifted3 & 0x1c00 | (shifted3 & 0x70 | 8 | shifted3 & 0x380) | shifted9 & 0xe000 | 0x70000 & shifted12 | 0x380000 & flags << 18);
            // Closes the inner Box's groups and node, so BottomActions below becomes a child of
            // the outer Box and sits outside the scrolling area.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // BottomActions reads the same ScrollState; its mask keeps bits 0x70 of changedFlags
            // in place and takes the other groups shifted down by 9 and 12.
            UpdateComposables.BottomActions(scrollState, visible, onDismiss, onConfirm, onCancel, composer,
                    changedFlags & 0x70 | shifted9 & 0x380 | shifted9 & 0x1c00 | shifted12 & 0xe000);
            // Closes the outer Box; these ends mirror the opening calls of the layout code in
            // reverse order.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        return kotlin.Unit.INSTANCE;
    }

    public UpdatePanelContent(PackageSelector packageRef, UpdateStatus updateState, AdSize sizeClass, Boolean visible,
            kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm, kotlin.jvm.functions.Function0<kotlin.Unit> onCancel, int selectedIndex,
            String title, kotlin.jvm.functions.Function0<kotlin.Unit> onRetry, kotlin.jvm.functions.Function1<? super PackageRow, kotlin.Unit> onSelect,
            kotlin.jvm.functions.Function1<? super PackageRow, kotlin.Unit> onDetails, int flags) {
        // Arity 2: the Composer and its change mask.
        super(2);
        this.packageRef = packageRef;
        this.updateState = updateState;
        this.sizeClass = sizeClass;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.selectedIndex = selectedIndex;
        this.title = title;
        this.onRetry = onRetry;
        // The functions declared to accept any supertype of PackageRow are stored under the
        // narrower type through an unchecked cast.
        this.onSelect = (kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit>) onSelect;
        this.onDetails = (kotlin.jvm.functions.Function1<PackageRow, kotlin.Unit>) onDetails;
        this.flags = flags;
    }
}
