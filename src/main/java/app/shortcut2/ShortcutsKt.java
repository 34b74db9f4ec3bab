/*
 * Draws the shortcuts settings screen with Jetpack Compose. shortcutsScreen wraps its callbacks in
 * the app theme and a window-insets provider and hands them to PreviewContent. content shows a
 * spinner, an unsupported message or, once loaded, header texts, an optional purchase card and
 * three lists of shortcutRow entries under sectionHeader titles; topBar and footer draw the
 * toolbar and the decorative bottom. Most functions open a restart group, compare their arguments
 * through bit masks to decide whether to skip, emit nodes inside strictly nested groups, then
 * register a lambda that calls them again.
 */
package app.shortcut2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import androidx.compose.ui.geometry.OffsetKt;
import app.compose.ComposeJava;
import kotlin.ranges.RangesKt;

import androidx.compose.runtime.internal.ComposableLambda;

import app.compose.LayoutNodes;

import kotlin.Lazy;
import kotlin.Unit;

import androidx.compose.ui.draw.ClipKt;

import com.google.accompanist.drawablepainter.DrawablePainter;
import com.google.accompanist.drawablepainter.EmptyPainter;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.graphics.ImageBitmap;

import androidx.compose.ui.graphics.ColorKt;

import hu.torsalor.menetrend.szeged.R;

import com.google.accompanist.insets.WindowInsetsKt;

import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.material.CheckboxKt;
import androidx.compose.material.MaterialTheme;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.ui.graphics.painter.Painter;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;


import app.shortcut.ShortcutItem;
import shortcuts.ShortcutsState;


import com.google.accompanist.systemuicontroller.SystemUiController;
import com.google.accompanist.systemuicontroller.SystemUiControllerKt;

import androidx.compose.ui.text.font.FontWeight;


import app.theme.AppTheme;

import app.ui.ToolbarKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * No fields: the data comes from the caller's State and callbacks, and remembered values live in
 * the composer.
 */
public final class ShortcutsKt {

    /**
     * Fills the enclosing box with a column: a 150-tall gradient strip, a weighted block in
     * footerBackground that takes the leftover height, then the footer artwork at full width.
     */
    public static final void footer(BoxScope $this$footer, Composer composer, int $changed) {
        Intrinsics.checkNotNullParameter($this$footer, "<this>");
        Composer $composer = composer.startRestartGroup(615947831);
        Function3 groupOperation = null;
        // Bits 1-3 of the mask describe the receiver; when they are 0 the composer decides, giving
        // 4 for changed and 2 for same. The 0xb mask also keeps bit 0, the force flag, so the body
        // is skipped only when the slot reads same (or constant) with no force and the composer
        // allows skipping. For example, $changed 0 with an unchanged receiver gives 2, and 2 ^ 2 =
        // 0, so it skips.
        if (((($changed & 0xe) == 0 ? ($composer.changed($this$footer) ? 4 : 2) | $changed : $changed) & 0xb ^ 2) == 0
                && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            Modifier.Companion modifier = Modifier.Companion;
            // matchParentSize sizes the column to the box without taking part in the box's own
            // measurement, so the footer never enlarges the box it decorates.
            Modifier columnModifier = $this$footer.matchParentSize(modifier);
            $composer.startReplaceableGroup(-1113031299);
            Arrangement arrangement = Arrangement.INSTANCE;
            // Children stack from the top and align to the start edge, so their order in the code
            // is their order on screen.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    $composer, 0);
            $composer.startReplaceableGroup(1376089335);
            Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> content = LayoutKt.materializerOf(
                    columnModifier);
            // A node can only be emitted when the composer has an applier; without one,
            // composition stops here.
            if (!($composer.getApplier() instanceof Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            $composer.startReusableNode();
            // On first composition a new layout node is built; on recomposition the node already
            // in this slot is reused, so the children must be emitted in the same order each time.
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            $composer.disableReusing();
            // Measure policy, density and layout direction go into the node. Density and direction
            // come from the composition locals read above, so a change in either reaches the
            // layout on the next recomposition.
            ComposeJava.updaterSet($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet($composer, density, ComposeUiNode.Companion.getSetDensity());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet($composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
            $composer.enableReusing();
            // The materializer from the column modifier runs with this updater, applying the
            // modifier chain to the node before any child is emitted.
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater($composer);
            Integer zero = 0;
            ((ComposableLambda) (Object) content).invoke(updater, $composer, zero);
            $composer.startReplaceableGroup(2058660585);
            $composer.startReplaceableGroup(276693241);
            // The gradient strip is full width and 150 tall.
            Modifier gradientModifier = ComposeJava.height(SizeKt.fillMaxWidth(modifier, 1.0F), 150);
            Long[] colors = new Long[2];
            MaterialTheme theme = MaterialTheme.INSTANCE;
            // Both gradient colours come from the current theme colours, so a theme change
            // recomposes the strip with new colours.
            long gradientStart = AppTheme.currentColors(theme, $composer).footerGradientStart;
            colors[0] = gradientStart;
            long gradientEnd = AppTheme.currentColors(theme, $composer).footerGradientEnd;
            colors[1] = gradientEnd;
            List list = CollectionsKt.listOf(colors);
            // (4 & 0xe) is 4, so endY is positive infinity. The gradient then runs from (0,0)
            // straight down to the bottom edge of the strip, with the start colour at the top.
            float endY = (4 & 0xe) != 0 ? Float.POSITIVE_INFINITY : 0.0F;
            Intrinsics.checkNotNullParameter(list, "colors");
            long start = OffsetKt.Offset(0.0F, 0.0F);
            long end = OffsetKt.Offset(0.0F, endY);
            Intrinsics.checkNotNullParameter(list, "colors");
            // The gradient is drawn as a plain rectangle at full alpha.
            BoxKt.Box(androidx.compose.foundation.BackgroundKt.background(gradientModifier, ComposeJava.linearGradient(list, start, end, 0),
                    androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape(), 1.0F), $composer, 0);
            Modifier weightBase = SizeKt.fillMaxWidth(modifier, 1.0F);
            // (2 & 2) is 2, so fill is true and the weighted block must take all of its share of
            // the height.
            boolean fill = (2 & 2) != 0;
            Intrinsics.checkNotNullParameter(weightBase, "<this>");
            // The layout weight has to be positive.
            if (!(1.0F > 0.0)) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString().toString();
                throw new IllegalArgumentException(message);
            }
            Function1<InspectorInfo, Unit> noInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
            // This is the only weighted child, so it receives whatever height the column has left
            // after the gradient and the artwork are measured; e.g. with a 600-tall parent and
            // 200-tall artwork it gets 250.
            BoxKt.Box(ComposeJava.background(weightBase.then(new LayoutWeightElement(1.0F, fill)),
                    AppTheme.currentColors(theme, $composer).footerBackground, null, 2), $composer, 0);
            Modifier artworkModifier = SizeKt.fillMaxWidth(modifier, 1.0F);
            // FillWidth scales the artwork to the full width and lets its height follow the aspect
            // ratio. The null description marks the image as decorative for accessibility.
            ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.about_footer_artwork, $composer, 0), null,
                    artworkModifier, null, ContentScale.Companion.getFillWidth(), 0.0F, null, $composer, 440, 104);
            LayoutNodes.endLayout($composer);
        }
        // endRestartGroup returns null when this scope cannot be recomposed alone; otherwise the
        // scope gets a lambda that calls footer again with the same receiver.
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartFooter extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // $changed | 1 sets the force bit, so the repeated call fails the skip test
                    // and redraws even when the receiver is unchanged.
                    ShortcutsKt.footer($this$footer, nestedComposer, $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartFooter() {
                    super(2);
                }
            }
            scope.updateScope(new RestartFooter());
        }
    }

