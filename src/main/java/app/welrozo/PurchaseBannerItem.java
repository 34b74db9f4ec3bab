/*
 * Lazy list item that draws a banner only while the loaded state shows the purchase prompt: a
 * rounded, highlighted row with an unlock icon and a text, where tapping anywhere on the banner
 * calls onPurchase. The row is built by hand from a row measure policy and a layout node that the
 * composer creates or reuses. The modifier is then applied through a materializer, and the icon
 * and the weighted text are emitted as children. When there is no prompt, the item emits only an
 * empty group.
 */
package app.welrozo;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import kotlin.jvm.internal.Intrinsics;
import app.compose.ComposeJava;
import app.theme.AppTheme;
import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.Unit;
import androidx.compose.ui.draw.ClipKt;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import app.compose.LayoutNodes;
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

import java.util.Objects;

import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public final class PurchaseBannerItem extends Lambda implements Function3 {
    public final Function0<Unit> onPurchase;
    public final WatcherState state;

    public PurchaseBannerItem(WatcherState watcherState, Function0<Unit> zeroArgFunction) {
        super(3);
        this.state = watcherState;
        this.onPurchase = zeroArgFunction;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // The item's previous output is kept only when the flags masked by 81 equal 16 and the
        // composer allows skipping.
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (((WatcherState.WatcherStateLoaded) this.state).showPurchase) {
                composer.startReplaceableGroup(-747854281);
                Modifier.Companion companion = Modifier.Companion;
                Modifier h = ComposeJava.heightIn(ComposeJava.padding(companion, 16, 0, 16, 16), 64, 0.0f, 2);
                float f = 8;
                // Modifier order sets the shape: the outer padding and minimum height stay outside
                // the clip, so the rounded highlight and the click target cover only the inner
                // box, and the last padding insets the content within it.
                Modifier paddingOuter = ComposeJava.padding(ComposeJava.clickable(ComposeJava.background(ClipKt.clip(h, ComposeJava.roundedCornerShape(f)), AppTheme.currentColors(MaterialTheme.INSTANCE, composer).highlightColor, null, 2), false, null, null, this.onPurchase, 7), 12, f, 12, f);
                composer.startReplaceableGroup(-1989997546);
                Function3 invocation = null;
                Arrangement arrangements = Arrangement.INSTANCE;
                // Children go in one row from the start edge, aligned to the top unless a child
                // sets its own alignment.
                MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
                composer.startReplaceableGroup(1376089335);
                // Density and layout direction are read here and handed to the node together with
                // the measure policy.
                Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection direction = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                Objects.requireNonNull(ComposeUiNode.Companion);
                Function0<ComposeUiNode> factory = ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(paddingOuter);
                if (!(composer.getApplier() instanceof Applier)) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                    throw null;
                }
                composer.startNode();
                // On first composition a new node is created from the factory; on later passes the
                // existing node is reused.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                Intrinsics.checkNotNullParameter(composer, "composer");
                SkippableUpdater updaterScope = LayoutNodes.setNode(composer, measurePolicy, density, direction);
                // The materializer applies paddingOuter to the node after its measure policy and
                // locals have been set.
                materializer.invoke(updaterScope, composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(-326682743);
                RowScopeInstance rowContent = RowScopeInstance.INSTANCE;
                // The icon is centered vertically, overriding the row's top alignment.
                ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.ic_drawer_unlock_mtr_alpha, composer, 0), null, rowContent.align(ComposeJava.padding(companion, 4), Alignment.Companion.getCenterVertically()), 0L, composer, 56, 8);
                // Weight 1 with fill true makes the text take all the width the icon leaves.
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.favorite_watcher_purchase_text, composer, 0), ComposeJava.padding(rowContent.weight(companion, 1.0f, true), 6, 2, 6, 0.0f, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65532);
                LayoutNodes.endLayout(composer);
            } else {
                // This group key differs from the banner branch's, so toggling showPurchase
                // replaces the banner rather than reusing its slots; the shared
                // endReplaceableGroup below closes either branch.
                composer.startReplaceableGroup(-747852906);
            }
            composer.endReplaceableGroup();
        }
        return Unit.INSTANCE;
    }
}
