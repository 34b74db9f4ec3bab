package app.welrozo;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import app.resources.Styling;
import app.theme.AppTheme;
import app.ui.ItemsColumn;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import welrozo.RouteData;
import graphics.ColorValue;
import graphics.GradientBrush;
import helpers.Lists;
import helpers.Offsets;
import helpers.Padding;
import hu.torsalor.menetrend.szeged.R;
import kotlin.jvm.internal.Lambda;
import layouts.NodeSetup;
import androidx.compose.foundation.lazy.LazyItemScope;
import material.TextViews;
import androidx.compose.material.MaterialTheme;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.node.ComposeUiNode;
import painting.ComposeResources;

import androidx.compose.runtime.Applier;
import runtime.NodeSetters;
import runtime.RuntimeHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;

/**
 * Sticky header: a title, then the selected routes or a placeholder, then the available-items
 * title and a fade strip.
 */
public final class StickyHeaderContent extends Lambda implements Function3 {
    public final Function1<RouteData, Unit> onSelect;
    public final WatcherState state;
    public final int flags;

    public StickyHeaderContent(WatcherState state, Function1<? super RouteData, Unit> onSelect, int flags) {
        this.state = state;
        this.onSelect = (Function1<RouteData, Unit>) onSelect;
        this.flags = flags;
        super(3);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$stickyHeader");
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The no-op click keeps taps on the header from reaching items scrolled beneath it.
            Modifier background = Clickables.clickable(Styling.background(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor, null, 2), false, null, null, NoOpAction.INSTANCE, 6);
            WatcherState state = this.state;
            Function1<RouteData, Unit> function1 = this.onSelect;
            int flags = this.flags;
            composer.startReplaceableGroup(-1113031299);
            Function3 invocation = RuntimeHelpers.INVOCATION;
            Arrangement arrangements = Arrangement.INSTANCE;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection direction = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            Objects.requireNonNull(ComposeUiNode.Companion);
            Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(background);
            if (!(composer.getApplier() instanceof Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            Intrinsics.checkNotNullParameter(composer, "composer");
            NodeSetters.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            NodeSetters.set(composer, density, ComposeUiNode.Companion.getSetDensity());
            SkippableUpdater updaterScope = NodeSetup.update(composer, direction, ComposeUiNode.Companion.getSetLayoutDirection(), composer, "composer", composer);
            ((ComposableLambda) materializer).invoke(updaterScope, composer, 0);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            WelroZoScreens.ResourceText(R.string.favorite_watcher_header_selected, composer, 0);
            // Everything-selected takes priority over the route list, even if routes is non-empty.
            if (((WatcherState.WatcherStateLoaded) state).allSelected) {
                composer.startReplaceableGroup(-1374027334);
                Modifier.Companion companion = Modifier.Companion;
                TextViews.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_everything_selected, composer, 0), Padding.padding(SizeKt.minHeight(companion, 54, 0.0f, 2), 16, 4, 16, 24), ColorValue.copy(MaterialTheme.INSTANCE.getColors(composer, 6).textColor(), 0.5f, 0.0f, 0.0f, 0.0f, 14), Styling.textSize(14), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 64, 65520);
                composer.endReplaceableGroup();
            } else if (((WatcherState.WatcherStateLoaded) state).routes.isEmpty()) {
                composer.startReplaceableGroup(-1374026769);
                Modifier.Companion companion2 = Modifier.Companion;
                TextViews.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_nothing_selected, composer, 0), Padding.padding(SizeKt.minHeight(companion2, 54, 0.0f, 2), 16, 4, 16, 24), ColorValue.copy(MaterialTheme.INSTANCE.getColors(composer, 6).textColor(), 0.5f, 0.0f, 0.0f, 0.0f, 14), Styling.textSize(14), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 64, 65520);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-1374026232);
                // The selected-routes column gets the same min height and padding as the
                // placeholders, so the header height stays steady.
                ItemsColumn.build(Padding.padding(SizeKt.minHeight(Modifier.Companion, 54, 0.0f, 2), 16, 4, 16, 24), null, null, 4, 4, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819896443, true, new ItemsListContent(state, function1, flags)), composer, 224256, 6);
                composer.endReplaceableGroup();
            }
            WelroZoScreens.ResourceText(R.string.favorite_watcher_header_available, composer, 0);
            // These closings must mirror the opens above, including endNode for the column node.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // Fade strip below the header, from the background color to transparent
            Modifier fadeModifier = SizeKt.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 8);
            ColorValue[] colors = new ColorValue[2];
            long color = AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor;
            colors[0] = new ColorValue(color);
            long transparent = ColorValue.copy(AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor, 0.0f, 0.0f, 0.0f, 0.0f, 14);
            colors[1] = new ColorValue(transparent);
            List list = Lists.listOf(colors);
            Intrinsics.checkNotNullParameter(list, "colors");
            long start = Offsets.pack(0.0f, 0.0f);
            // An infinite end y stretches the gradient over the strip's full 8 height.
            long end = Offsets.pack(0.0f, Float.POSITIVE_INFINITY);
            Intrinsics.checkNotNullParameter(list, "colors");
            SpacerKt.Spacer(Styling.backgroundBrush(fadeModifier, new GradientBrush(list, null, start, end, 0, null), null, 0.0f, 6), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
