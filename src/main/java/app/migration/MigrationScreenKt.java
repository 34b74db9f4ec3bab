package app.migration;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;

import app.compose.ComposeJava;
import androidx.compose.material.ColorsKt;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;

import androidx.compose.ui.graphics.ColorKt;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the two composables as static methods; it keeps no state of its own, and everything shown
 * comes from the arguments, the theme and resources.
 */
public final class MigrationScreenKt {
    /**
     * Renders the whole screen in one composition pass. countdown controls the postpone button:
     * only exactly 0 enables it, a positive value also appears in its label, and a negative value
     * leaves it disabled with the plain label. installed and opened choose the step badges and
     * which step buttons appear. The five callbacks are handed to click handlers rather than
     * called while composing. changed carries the caller's knowledge of the arguments, three bits
     * per argument starting at bit 1, with bit 0 kept apart.
     */
    public static final void MigrationScreen(int countdown, boolean installed, boolean opened,
            kotlin.jvm.functions.Function0<Unit> onInstallClick, kotlin.jvm.functions.Function0<Unit> onOpenAppClick, kotlin.jvm.functions.Function0<Unit> onDeleteAppClick,
            kotlin.jvm.functions.Function0<Unit> onMoreInfoClick, kotlin.jvm.functions.Function0<Unit> onPostponeClick, androidx.compose.runtime.Composer parentComposer, int changed) {
        // dirty starts as the caller's bits; each argument slot the caller left at zero is filled
        // below by asking the composer whether the value differs from the previous pass.
        int dirty = changed;
        // The null checks run before startRestartGroup, so a null callback throws before any group
        // is opened and cannot leave the group structure unbalanced.
        Intrinsics.checkNotNullParameter(onInstallClick, "onInstallClick");
        Intrinsics.checkNotNullParameter(onOpenAppClick, "onOpenAppClick");
        Intrinsics.checkNotNullParameter(onDeleteAppClick, "onDeleteAppClick");
        Intrinsics.checkNotNullParameter(onMoreInfoClick, "onMoreInfoClick");
        Intrinsics.checkNotNullParameter(onPostponeClick, "onPostponeClick");
        // Opens the restart group that endRestartGroup closes at the very end; every path in
        // between, skipping or not, must leave the groups it opens balanced.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(-928084852);
        kotlin.jvm.functions.Function3 invocation = null;
        // Record which parameters changed since the last composition
        if ((changed & 0xe) == 0) {
            // countdown owns bits 1-3. A changed value stores 4 (bit 2) and an unchanged one
            // stores 2 (bit 1); ORing with changed keeps whatever the caller already set in other
            // slots.
            dirty = (composer.changed(countdown) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            // installed owns bits 4-6, so the same two answers become 32 and 16; each later
            // argument moves three bits further left (opened 256/128, and so on).
            dirty |= composer.changed(installed) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(opened) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            // The four click callbacks occupy bits 10-12, 13-15, 16-18 and 19-21. The step lambdas
            // and the footer later shift these bits down to pass each callback's state to the
            // Button that receives it.
            dirty |= composer.changed(onInstallClick) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.changed(onOpenAppClick) ? 16384 : 8192;
        }
        if ((0x70000 & changed) == 0) {
            dirty |= composer.changed(onDeleteAppClick) ? 131072 : 65536;
        }
        if ((0x380000 & changed) == 0) {
            dirty |= composer.changed(onMoreInfoClick) ? 1048576 : 524288;
        }
        // onPostponeClick, the eighth argument, fills bits 22-24; dirtyFlags is the finished mask
        // used both for the skip test and for forwarding to child calls.
        int dirtyFlags = (0x1c00000 & changed) == 0 ? dirty | (composer.changed(onPostponeClick) ? 8388608 : 4194304) : dirty;
        // Skip the body when nothing changed and recomposition may be skipped
        if ((0x16db6db & dirtyFlags ^ 0x492492) == 0 && composer.getSkipping()) {
            // Skipping leaves the previously emitted output in place and moves to the end of the
            // group, so endRestartGroup below still pairs with startRestartGroup.
            composer.skipToGroupEnd();
        } else {
            // The scroll state starts at offset 0 and is remembered, so the user's scroll position
            // survives recomposition.
            ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);
            androidx.compose.ui.Modifier companion = androidx.compose.ui.Modifier.Companion;
            // The outer column fills the available size and scrolls vertically, with scrolling
            // enabled, no custom fling behavior and no reversed direction.
            androidx.compose.ui.Modifier scrollModifier = ScrollKt.verticalScroll(SizeKt.fillMaxSize(companion, 1.0F), scrollState, true, null, false);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // Center arrangement is shared by the outer column and the icon row, so short content
            // sits in the middle of the screen and the three icons sit in the middle of their row.
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical contentArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            composer.startReplaceableGroup(-1113031299);
            // The column arranges children centered along its height and aligns them to the start
            // edge; the children that must be horizontally centered call align one by one below.
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(contentArrangement, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            // Density and layout direction are read from composition locals and pushed into every
            // layout node created here, so measurement follows the current screen and locale
            // direction.
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density density = composer.consume(localDensity);
            ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(localLayoutDirection);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> columnContent = LayoutKt.materializerOf(scrollModifier);
            // Layout nodes can only be emitted through an Applier; invalidApplier throws, and
            // throw null only tells Java that this branch never continues.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            // On the first composition (inserting) a new node is built from nodeFactory; on later
            // passes the node already at this position is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // The three updaterSet calls run between disableReusing and enableReusing, in the same
            // order for every node in this file.
            composer.disableReusing();
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            // Pushes the column's measure policy, then density, then layout direction into the
            // node that was just created or reused.
            ComposeJava.updaterSet(composer, columnPolicy, setMeasurePolicy);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(composer, density, setDensity);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater columnUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer columnGroup = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) columnContent).invoke(columnUpdater, composer, columnGroup);
            // These two groups stay open for all of the column's children and are closed together
            // with the column's endNode at the end of the else branch.
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            // The icon row spans the full width, so the shared center arrangement puts the icons
            // in the middle of the screen.
            androidx.compose.ui.Modifier fullWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            float spacing = 16;
            // The row's padding is built from spacing (16) with the other three values 0.
            androidx.compose.ui.Modifier iconRowModifier = ComposeJava.padding(fullWidth, 0.0F, spacing, 0.0F, 0.0F, 13);
            androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            composer.startReplaceableGroup(-1989997546);
            // The row centers its children horizontally and vertically, so the 80-size icons and
            // the 24-size arrow line up on one axis.
            MeasurePolicy iconRowPolicy = RowKt.rowMeasurePolicy(contentArrangement, verticalAlignment, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density iconRowDensity = composer.consume(localDensity);
            androidx.compose.ui.unit.LayoutDirection iconRowLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> iconRowContent = LayoutKt.materializerOf(iconRowModifier);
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
            ComposeJava.updaterSet(composer, iconRowPolicy, setMeasurePolicy);
            ComposeJava.updaterSet(composer, iconRowDensity, setDensity);
            ComposeJava.updaterSet(composer, iconRowLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater iconRowUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer iconRowGroup = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) iconRowContent).invoke(iconRowUpdater, composer, iconRowGroup);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-326682743);
            // Both app icons use this size of 80, so they match on either side of the arrow.
            float iconSize = 80;
            androidx.compose.ui.Modifier launcherIconModifier = ComposeJava.size(companion, iconSize);
            // Draws the first icon with no content description; the trailing 440 and 120 are
            // bitmasks handed on to Image unchanged.
            ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.mipmap.ic_launcher_flat, composer, 0), null, launcherIconModifier,
                    null, null, 0.0F, null, composer, 440, 120);
            // The arrow gets a padding built from spacing and 8 and sits in a 24-size box, so it
            // keeps a gap from both neighboring icons.
            androidx.compose.ui.Modifier arrowModifier = ComposeJava.size(ComposeJava.padding(companion, spacing, 0.0F, 8, 0.0F, 10), 24);
            androidx.compose.ui.graphics.painter.Painter arrowPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_migration_arrow_24dp, composer, 0);
            kotlin.jvm.functions.Function3 arrowInvocation = null;
            // The arrow's tint is the error color of the current theme, read from the colors
            // composition local.
            long arrowColor = ComposeJava.error(composer.consume(ColorsKt.getLocalColors()));
            ColorFilter filter;
            // From API 29 on, the tint is made through tintColorFilter; older versions build a
            // PorterDuffColorFilter from the ARGB value. Both paths use the same mode index 5, so
            // the arrow should look the same on every version.
            if (Build.VERSION.SDK_INT >= 29) {
                filter = ComposeJava.tintColorFilter(arrowColor, 5);
            } else {
                int argb = ComposeJava.toArgb(arrowColor);
                PorterDuff.Mode mode = ComposeJava.toPorterDuffMode(5);
                filter = new PorterDuffColorFilter(argb, mode);
            }
            // The platform filter is converted to a Compose ColorFilter before being handed to
            // Image.
            ImageKt.Image(arrowPainter, null, arrowModifier, null, null, 0.0F, androidx.compose.ui.graphics.AndroidColorFilter_androidKt.asComposeColorFilter(filter), composer, 440, 56);
            androidx.compose.ui.Modifier appIconModifier = ComposeJava.size(companion, iconSize);
            ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.mipmap.ic_menetrend_round, composer, 0), null,
                    appIconModifier, null, null, 0.0F, null, composer, 440, 120);
            // Closes the row's two inner groups, ends the row node, then closes the two groups
            // opened before the row was created, in reverse order of opening.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // The title is padded by spacing (16).
            androidx.compose.ui.Modifier titlePadding = ComposeJava.padding(companion, spacing);
            androidx.compose.ui.Alignment.Horizontal horizontalAlignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            Intrinsics.checkNotNullParameter(titlePadding, "<this>");
            Intrinsics.checkNotNullParameter(horizontalAlignment, "alignment");
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> titleInspector = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> titleAlignInspector = InspectableValueKt.getNoInspectorInfo();
            // align with CenterHorizontally overrides the column's start alignment for this child
            // only; the divider, the footer and the postpone button repeat the same step.
            androidx.compose.ui.Modifier titleModifier = ColumnScopeInstance.INSTANCE.align(titlePadding, horizontalAlignment);
            // The title string is formatted with the app name string as its only argument; both
            // strings are looked up again on every pass.
            ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_title,
                    new Object[]{androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.app_name, composer, 0)}, composer, 0),
                    titleModifier, 0L, 0L, null, null, null, 0L, null, 3, 0L, 0, false, 0, null, null,
                    composer, 1073741824, 64, 65020);
            // flags holds dirtyFlags for the step lambdas below, which shift it to pass each
            // callback's change bits to its Button.
            int flags = dirtyFlags;
            // Content of step 1: always shows the step title and, only while the app is not
            // installed, a spacer and the install button. Each branch opens a replaceable group
            // with its own key, and the single end call after the if closes whichever one was
            // opened. This lets the composer tell the with-button and without-button shapes apart.
            final class InstallStep extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    ColumnScope scope = (ColumnScope) scopeArg;
                    androidx.compose.runtime.Composer stepComposer = (androidx.compose.runtime.Composer) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$TodoBlock");
                    if ((intValue & 0x51 ^ 0x10) == 0 && stepComposer.getSkipping()) {
                        stepComposer.skipToGroupEnd();
                    } else {
                        ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_step_1_title,
                                stepComposer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                null, stepComposer, 0, 64, 65534);
                        // The install button appears only before installation; once installed is
                        // true, this step shows only its text and a check badge.
                        if (!installed) {
                            stepComposer.startReplaceableGroup(1793492641);
                            androidx.compose.ui.Modifier.Companion modifierFlag = androidx.compose.ui.Modifier.Companion;
                            androidx.compose.foundation.layout.SpacerKt.Spacer(ComposeJava.height(androidx.compose.ui.Modifier.Companion, 8), stepComposer, 6);
                            kotlin.jvm.functions.Function0<Unit> onClick = onInstallClick;
                            MigrationButtons lambdas = MigrationButtons.INSTANCE;
                            // flags >> 9 & 0xe moves onInstallClick's bits 10-12 into Button's
                            // first slot, bits 1-3. For example, an unchanged callback's 1024 (bit
                            // 10) becomes 2.
                            androidx.compose.material.ButtonKt.Button(onClick, null, false, null, null, null, null, null, null,
                                    MigrationButtons.installButton, stepComposer, flags >> 9 & 0xe, 510);
                        } else {
                            // The empty branch still opens its own group so the shared end call
                            // stays paired.
                            stepComposer.startReplaceableGroup(1793492893);
                        }
                        stepComposer.endReplaceableGroup();
                    }
                    return Unit.INSTANCE;
                }

                public InstallStep() {
                    super(3);
                }
            }
            TodoBlock(installed, "1.", (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892367, true, new InstallStep()), composer,
                    flags >> 3 & 0xe | 0x1b0);
            // Content of step 2: shows its title and the open-app button only between installation
            // and the first open.
            final class OpenAppStep extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    ColumnScope scope = (ColumnScope) scopeArg;
                    androidx.compose.runtime.Composer stepComposer = (androidx.compose.runtime.Composer) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$TodoBlock");
                    if ((intValue & 0x51 ^ 0x10) == 0 && stepComposer.getSkipping()) {
                        stepComposer.skipToGroupEnd();
                    } else {
                        ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_step_2_title,
                                stepComposer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                null, stepComposer, 0, 64, 65534);
                        // Once opened is true, the button disappears even though installed stays
                        // true; before installation it is also hidden, so at most one of the
                        // install and open buttons is shown at a time.
                        if (installed && !opened) {
                            stepComposer.startReplaceableGroup(1793493083);
                            androidx.compose.ui.Modifier.Companion modifierFlag = androidx.compose.ui.Modifier.Companion;
                            androidx.compose.foundation.layout.SpacerKt.Spacer(ComposeJava.height(androidx.compose.ui.Modifier.Companion, 8), stepComposer, 6);
                            kotlin.jvm.functions.Function0<Unit> onClick = onOpenAppClick;
                            MigrationButtons lambdas = MigrationButtons.INSTANCE;
                            // flags >> 12 & 0xe moves onOpenAppClick's bits 13-15 into Button's
                            // first slot.
                            androidx.compose.material.ButtonKt.Button(onClick, null, false, null, null, null, null, null, null,
                                    MigrationButtons.launchButton, stepComposer, flags >> 12 & 0xe, 510);
                        } else {
                            stepComposer.startReplaceableGroup(1793493334);
                        }
                        stepComposer.endReplaceableGroup();
                    }
                    return Unit.INSTANCE;
                }

                public OpenAppStep() {
                    super(3);
                }
            }
            TodoBlock(opened, "2.", (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892954, true, new OpenAppStep()), composer,
                    flags >> 6 & 0xe | 0x1b0);
            // Content of step 3: its text is formatted with the app name, and the uninstall button
            // is offered whenever the app is installed.
            final class DeleteAppStep extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    ColumnScope scope = (ColumnScope) scopeArg;
                    androidx.compose.runtime.Composer stepComposer = (androidx.compose.runtime.Composer) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$TodoBlock");
                    if ((intValue & 0x51 ^ 0x10) == 0 && stepComposer.getSkipping()) {
                        stepComposer.skipToGroupEnd();
                    } else {
                        ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_step_3_title,
                                new Object[]{androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.app_name,
                                        stepComposer, 0)}, stepComposer, 0),
                                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                                stepComposer, 0, 64, 65534);
                        // Unlike the open button, this one does not depend on opened, so after
                        // installation the screen can show the open and uninstall buttons
                        // together.
                        if (installed) {
                            stepComposer.startReplaceableGroup(1793493533);
                            androidx.compose.ui.Modifier.Companion modifierFlag = androidx.compose.ui.Modifier.Companion;
                            androidx.compose.foundation.layout.SpacerKt.Spacer(ComposeJava.height(androidx.compose.ui.Modifier.Companion, 8), stepComposer, 6);
                            kotlin.jvm.functions.Function0<Unit> onClick = onDeleteAppClick;
                            MigrationButtons lambdas = MigrationButtons.INSTANCE;
                            // flags >> 15 & 0xe moves onDeleteAppClick's bits 16-18 into Button's
                            // first slot.
                            androidx.compose.material.ButtonKt.Button(onClick, null, false, null, null, null, null, null, null,
                                    MigrationButtons.uninstallButton, stepComposer, flags >> 15 & 0xe,
                                    510);
                        } else {
                            stepComposer.startReplaceableGroup(1793493789);
                        }
                        stepComposer.endReplaceableGroup();
                    }
                    return Unit.INSTANCE;
                }

                public DeleteAppStep() {
                    super(3);
                }
            }
            // Step 3 is never marked done, so its badge always shows "3.". 438 is 0x1b6, which is
            // 0x1b0 plus 6, putting the same fixed value 3 into the slot of the literal false.
            TodoBlock(false, "3.", (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819893289, true, new DeleteAppStep()), composer, 438);
            androidx.compose.ui.Modifier dividerWidth = SizeKt.fillMaxWidth(companion, 1.0F);
            float sideSpacing = 32;
            // The divider spans the full width with padding values 32, 16, 32 and 8, so it stops
            // short of both screen edges.
            androidx.compose.ui.Modifier dividerPadding = ComposeJava.padding(dividerWidth, sideSpacing, spacing, sideSpacing, 8);
            Intrinsics.checkNotNullParameter(dividerPadding, "<this>");
            Intrinsics.checkNotNullParameter(horizontalAlignment, "alignment");
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> dividerInspector = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> dividerAlignInspector = InspectableValueKt.getNoInspectorInfo();
            // Places the divider, horizontally centered, between the steps and the footer.
            ComposeJava.divider(ColumnScopeInstance.INSTANCE.align(dividerPadding, horizontalAlignment), 0L, 0.0F, 0.0F, composer, 0,
                    14);
            // The footer is padded with sideSpacing (32) and spacing (16), then centered like the
            // title.
            androidx.compose.ui.Modifier footerPadding = ComposeJava.padding(companion, sideSpacing, spacing);
            Intrinsics.checkNotNullParameter(footerPadding, "<this>");
            Intrinsics.checkNotNullParameter(horizontalAlignment, "alignment");
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> footerInspector = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> footerAlignInspector = InspectableValueKt.getNoInspectorInfo();
            androidx.compose.ui.Modifier footerModifier = ColumnScopeInstance.INSTANCE.align(footerPadding, horizontalAlignment);
            // composer.changed must run on every pass, even when the old handler is kept, because
            // it records the current callback for the next comparison. The group brackets this
            // remember slot so it keeps its place in the composition.
            composer.startReplaceableGroup(-3686930);
            boolean moreInfoChanged = composer.changed(onMoreInfoClick);
            Object moreInfoAction = composer.rememberedValue();
            // Reuse the remembered click handler unless the callback changed
            if (moreInfoChanged || moreInfoAction == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Wraps onMoreInfoClick as captured when the wrapper is made. Because a new
                // wrapper is created whenever that callback changes, the captured callback is
                // always the current one.
                final class MoreInfoClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    @Override
                    public Object invoke() {
                        onMoreInfoClick.invoke();
                        return Unit.INSTANCE;
                    }

                    public MoreInfoClick() {
                        super(0);
                    }
                }
                moreInfoAction = new MoreInfoClick();
                composer.updateRememberedValue(moreInfoAction);
            }
            composer.endReplaceableGroup();
            // The remembered handler makes the whole footer text the tap target; passing the same
            // instance between passes keeps the clickable modifier equal.
            androidx.compose.ui.Modifier clickableFooter = ComposeJava.clickable(footerModifier, false, null, null, (kotlin.jvm.functions.Function0) moreInfoAction, 7);
            String footerText = androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_footer, composer, 0);
            long footerFontSize = androidx.compose.ui.unit.TextUnitKt.getSp(15);
            kotlin.jvm.functions.Function3 footerInvocation = null;
            // The footer color starts from the theme's error color and passes through colorCopy
            // with 0.5 as its first value. The text is set at 15 sp.
            ComposeJava.text(footerText, clickableFooter, ComposeJava.colorCopy(ComposeJava.error(composer.consume(ColorsKt.getLocalColors())), 0.5F, 0.0F, 0.0F, 0.0F, 14),
                    footerFontSize, null, null, null, 0L, null, 3, 0L, 0, false, 0, null, null, composer,
                    1073744896, 64, 65008);
            Intrinsics.checkNotNullParameter(companion, "<this>");
            Intrinsics.checkNotNullParameter(horizontalAlignment, "alignment");
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> buttonInspector = InspectableValueKt.getNoInspectorInfo();
            kotlin.jvm.functions.Function1<InspectorInfo, Unit> buttonAlignInspector = InspectableValueKt.getNoInspectorInfo();
            // Centers the postpone button horizontally in the column.
            androidx.compose.ui.Modifier buttonAlignment = ColumnScopeInstance.INSTANCE.align(androidx.compose.ui.Modifier.Companion, horizontalAlignment);
            companion.then(buttonAlignment);
            // Colors come from textButtonColors, so the postpone action is drawn in text-button
            // colors.
            androidx.compose.material.ButtonColors buttonColors = ComposeJava.textButtonColors(0L, 0L, 0L, composer, 0, 7);
            // Only exactly 0 enables the button: 3 gives a disabled button with a counted label,
            // and -1 gives a disabled button with the plain label.
            boolean buttonEnabled = countdown == 0;
            // Label of the postpone button: while countdown is positive, it shows a formatted
            // string containing the remaining count; otherwise it shows the plain string. The two
            // branches use different group keys, like the step lambdas.
            final class PostponeLabel extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                @Override
                public Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
                    RowScope scope = (RowScope) scopeArg;
                    androidx.compose.runtime.Composer labelComposer = (androidx.compose.runtime.Composer) composerArg;
                    int intValue = ((Number) changedArg).intValue();
                    Intrinsics.checkNotNullParameter(scope, "$this$Button");
                    if ((intValue & 0x51 ^ 0x10) == 0 && labelComposer.getSkipping()) {
                        labelComposer.skipToGroupEnd();
                    } else {
                        String buttonLabel;
                        // For example, countdown 5 formats migration_button_later_fmt with 5,
                        // while 0 or any negative value falls through to migration_button_later.
                        if (countdown > 0) {
                            labelComposer.startReplaceableGroup(1793494808);
                            buttonLabel = androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_button_later_fmt,
                                    new Object[]{countdown}, labelComposer, 0);
                        } else {
                            labelComposer.startReplaceableGroup(1793494904);
                            buttonLabel = androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.migration_button_later,
                                    labelComposer, 0);
                        }
                        labelComposer.endReplaceableGroup();
                        ComposeJava.text(buttonLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                null, labelComposer, 0, 64, 65534);
                    }
                    return Unit.INSTANCE;
                }

                public PostponeLabel() {
                    super(3);
                }
            }
            // flags >> 21 & 0xe moves onPostponeClick's bits 22-24 into Button's first slot, ORed
            // with fixed bits for the other arguments passed here.
            androidx.compose.material.ButtonKt.Button(onPostponeClick, buttonAlignment, buttonEnabled, null, null, null, null, buttonColors, null,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819891188, true, new PostponeLabel()), composer,
                    flags >> 21 & 0xe | 0x30006000, 360);
            // Closes the outer column's two groups, ends its node, then closes the two groups
            // opened before the column, mirroring the start of the else branch.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Closing the restart group may return a scope. When it does, the lambda below is
        // registered so the runtime can run this function again on its own.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // Replays MigrationScreen with the captured arguments and changed | 1. Bit 0 survives
            // the skip mask but is absent from 0x492492, so a restarted call never skips its body.
            final class RestartMigrationScreen extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer restartComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    MigrationScreenKt.MigrationScreen(countdown, installed, opened, onInstallClick, onOpenAppClick,
                            onDeleteAppClick, onMoreInfoClick, onPostponeClick, restartComposer, changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartMigrationScreen() {
                    super(2);
                }
            }
            restartScope.updateScope(new RestartMigrationScreen());
        }
    }

    /**
     * Draws one step as a row padded by 24: a badge box on the left, then a column holding the
     * caller's content. done chooses between a tinted check icon and the label text in the badge.
     * changed uses bits 1-3 for done, 4-6 for label and 7-9 for content.
     */
    public static final void TodoBlock(boolean done, String label,
            kotlin.jvm.functions.Function3<? super ColumnScope, ? super androidx.compose.runtime.Composer, ? super Integer, Unit> content, androidx.compose.runtime.Composer parentComposer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(content, "content");
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(691829304);
        kotlin.jvm.functions.Function3 invocation = null;
        // The three slots are filled just as in MigrationScreen: 4, 32 or 256 marks a change, and
        // 2, 16 or 128 marks no change.
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(done) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(label) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(content) ? 256 : 128;
        }
        // 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and the result must equal 0x92 (bits 1, 4, 7).
        // The third step's call passes 438 (0x1b6); masking leaves 0x92, so that row can be
        // skipped whenever the composer allows.
        if ((dirty & 0x2db ^ 0x92) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            // The row is padded by 24.
            androidx.compose.ui.Modifier rowModifier = ComposeJava.padding(companion, 24);
            composer.startReplaceableGroup(-1989997546);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // Start arrangement with top alignment keeps the badge level with the first line of
            // the step text.
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), androidx.compose.ui.Alignment.Companion.getTop(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density density = composer.consume(localDensity);
            ProvidableCompositionLocal<androidx.compose.ui.unit.LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(localLayoutDirection);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> rowContent = LayoutKt.materializerOf(rowModifier);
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
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJava.updaterSet(composer, rowPolicy, setMeasurePolicy);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(composer, density, setDensity);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.LayoutDirection, Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater rowUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer rowGroup = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) rowContent).invoke(rowUpdater, composer, rowGroup);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-326682743);
            // Constrains the badge box through sizeIn, with 40 as its only nonzero value.
            androidx.compose.ui.Modifier badgeModifier = ComposeJava.sizeIn(companion, 40, 0.0F, 0.0F, 0.0F, 14);
            composer.startReplaceableGroup(-1990474327);
            // The badge box stacks its child at the top-start corner and does not pass minimum
            // constraints down to it.
            MeasurePolicy badgePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(androidx.compose.ui.Alignment.Companion.getTopStart(), false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density badgeDensity = composer.consume(localDensity);
            androidx.compose.ui.unit.LayoutDirection badgeLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> badgeContent = LayoutKt.materializerOf(badgeModifier);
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
            ComposeJava.updaterSet(composer, badgePolicy, setMeasurePolicy);
            ComposeJava.updaterSet(composer, badgeDensity, setDensity);
            ComposeJava.updaterSet(composer, badgeLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater badgeUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer badgeGroup = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) badgeContent).invoke(badgeUpdater, composer, badgeGroup);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            // A finished step shows a check mark instead of its number
            if (done) {
                // The check icon is tinted with checkTint through the same API 29 split as the
                // migration arrow.
                composer.startReplaceableGroup(-1232919306);
                androidx.compose.ui.graphics.painter.Painter checkPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_check_circle_24dp, composer, 0);
                long checkColor = theme.ColorsKt.checkTint;
                ColorFilter filter = Build.VERSION.SDK_INT >= 29 ? ComposeJava.tintColorFilter(checkColor, 5)
                        : new PorterDuffColorFilter(ComposeJava.toArgb(checkColor), ComposeJava.toPorterDuffMode(5));
                ImageKt.Image(checkPainter, null, null, null, null, 0.0F, androidx.compose.ui.graphics.AndroidColorFilter_androidKt.asComposeColorFilter(filter), composer, 56, 60);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1232919029);
                // The label gets a small padding. dirty >> 3 & 0xe moves label's bits 4-6 into the
                // text's first slot, and 0x30 fills the slot of the modifier argument.
                ComposeJava.text(label, ComposeJava.padding(companion, 4, 0.0F, 2), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, null, null, composer, dirty >> 3 & 0xe | 0x30, 64, 65532);
                composer.endReplaceableGroup();
            }
            // Closes the badge's two inner groups, ends the box node, then closes its two outer
            // groups.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.startReplaceableGroup(-1113031299);
            // The step column stacks its content from the top, aligned to the start edge.
            MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density columnDensity = composer.consume(localDensity);
            androidx.compose.ui.unit.LayoutDirection columnLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            // The column is built with a plain modifier, so it takes no padding or size of its
            // own.
            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> columnContent = LayoutKt.materializerOf(companion);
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
            ComposeJava.updaterSet(composer, columnPolicy, setMeasurePolicy);
            ComposeJava.updaterSet(composer, columnDensity, setDensity);
            ComposeJava.updaterSet(composer, columnLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater columnUpdater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer columnGroup = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) columnContent).invoke(columnUpdater, composer, columnGroup);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            // Runs the caller's content in column scope. dirty >> 3 & 0x70 moves content's bits
            // 7-9 into bits 4-6, where the step lambdas' 0x51 test reads them, and 6 fills slot 0
            // for the scope receiver.
            content.invoke(ColumnScopeInstance.INSTANCE, composer, dirty >> 3 & 0x70 | 6);
            // Closes the column (two groups, its node, two groups), then the row the same way; the
            // count matches every start call made since the row began.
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
        // As in MigrationScreen, a returned scope gets a lambda that replays this call on its own.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            final class RestartTodoBlock extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    androidx.compose.runtime.Composer restartComposer = (androidx.compose.runtime.Composer) composerArg;
                    ((Number) changedArg).intValue();
                    MigrationScreenKt.TodoBlock(done, label, content, restartComposer, changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartTodoBlock() {
                    super(2);
                }
            }
            restartScope.updateScope(new RestartTodoBlock());
        }
    }
}