    /**
     * Shows the toolbar with the shortcuts menu title and a 0..1 value telling how far the content
     * has scrolled. Bits 1-3 of $changed describe scrollState and bits 4-6 describe onBackClick.
     */
    public static final void topBar(ScrollState scrollState, Function0<Unit> onBackClick, Composer composer,
            int $changed) {
        Intrinsics.checkNotNullParameter(scrollState, "scrollState");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Composer $composer = composer.startRestartGroup(-644996026);
        Function3 groupOperation = null;
        int $dirty;
        if (($changed & 0xe) == 0) {
            $dirty = ($composer.changed(scrollState) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x70) == 0) {
            // The second parameter uses the same values shifted by three bits: 32 for changed and
            // 16 for same.
            $dirty |= $composer.changed(onBackClick) ? 32 : 16;
        }
        // 0x5b keeps the force bit and the checked bits of both slots; XOR with 0x12 is zero only
        // when both slots read same (or constant) with no force. For example, $dirty 0x12 skips,
        // while 0x14 (scrollState changed) runs the body.
        if (($dirty & 0x5b ^ 0x12) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // Fraction of the first 36 dp that have been scrolled.
            float scrollFraction = RangesKt.coerceIn(
                    ComposeJava.toDp($composer.consume(CompositionLocalsKt.getLocalDensity()), scrollState.getValue()) / 36, 0.0F, 1.0F);
            // The scroll value in pixels is turned into dp, divided by 36 and clamped to 0..1;
            // e.g. at density 2, 54 px scrolled is 27 dp, giving 0.75. $dirty << 6 & 0x1c00 moves
            // onBackClick's slot (bits 4-6) into bits 10-12, the slot of Toolbar's fourth
            // argument, so Toolbar can reuse the comparison.
            ToolbarKt.Toolbar(StringResources_androidKt.stringResource(R.string.menu_shortcuts, $composer, 0), scrollFraction, null,
                    onBackClick, $composer, $dirty << 6 & 0x1c00, 4);
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartTopBar extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // The force bit makes the restarted call redraw the toolbar with the same
                    // scroll state and callback.
                    ShortcutsKt.topBar(scrollState, onBackClick, nestedComposer, $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartTopBar() {
                    super(2);
                }
            }
            scope.updateScope(new RestartTopBar());
        }
    }

