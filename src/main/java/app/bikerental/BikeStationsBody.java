/*
 * Composable body for the bike station list, which assumes its state is Ready; any other state
 * fails the cast. With at least one station it shows a lazy column. Its content lambda is
 * remembered across recompositions and rebuilt only when the state or one of the three callbacks
 * changes. With no stations it shows a full-size box with a centered, padded no-results text in
 * the theme's secondary color. Every start call in both branches must be matched by its end call
 * in reverse order, because the composer tracks groups and nodes by nesting.
 */
package app.bikerental;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState;
import app.theme.AppTheme;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import hu.torsalor.menetrend.szeged.R;

import androidx.compose.runtime.SkippableUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class BikeStationsBody extends Lambda implements Function2 {
    public final BikeStationsUiState state;
    public final Function1<TripInfo, Unit> onSelect;
    public final Function1<TripInfo, Unit> onInfo;
    public final Function1<TripInfo, Unit> onRemove;

    public BikeStationsBody(BikeStationsUiState bikeStationsUiState, Function1<? super TripInfo, Unit> onSelect, Function1<? super TripInfo, Unit> onInfo, Function1<? super TripInfo, Unit> onRemove) {
        super(2);
        this.state = bikeStationsUiState;
        this.onSelect = (Function1<TripInfo, Unit>) onSelect;
        this.onInfo = (Function1<TripInfo, Unit>) onInfo;
        this.onRemove = (Function1<TripInfo, Unit>) onRemove;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // Work is done unless the changed flags and the composer both allow skipping; otherwise
        // the whole group is skipped.
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            // An empty station list selects the placeholder branch; a state that is not Ready
            // would throw a ClassCastException here.
            if (!((BikeStationsUiState.Ready) this.state).stations.isEmpty()) {
                composer.startReplaceableGroup(-526986231);
                Object[] objArr = {this.state, this.onSelect, this.onInfo, this.onRemove};
                composer.startReplaceableGroup(-3685570);
                // Rebuild the list content only when one of its inputs changed
                boolean changed = false;
                // The loop uses |= rather than a short-circuiting or, so composer.changed runs for
                // all four inputs on every pass.
                for (int i = 0; i < 4; i++) {
                    changed |= composer.changed(objArr[i]);
                }
                Object listContent = composer.rememberedValue();
                // On the first composition the remembered slot holds the Empty marker, so the
                // content is built even though no input was reported as changed.
                if (changed || listContent == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    listContent = new StationListContent(this.state, this.onSelect, this.onInfo, this.onRemove);
                    composer.updateRememberedValue(listContent);
                }
                composer.endReplaceableGroup();
                // The remembered content lambda is what declares the column's items; a new
                // instance is handed over only when one of the inputs changed.
                androidx.compose.foundation.lazy.LazyDslKt.LazyColumn(null, null, null, false, null, null, null, true, (Function1) listContent, composer, 0, 127);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(-526984960);
                androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
                // The placeholder box fills all available space, so its centered text sits in the
                // middle of the list area.
                androidx.compose.ui.Modifier fillMaxSize = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getCenter();
                composer.startReplaceableGroup(-1990474327);
                androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, composer, 0);
                composer.startReplaceableGroup(1376089335);
                androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
                androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                Function0<androidx.compose.ui.node.ComposeUiNode> constructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, Unit> materializer = androidx.compose.ui.layout.LayoutKt.materializerOf(fillMaxSize);
                if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                // A new layout node is created only while inserting; on later recompositions the
                // existing node is reused.
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                composer.disableReusing();
                Intrinsics.checkNotNullParameter(composer, "composer");
                // The box node receives its centering measure policy, plus the density and layout
                // direction read from the composition locals above.
                ComposeJava.updaterSet(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeJava.updaterSet(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                ComposeJava.updaterSet(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                composer.enableReusing();
                SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
                materializer.invoke(updater, composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(-1253629305);
                // The no-results text is 14 sp with zero letter spacing and a padding of 16 around
                // it.
                String noResults = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.no_results, composer, 0);
                androidx.compose.ui.Modifier padded = ComposeJava.padding(modifierCompanion, 16);
                long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(14);
                long letterSpacing = androidx.compose.ui.unit.TextUnitKt.getSp(0);
                ComposeJava.text(noResults, padded, AppTheme.currentColors(MaterialTheme.INSTANCE, composer).textSecondary, fontSize, null, null, null, letterSpacing, null, 3, 0L, 0, false, 0, null, null, composer, 1086327856, 64, 64880);
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                // The closing calls unwind in reverse order of the opens: first the two inner
                // groups, then the node, then the box, layout and branch groups.
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
