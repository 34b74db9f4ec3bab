/*
 * Sticky header of the lazy list. It is a full-width column on the background color holding a
 * title for the selected routes, then one of three bodies, then a title for the available routes.
 * An 8-unit strip below it fades from the background color to transparent. The body is a message
 * when everything is selected, a different message when the loaded state's routes are empty, and
 * otherwise a flow row of those routes built by ItemsListContent with onSelect and flags. state
 * must be a WatcherStateLoaded.
 */
package app.welrozo;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import app.compose.ComposeJava;
import app.compose.LayoutNodes;
import app.theme.AppTheme;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import welrozo.RouteData;
import hu.torsalor.menetrend.szeged.R;
import kotlin.jvm.internal.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material.MaterialTheme;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.runtime.Applier;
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

public final class StickyHeaderContent extends Lambda implements Function3 {
    public final Function1<RouteData, Unit> onSelect;
    public final WatcherState state;
    public final int flags;

    public StickyHeaderContent(WatcherState state, Function1<? super RouteData, Unit> onSelect, int flags) {
        super(3);
        this.state = state;
        this.onSelect = (Function1<RouteData, Unit>) onSelect;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$stickyHeader");
        // The header is skipped only when the flags masked by 81 equal 16 and the composer allows
        // it.
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The header is made clickable with NoOpAction, giving it a click handler that does
            // nothing; fillMaxWidth with fraction 1 makes its background span the whole width.
            Modifier background = ComposeJava.clickable(ComposeJava.background(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor, null, 2), false, null, null, NoOpAction.INSTANCE, 6);
            // Fields are copied to locals so the column body and the nested ItemsListContent are
            // built from the same values.
            WatcherState state = this.state;
            Function1<RouteData, Unit> function1 = this.onSelect;
            int flags = this.flags;
            composer.startReplaceableGroup(-1113031299);
            Function3 invocation = null;
            Arrangement arrangements = Arrangement.INSTANCE;
            // Children stack from the top, aligned to the start edge.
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
            // A new node is created on first composition; afterwards the existing one is reused.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Intrinsics.checkNotNullParameter(composer, "composer");
            SkippableUpdater updaterScope = LayoutNodes.setNode(composer, measurePolicy, density, direction);
            // The column's modifier is applied to the node only after its measure policy, density
            // and direction are set.
            materializer.invoke(updaterScope, composer, 0);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            WelroZoScreens.ResourceText(R.string.favorite_watcher_header_selected, composer, 0);
            // allSelected is tested before emptiness, so with allSelected true and no routes, the
            // everything-selected message still wins.
            if (((WatcherState.WatcherStateLoaded) state).allSelected) {
                composer.startReplaceableGroup(-1374027334);
                Modifier.Companion companion = Modifier.Companion;
                // Both messages share the same minimum height, padding, and 14 sp text at half the
                // onBackground alpha.
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_everything_selected, composer, 0), ComposeJava.padding(ComposeJava.heightIn(companion, 54, 0.0f, 2), 16, 4, 16, 24), ComposeJava.colorCopy(ComposeJava.onBackground(MaterialTheme.INSTANCE.getColors(composer, 6)), 0.5f, 0.0f, 0.0f, 0.0f, 14), ComposeJava.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 64, 65520);
                composer.endReplaceableGroup();
            } else if (((WatcherState.WatcherStateLoaded) state).routes.isEmpty()) {
                composer.startReplaceableGroup(-1374026769);
                Modifier.Companion companion2 = Modifier.Companion;
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_nothing_selected, composer, 0), ComposeJava.padding(ComposeJava.heightIn(companion2, 54, 0.0f, 2), 16, 4, 16, 24), ComposeJava.colorCopy(ComposeJava.onBackground(MaterialTheme.INSTANCE.getColors(composer, 6)), 0.5f, 0.0f, 0.0f, 0.0f, 14), ComposeJava.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 64, 65520);
                composer.endReplaceableGroup();
            } else {
                // Each body has its own group key, so switching between bodies replaces the
                // content instead of reusing another branch's slots.
                composer.startReplaceableGroup(-1374026232);
                // Routes are laid out with spacing of 4 in both directions; ItemsListContent is
                // wrapped as a tracked composable lambda under a fixed key.
                ComposeJava.flowRow(ComposeJava.padding(ComposeJava.heightIn(Modifier.Companion, 54, 0.0f, 2), 16, 4, 16, 24), 4, 4, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819896443, true, new ItemsListContent(state, function1, flags)), composer, 3504);
                composer.endReplaceableGroup();
            }
            // The available-routes title stays inside the same column, directly under whichever
            // body was drawn.
            WelroZoScreens.ResourceText(R.string.favorite_watcher_header_available, composer, 0);
            // Groups and node close in reverse order of opening: the two inner groups, the node,
            // then the groups from the layout and column setup. Dropping or reordering one would
            // unbalance the composer.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // Fade strip below the header, from the background color to transparent
            Modifier fadeModifier = ComposeJava.height(SizeKt.fillMaxWidth(Modifier.Companion, 1.0F), 8);
            // The two colors are the background as is, then the same color with alpha 0.
            Long[] colors = new Long[2];
            long color = AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor;
            colors[0] = color;
            long transparent = ComposeJava.colorCopy(AppTheme.currentColors(MaterialTheme.INSTANCE, composer).backgroundColor, 0.0f, 0.0f, 0.0f, 0.0f, 14);
            colors[1] = transparent;
            List list = kotlin.collections.CollectionsKt.listOf(colors);
            Intrinsics.checkNotNullParameter(list, "colors");
            // A start at the top and an end at infinite y run the gradient vertically across the
            // strip's full 8-unit height.
            long start = androidx.compose.ui.geometry.OffsetKt.Offset(0.0f, 0.0f);
            long end = androidx.compose.ui.geometry.OffsetKt.Offset(0.0f, Float.POSITIVE_INFINITY);
            Intrinsics.checkNotNullParameter(list, "colors");
            // The Spacer comes after the column closes, so the fade sits below the header's
            // content, drawn on a rectangle at full alpha.
            SpacerKt.Spacer(androidx.compose.foundation.BackgroundKt.background(fadeModifier, ComposeJava.linearGradient(list, start, end, 0), androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape(), 1.0F), composer, 0);
        }
        return Unit.INSTANCE;
    }
}