    /**
     * Emits one bold 15 sp title from a string resource id, padded by 20, 32, 20 and 4, so each
     * section stands apart from the rows before it.
     */
    public static final void sectionHeader(int stringId, Composer composer, int $changed) {
        Composer $composer = composer.startRestartGroup(-584297302);
        Function3 groupOperation = null;
        // The resource id is an int compared by value, so the title is skipped while the same id
        // comes in and the composer allows skipping.
        if (((($changed & 0xe) == 0 ? ($composer.changed(stringId) ? 4 : 2) | $changed : $changed) & 0xb ^ 2) == 0
                && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The string is looked up each time the body runs, so a new id or a new resource
            // configuration yields the matching text.
            String text = StringResources_androidKt.stringResource(stringId, $composer, 0);
            Modifier.Companion modifierMarker = Modifier.Companion;
            Modifier.Companion modifier = Modifier.Companion;
            float horizontalPadding = 20;
            Modifier padding = ComposeJava.padding(modifier, horizontalPadding, 32, horizontalPadding, 4);
            long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(15);
            FontWeight.Companion fontWeightCompanion = FontWeight.Companion;
            // 3072 sets the slot of the fourth argument, the font size, to the constant marker
            // (value 3), so the text call need not compare that argument.
            ComposeJava.text(text, padding, 0L, fontSize, null, FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0,
                    null, null, $composer, 3072, 64, 65492);
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartSectionHeader extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    ShortcutsKt.sectionHeader(stringId, nestedComposer, $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartSectionHeader() {
                    super(2);
                }
            }
            scope.updateScope(new RestartSectionHeader());
        }
    }

    /**
     * Draws one toggleable shortcut as a rounded card: a 36-size icon, the title taking the
     * remaining width and a checkbox showing checked. The whole card is the click target and calls
     * onCheckedChange only while enabled. There is no skip test, so the body runs each time the
     * caller recomposes.
     */
    public static final void shortcutRow(Drawable drawable, String title, boolean enabled, boolean checked,
            Function0<Unit> onCheckedChange, Composer composer, int $changed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Composer $composer = composer.startRestartGroup(-570264757);
        Function3 groupOperation = null;
        Modifier.Companion modifierMarker = Modifier.Companion;
        Modifier modifier = Modifier.Companion;
        float smallPadding = 4;
        float mediumPadding = 12;
        // The outer padding comes first in the chain, so the 64 minimum height applies to the card
        // inside that margin.
        Modifier minHeightModifier = ComposeJava.heightIn(
                ComposeJava.padding(modifier, mediumPadding, smallPadding, mediumPadding, 0.0F, 8), 64, 0.0F,
                2);
        float innerPadding = 8;
        // Order matters: clipping to 8-radius corners comes before the background so the fill is
        // rounded. The click area sits inside the clip, and the inner 8 padding comes last, so the
        // content is inset while the whole card stays clickable.
        Modifier rowModifier = ComposeJava.padding(ComposeJava
                .clickable(ComposeJava.background(
                        ClipKt.clip(minHeightModifier, ComposeJava.roundedCornerShape(innerPadding)),
                        AppTheme.currentColors(MaterialTheme.INSTANCE, $composer).rowBackground, null, 2), enabled, null,
                        null, onCheckedChange, 6),
                innerPadding, innerPadding, innerPadding, innerPadding);
        Alignment.Companion alignmentMarker = Alignment.Companion;
        // Icon, title and checkbox are centred vertically, so a title that wraps to several lines
        // keeps the icon and checkbox in the middle.
        Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
        $composer.startReplaceableGroup(-1989997546);
        Arrangement arrangement = Arrangement.INSTANCE;
        // Children are placed from the start edge in emission order: icon, title, checkbox.
        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, $composer, 0);
        $composer.startReplaceableGroup(1376089335);
        Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
        LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
        Objects.requireNonNull(nodeCompanion);
        Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> content = LayoutKt.materializerOf(
                rowModifier);
        // As in footer, the row node can only be emitted when the composer has an applier.
        if (!($composer.getApplier() instanceof Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        $composer.startReusableNode();
        // A new node is built on first composition and reused afterwards.
        if ($composer.getInserting()) {
            $composer.createNode(constructor);
        } else {
            $composer.useNode();
        }
        $composer.disableReusing();
        Intrinsics.checkNotNullParameter($composer, "composer");
        Objects.requireNonNull(nodeCompanion);
        // Same node setup as footer: policy, density and direction, in that order.
        ComposeJava.updaterSet($composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        Objects.requireNonNull(nodeCompanion);
        ComposeJava.updaterSet($composer, density, ComposeUiNode.Companion.getSetDensity());
        Objects.requireNonNull(nodeCompanion);
        ComposeJava.updaterSet($composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        $composer.enableReusing();
        Intrinsics.checkNotNullParameter($composer, "composer");
        // Runs the materializer for the row modifier on the node before its children are emitted.
        SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater($composer);
        Integer zero = 0;
        ((ComposableLambda) (Object) content).invoke(updater, $composer, zero);
        $composer.startReplaceableGroup(2058660585);
        $composer.startReplaceableGroup(-326682743);
        // The icon gets 4 of padding before it and 8 after it, then a 36 size.
        Modifier iconModifier = ComposeJava.size(
                ComposeJava.padding(modifier, smallPadding, 0.0F, innerPadding, 0.0F, 10), 36);
        Lazy mainHandler = null;
        $composer.startReplaceableGroup(-1791785141);
        $composer.startReplaceableGroup(-3686930);
        // changed() compares the drawable with the one stored at the last composition.
        // rememberedValue returns the cached painter, or Composer.Empty on first composition.
        boolean drawableChanged = $composer.changed(drawable);
        Object painter = $composer.rememberedValue();
        // Builds the painter for the drawable only when it changed or nothing is remembered yet.
        remember: {
            // An existing painter is kept only when the drawable is unchanged and a value was
            // really remembered.
            if (!drawableChanged) {
                Composer.Companion composerMarker = Composer.Companion;
                if (painter != Composer.Companion.getEmpty()) {
                    break remember;
                }
            }
            // A null drawable becomes an empty painter, so the 36 box is laid out but nothing is
            // drawn.
            if (drawable == null) {
                painter = EmptyPainter.INSTANCE;
            } else if (drawable instanceof BitmapDrawable) {
                // A bitmap drawable is drawn through its bitmap wrapped as an ImageBitmap.
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                Intrinsics.checkNotNullExpressionValue(bitmap, "drawable.bitmap");
                Intrinsics.checkNotNullParameter(bitmap, "<this>");
                ImageBitmap imageBitmap = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                painter = ComposeJava.bitmapPainter(imageBitmap);
            } else if (drawable instanceof ColorDrawable) {
                // A colour drawable becomes a painter filling the box with its ARGB colour.
                long color = ColorKt.Color(((ColorDrawable) drawable).getColor());
                painter = ComposeJava.colorPainter(color);
            } else {
                // Any other drawable is mutated first so bounds or alpha changes made while
                // painting don't leak into other users of the same drawable state.
                Drawable mutated = drawable.mutate();
                Intrinsics.checkNotNullExpressionValue(mutated, "drawable.mutate()");
                painter = new DrawablePainter(mutated);
            }
            // The new painter is stored in this slot and returned on later recompositions until
            // the drawable changes.
            $composer.updateRememberedValue(painter);
        }
        $composer.endReplaceableGroup();
        Painter iconPainter = (Painter) painter;
        $composer.endReplaceableGroup();
        // The icon has a null description, so it is treated as decorative next to the title.
        ImageKt.Image(iconPainter, null, iconModifier, null, null, 0.0F, null, $composer, 440, 120);
        // (2 & 2) is 2, so fill is true for the title's weight.
        boolean fill = (2 & 2) != 0;
        Intrinsics.checkNotNullParameter(modifier, "<this>");
        // The layout weight has to be positive.
        if (!(1.0F > 0.0)) {
            String message = new StringBuilder().append("invalid weight ").append(1.0F)
                    .append("; must be greater than zero").toString().toString();
            throw new IllegalArgumentException(message);
        }
        Function1<InspectorInfo, Unit> noInspectorInfo = InspectableValueKt.getNoInspectorInfo();
        Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
        LayoutWeightElement weight = new LayoutWeightElement(1.0F, fill);
        modifier.then(weight);
        // The title is 15 sp and takes the width left between icon and checkbox. $changed >> 3 &
        // 0xe moves the title's slot (bits 4-6) into bits 1-3 for the text call, and 0xc00 marks
        // the font size as constant.
        ComposeJava.text(title, weight, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(15), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                $composer, $changed >> 3 & 0xe | 0xc00, 64, 65524);
        // The checkbox's own callback is null, so taps go to the card. $changed >> 9 & 0xe moves
        // checked (bits 10-12) into slot 0, 0x30 marks the null second argument as constant, and
        // << 3 & 0x1c00 moves enabled (bits 7-9) into the fourth slot.
        CheckboxKt.Checkbox(checked, null, null, enabled, null, null, $composer,
                $changed >> 9 & 0xe | 0x30 | $changed << 3 & 0x1c00, 52);
        // Closes the row's inner groups, its node and its outer groups, in the reverse order of
        // opening.
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        $composer.endNode();
        $composer.endReplaceableGroup();
        $composer.endReplaceableGroup();
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartShortcutRow extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // The force bit makes the row redraw with the same arguments.
                    ShortcutsKt.shortcutRow(drawable, title, enabled, checked, onCheckedChange, nestedComposer,
                            $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartShortcutRow() {
                    super(2);
                }
            }
            scope.updateScope(new RestartShortcutRow());
        }
    }

    /**
     * Lays out the body as a full-width column at least lazyListPadding tall, padded for the
     * system bars, whose children depend on the current ShortcutsState, with a 180-tall blank box
     * at the end.
     */
    public static final void content(float lazyListPadding, State<? extends ShortcutsState> state,
            Function1<? super ShortcutItem, Unit> onCheckedChange, Function0<Unit> onPurchaseClick, Composer composer,
            int $changed) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Intrinsics.checkNotNullParameter(onPurchaseClick, "onPurchaseClick");
        Composer $composer = composer.startRestartGroup(-1013310415);
        Function3 groupOperation = null;
        // Four parameters take four 3-bit slots: padding in bits 1-3, state 4-6, onCheckedChange
        // 7-9 and onPurchaseClick 10-12, each getting the changed or same value shifted into
        // place.
        if (($changed & 0xe) == 0) {
            $dirty = ($composer.changed(lazyListPadding) ? 4 : 2) | $changed;
        }
        if (($changed & 0x70) == 0) {
            $dirty |= $composer.changed(state) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            $dirty |= $composer.changed(onCheckedChange) ? 256 : 128;
        }
        // 0x16db keeps the force bit and the checked bits of all four slots; XOR with 0x492 is
        // zero only when every slot reads same (or constant), e.g. 2+16+128+1024 = 0x492.
        if (((($changed & 0x1c00) == 0 ? $dirty | ($composer.changed(onPurchaseClick) ? 2048 : 1024) : $dirty)
                & 0x16db ^ 0x492) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // state.getValue() is read inside this restart scope, so assigning a new state value
            // recomposes content from here.
            ShortcutsState value = state.getValue();
            Modifier.Companion modifier = Modifier.Companion;
            // Full width, at least lazyListPadding tall, padded by the system-bar insets through
            // IndicationModifier, then padded again by 56 as ComposeJava.padding with mask 13
            // applies.
            Modifier columnModifier = ComposeJava.padding(ComposedModifierKt.composed(
                    ComposeJava.heightIn(SizeKt.fillMaxWidth(modifier, 1.0F), lazyListPadding, 0.0F, 2), InspectableValueKt.getNoInspectorInfo(),
                    IndicationModifier.INSTANCE), 0.0F, 56, 0.0F, 0.0F, 13);
            $composer.startReplaceableGroup(-1113031299);
            Arrangement arrangement = Arrangement.INSTANCE;
            // Children stack from the top at the start edge.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(),
                    $composer, 0);
            $composer.startReplaceableGroup(1376089335);
            ProvidableCompositionLocal<Density> localDensity = CompositionLocalsKt.getLocalDensity();
            Density density = $composer.consume(localDensity);
            ProvidableCompositionLocal<LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            LayoutDirection layoutDirection = $composer.consume(localLayoutDirection);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> content = LayoutKt.materializerOf(
                    columnModifier);
            // The column node can only be emitted when the composer has an applier.
            if (!($composer.getApplier() instanceof Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            $composer.disableReusing();
            Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            // Policy, density and direction are set on the column node in a fixed order; the
            // locals are kept in variables because the nested nodes below read them again.
            ComposeJava.updaterSet($composer, measurePolicy, setMeasurePolicy);
            Objects.requireNonNull(nodeCompanion);
            Function2<ComposeUiNode, Density, Unit> setDensity = ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet($composer, density, setDensity);
            Objects.requireNonNull(nodeCompanion);
            Function2<ComposeUiNode, LayoutDirection, Unit> setLayoutDirection = ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet($composer, layoutDirection, setLayoutDirection);
            $composer.enableReusing();
            SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater($composer);
            Integer zero = 0;
            ((ComposableLambda) (Object) content).invoke(updater, $composer, zero);
            $composer.startReplaceableGroup(2058660585);
            $composer.startReplaceableGroup(276693241);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            states: {
                // Loading and Unsupported are singletons compared by equality, and Loaded is
                // tested by type. Each case opens a group with its own key, so switching states
                // replaces the old children instead of reusing their slots.
                if (Intrinsics.areEqual(value, ShortcutsState.Loading.INSTANCE)) {
                    $composer.startReplaceableGroup(52959601);
                    // weight 1 with fill makes this box take the column's leftover height, and
                    // heightIn keeps it at least 140, so the spinner stays centred in a visible
                    // area.
                    Modifier boxModifier = ComposeJava.heightIn(columnScope.weight(
                            SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F, true), 140, 0.0F, 2);
                    Alignment boxAlignment = Alignment.Companion.getCenter();
                    $composer.startReplaceableGroup(-1990474327);
                    // The centre alignment policy is remembered, so recompositions reuse it.
                    MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, $composer, 0);
                    $composer.startReplaceableGroup(1376089335);
                    Density boxDensity = $composer.consume(localDensity);
                    LayoutDirection boxLayoutDirection = $composer.consume(localLayoutDirection);
                    Objects.requireNonNull(nodeCompanion);
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> boxContent = LayoutKt
                            .materializerOf(boxModifier);
                    if (!($composer.getApplier() instanceof Applier)) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                        throw null;
                    }
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        // The box uses the same node constructor as the column.
                        $composer.createNode(constructor);
                    } else {
                        $composer.useNode();
                    }
                    // LayoutNodes.setNode gives the updater that the box materializer needs to
                    // apply boxModifier.
                    SkippableUpdater boxUpdater = LayoutNodes.setNode($composer, boxPolicy, boxDensity, boxLayoutDirection);
                    Integer boxZero = 0;
                    ((ComposableLambda) (Object) boxContent).invoke(boxUpdater, $composer, boxZero);
                    $composer.startReplaceableGroup(2058660585);
                    $composer.startReplaceableGroup(-1253629305);
                    // The spinner runs with all default arguments (mask 7).
                    ComposeJava.circularProgressIndicator(null, 0L, 0.0F, $composer, 0, 7);
                } else {
                    // A value that is neither Loading nor Unsupported is either Loaded, which gets
                    // the full list, or any other state, which gets an empty group.
                    if (!Intrinsics.areEqual(value, ShortcutsState.Unsupported.INSTANCE)) {
                        if (value instanceof ShortcutsState.Loaded) {
                            $composer.startReplaceableGroup(52960486);
                            float textPadding = 16;
                            Modifier firstTextModifier = ComposeJava.padding(modifier, textPadding);
                            // The first header text is static; 48 marks its modifier argument as
                            // constant.
                            ComposeJava.text(StringResources_androidKt.stringResource(R.string.shortcuts_header_text_1, $composer, 0),
                                    firstTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                                    null, $composer, 48, 64, 65532);
                            Modifier secondTextModifier = ComposeJava.padding(modifier, textPadding);
                            Object[] formatArgs = new Object[1];
                            ShortcutsState.Loaded loaded = (ShortcutsState.Loaded) value;
                            // The app name fills the single format argument of the second header
                            // string.
                            formatArgs[0] = loaded.appName;
                            ComposeJava.text(StringResources_androidKt.stringResource(R.string.shortcuts_header_text_2, formatArgs,
                                    $composer, 0), secondTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                                    false, 0, null, null, $composer, 48, 64, 65532);
                            // A locked state shows a purchase card above the lists and disables
                            // every shortcut row.
                            if (loaded.locked) {
                                $composer.startReplaceableGroup(52960893);
                                float smallPadding = 4;
                                Modifier minHeightModifier = ComposeJava.heightIn(ComposeJava.padding(modifier, textPadding,
                                        smallPadding, textPadding, smallPadding), 64, 0.0F, 2);
                                float innerPadding = 8;
                                // Clip, background and click handling follow the same order as in
                                // shortcutRow, so the rounded purchaseBackground card is clickable
                                // as a whole and calls onPurchaseClick.
                                Modifier clickableModifier = ComposeJava.clickable(ComposeJava.background(
                                        ClipKt.clip(minHeightModifier,
                                                ComposeJava.roundedCornerShape(innerPadding)),
                                        AppTheme.currentColors(MaterialTheme.INSTANCE, $composer).purchaseBackground, null, 2),
                                        false, null, null, onPurchaseClick, 7);
                                float horizontalPadding = 12;
                                Modifier purchaseRowModifier = ComposeJava.padding(clickableModifier, horizontalPadding,
                                        innerPadding, horizontalPadding, innerPadding);
                                $composer.startReplaceableGroup(-1989997546);
                                // The row aligns its children to the top by default; only the icon
                                // is centred vertically through its own align modifier.
                                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(),
                                        Alignment.Companion.getTop(), $composer, 0);
                                $composer.startReplaceableGroup(1376089335);
                                Density rowDensity = $composer.consume(localDensity);
                                LayoutDirection rowLayoutDirection = $composer.consume(localLayoutDirection);
                                Objects.requireNonNull(nodeCompanion);
                                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt
                                        .materializerOf(purchaseRowModifier);
                                if (!($composer.getApplier() instanceof Applier)) {
                                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                                    throw null;
                                }
                                $composer.startReusableNode();
                                if ($composer.getInserting()) {
                                    $composer.createNode(constructor);
                                } else {
                                    $composer.useNode();
                                }
                                SkippableUpdater rowUpdater = LayoutNodes.setNode($composer, rowPolicy, rowDensity, rowLayoutDirection);
                                Integer rowZero = 0;
                                ((ComposableLambda) (Object) rowContent).invoke(rowUpdater, $composer, rowZero);
                                $composer.startReplaceableGroup(2058660585);
                                $composer.startReplaceableGroup(-326682743);
                                RowScope rowScope = RowScopeInstance.INSTANCE;
                                Modifier iconModifier = rowScope.align(ComposeJava.padding(modifier, smallPadding),
                                        Alignment.Companion.getCenterVertically());
                                // The unlock icon is decorative, with a null description and
                                // default tint.
                                ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_drawer_unlock_mtr_alpha,
                                        $composer, 0), null, iconModifier, 0L, $composer, 56, 8);
                                // weight 1 with fill gives the purchase text all the width beside
                                // the icon, so long text wraps instead of pushing the icon off.
                                Modifier weightModifier = rowScope.weight(modifier, 1.0F,
                                        true);
                                float purchaseTextPadding = 6;
                                Modifier purchaseTextModifier = ComposeJava.padding(weightModifier,
                                        purchaseTextPadding, 2, purchaseTextPadding, 0.0F, 8);
                                ComposeJava.text(StringResources_androidKt.stringResource(R.string.shortcuts_purchase_text, $composer, 0),
                                        purchaseTextModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                                        0, null, null, $composer, 0, 64, 65532);
                                LayoutNodes.endLayout($composer);
                            } else {
                                // The unlocked case opens an empty group with its own key, so the
                                // following end call closes a group on both paths.
                                $composer.startReplaceableGroup(52962032);
                            }
                            $composer.endReplaceableGroup();
                            sectionHeader(R.string.shortcuts_header_app_icons, $composer, 0);
                            // The three lists are drawn in a fixed order, app icons, regions and
                            // retro icons, each after its section title; an empty list leaves only
                            // its title.
                            Iterator<ShortcutPreview> appIcons = loaded.appIcons.iterator();
                            while (appIcons.hasNext()) {
                                ShortcutPreview entry = appIcons.next();
                                // Each iteration captures its own entry, so every row's lambda
                                // sends that row's ShortcutItem, not the last one seen.
                                final class ToggleAppIcon extends Lambda implements Function0 {
                                    @Override
                                    public Object invoke() {
                                        onCheckedChange.invoke(entry.shortcut);
                                        return Unit.INSTANCE;
                                    }

                                    public ToggleAppIcon() {
                                        super(0);
                                    }
                                }
                                // Rows are enabled only when not locked; 8 marks the drawable's
                                // slot with the Compose value for unstable arguments (4), so it is
                                // always compared.
                                shortcutRow(entry.icon, entry.shortcut.getTitle(), !loaded.locked, entry.checked,
                                        new ToggleAppIcon(), $composer, 8);
                            }
                            sectionHeader(R.string.shortcuts_header_regions, $composer, 0);
                            Iterator<ShortcutPreview> regions = loaded.regions.iterator();
                            while (regions.hasNext()) {
                                ShortcutPreview entry = regions.next();
                                final class ToggleRegion extends Lambda implements Function0 {
                                    @Override
                                    public Object invoke() {
                                        onCheckedChange.invoke(entry.shortcut);
                                        return Unit.INSTANCE;
                                    }

                                    public ToggleRegion() {
                                        super(0);
                                    }
                                }
                                shortcutRow(entry.icon, entry.shortcut.getTitle(), !loaded.locked, entry.checked,
                                        new ToggleRegion(), $composer, 8);
                            }
                            sectionHeader(R.string.shortcuts_header_retro_icons, $composer, 0);
                            // The retro rows sit inside their own replaceable group, closed right
                            // after the loop.
                            $composer.startReplaceableGroup(52963211);
                            Iterator<ShortcutPreview> retroIcons = loaded.retroIcons.iterator();
                            while (retroIcons.hasNext()) {
                                ShortcutPreview entry = retroIcons.next();
                                final class ToggleRetroIcon extends Lambda implements Function0 {
                                    @Override
                                    public Object invoke() {
                                        onCheckedChange.invoke(entry.shortcut);
                                        return Unit.INSTANCE;
                                    }

                                    public ToggleRetroIcon() {
                                        super(0);
                                    }
                                }
                                shortcutRow(entry.icon, entry.shortcut.getTitle(), !loaded.locked, entry.checked,
                                        new ToggleRetroIcon(), $composer, 8);
                            }
                            $composer.endReplaceableGroup();
                        } else {
                            // Any other state shows nothing above the bottom spacer.
                            $composer.startReplaceableGroup(52963689);
                        }
                        $composer.endReplaceableGroup();
                        // This path has already closed its own group, so it jumps past the shared
                        // closing calls that belong to the Loading and Unsupported boxes.
                        break states;
                    }
                    // Unsupported reuses the Loading box layout: weighted, at least 140 tall and
                    // centred.
                    $composer.startReplaceableGroup(52959995);
                    Modifier boxModifier = ComposeJava.heightIn(columnScope.weight(
                            SizeKt.fillMaxWidth(modifier, 1.0F), 1.0F, true), 140, 0.0F, 2);
                    Alignment boxAlignment = Alignment.Companion.getCenter();
                    $composer.startReplaceableGroup(-1990474327);
                    MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, $composer, 0);
                    $composer.startReplaceableGroup(1376089335);
                    Density boxDensity = $composer.consume(localDensity);
                    LayoutDirection boxLayoutDirection = $composer.consume(localLayoutDirection);
                    Objects.requireNonNull(nodeCompanion);
                    Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> boxContent = LayoutKt
                            .materializerOf(boxModifier);
                    if (!($composer.getApplier() instanceof Applier)) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                        throw null;
                    }
                    $composer.startReusableNode();
                    if ($composer.getInserting()) {
                        $composer.createNode(constructor);
                    } else {
                        $composer.useNode();
                    }
                    SkippableUpdater boxUpdater = LayoutNodes.setNode($composer, boxPolicy, boxDensity, boxLayoutDirection);
                    Integer boxZero = 0;
                    ((ComposableLambda) (Object) boxContent).invoke(boxUpdater, $composer, boxZero);
                    $composer.startReplaceableGroup(2058660585);
                    $composer.startReplaceableGroup(-1253629305);
                    Modifier unsupportedModifier = ComposeJava.padding(modifier, 24);
                    // The message is padded by 24 and centred in the box.
                    ComposeJava.text(StringResources_androidKt.stringResource(R.string.shortcuts_unsupported_os, $composer, 0),
                            unsupportedModifier, 0L, 0L, null, null, null, 0L, null, 3, 0L, 0, false, 0,
                            null, null, $composer, 1073741872, 64, 65020);
                }
                // Shared by Loading and Unsupported: closes the two content groups, the box node,
                // the node group, the box-policy group and the state group, in the reverse order
                // of opening.
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
            }
            // A fixed 180-tall full-width spacer ends the column after any state; 6 marks its
            // modifier as constant.
            BoxKt.Box(ComposeJava.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 180), $composer, 6);
            // Closes the column's content groups, its node and its outer groups, mirroring the
            // order of opening.
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartContent extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // The force bit makes the restarted call rebuild the body with the same four
                    // arguments.
                    ShortcutsKt.content(lazyListPadding, state, onCheckedChange, onPurchaseClick, nestedComposer,
                            $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartContent() {
                    super(2);
                }
            }
            scope.updateScope(new RestartContent());
        }
    }

    /**
     * Entry composable: applies the app theme, provides window insets, and passes the system UI
     * controller, the callbacks, the state and the change mask to PreviewContent. It builds no
     * layout itself.
     */
    public static final void shortcutsScreen(State<? extends ShortcutsState> state, Function0<Unit> onBackClick,
            Function1<? super ShortcutItem, Unit> onCheckedChange, Function0<Unit> onPurchaseClick, Composer composer,
            int $changed) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Intrinsics.checkNotNullParameter(onCheckedChange, "onCheckedChange");
        Intrinsics.checkNotNullParameter(onPurchaseClick, "onPurchaseClick");
        Composer $composer = composer.startRestartGroup(1165979961);
        Function3 groupOperation = null;
        int $dirty;
        if (($changed & 0xe) == 0) {
            $dirty = ($composer.changed(state) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x70) == 0) {
            $dirty |= $composer.changed(onBackClick) ? 32 : 16;
        }
        if (($changed & 0x380) == 0) {
            $dirty |= $composer.changed(onCheckedChange) ? 256 : 128;
        }
        // The fourth slot is folded in separately; $dirtyAll is also captured by PreviewContent,
        // so it gets the full comparison state of all four parameters.
        int $dirtyAll = ($changed & 0x1c00) == 0 ? $dirty | ($composer.changed(onPurchaseClick) ? 2048 : 1024) : $dirty;
        // Skips only when state and all three callbacks read same (or constant) with no force, as
        // in content.
        if (($dirtyAll & 0x16db ^ 0x492) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            // The system UI controller is remembered, so the same controller instance is handed to
            // the content on every recomposition.
            SystemUiController systemUiController = SystemUiControllerKt.rememberSystemUiController(null, $composer, 0, 1);
            final class ThemedContent extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    // The themed body skips on its own when its mask reads same and the composer
                    // allows skipping, even while the outer function runs.
                    if ((((Number) o1).intValue() & 0xb ^ 2) == 0 && nestedComposer.getSkipping()) {
                        nestedComposer.skipToGroupEnd();
                    } else {
                        // ProvideWindowInsets wraps the content so consumers such as
                        // IndicationModifier find window insets in the composition; the inner
                        // lambda is keyed and tracked, so the same instance is kept across
                        // recompositions.
                        WindowInsetsKt.ProvideWindowInsets(false, false,
                                (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(nestedComposer, -819895918, true,
                                        new PreviewContent(systemUiController, onBackClick, $dirtyAll, state,
                                                onCheckedChange, onPurchaseClick)),
                                nestedComposer, 384, 3);
                    }
                    return Unit.INSTANCE;
                }

                public ThemedContent() {
                    super(2);
                }
            }
            // The theme receives a keyed, tracked composable lambda; keeping its identity stable
            // lets the theme skip the content when nothing it captured changed.
            AppTheme.ThemedContent(false, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda($composer, -819896208, true,
                    new ThemedContent()), $composer, 48, 1);
        }
        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            final class RestartShortcutsScreen extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o1) {
                    Composer nestedComposer = (Composer) o;
                    ((Number) o1).intValue();
                    // The force bit makes the restarted screen rebuild the theme and content with
                    // the same arguments.
                    ShortcutsKt.shortcutsScreen(state, onBackClick, onCheckedChange, onPurchaseClick, nestedComposer,
                            $changed | 1);
                    return Unit.INSTANCE;
                }

                public RestartShortcutsScreen() {
                    super(2);
                }
            }
            scope.updateScope(new RestartShortcutsScreen());
        }
    }
}
