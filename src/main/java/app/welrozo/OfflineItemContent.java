/*
 * Emits the offline list item: the same inline centred Box as LoadingItemContent, full width with
 * height bounded through heightIn by 200, but holding the no_internet_connection text with 24
 * padding instead of a progress indicator. The composer calls follow a strict order. First come
 * two replaceable groups, then a reusable node, created on insertion and reused otherwise. The
 * node's measure policy, density and layout direction are set with reusing disabled, then the
 * modifier is materialised and two content groups are emitted. The ends follow in reverse.
 */
package app.welrozo;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.ui.platform.CompositionLocalsKt;

import app.compose.ComposeJava;

import hu.torsalor.menetrend.szeged.R;

import androidx.compose.runtime.SkippableUpdater;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OfflineItemContent
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function3 {

    public static final OfflineItemContent INSTANCE = new OfflineItemContent();

    public OfflineItemContent() {
        super(3);
    }

    @Override
    public Object invoke(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Skips only when (changed & 81) ^ 16 is 0, meaning the masked bits equal 16, and the
        // composer reports it may skip.
        if ((($changed & 81) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier modifier = ComposeJava.heightIn(SizeKt.fillMaxWidth(companion, 1.0F), 200, 0.0f, 2);

            androidx.compose.ui.Alignment alignment = androidx.compose.ui.Alignment.Companion.getCenter();
            $composer.startReplaceableGroup(-1990474327);

            androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(alignment, false, $composer, 0);
            $composer.startReplaceableGroup(1376089335);

            androidx.compose.ui.unit.Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
            androidx.compose.ui.unit.LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0<androidx.compose.ui.node.ComposeUiNode> constructor = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();

            kotlin.jvm.functions.Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, androidx.compose.runtime.Composer, Integer, kotlin.Unit> materializerOf = androidx.compose.ui.layout.LayoutKt.materializerOf(modifier);

            // Anything other than an Applier ends in invalidApplier, and the throw null after it
            // makes sure the code never continues past that call.
            if ($composer.getApplier() instanceof androidx.compose.runtime.Applier) {
                $composer.startReusableNode();
                // Inserting means this is the first composition at this position, so a fresh node
                // is built; otherwise the existing node is used.
                if ($composer.getInserting())
                    $composer.createNode(constructor);
                else $composer.useNode();
                $composer.disableReusing();

                Intrinsics.checkNotNullParameter($composer, "composer");
                ComposeJava.updaterSet($composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposeJava.updaterSet($composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
                ComposeJava.updaterSet($composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
                $composer.enableReusing();
                SkippableUpdater applier1 = (SkippableUpdater) ComposeJava.skippableUpdater($composer);
                ((androidx.compose.runtime.internal.ComposableLambda) (Object) materializerOf).invoke(applier1, $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                $composer.startReplaceableGroup(-1253629305);

                androidx.compose.ui.Modifier padded = ComposeJava.padding(companion, 24);
                // The default mask 65020 clears bits 0, 1 and 9 (1 + 2 + 512 = 515, and 65535 -
                // 515 = 65020), so text, modifier and the textAlign argument 3 are supplied.
                ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.no_internet_connection, $composer, 0), padded, 0L, 0L, null, null, null, 0L, null, 3, 0L, 0, false, 0, null, null, $composer, 1073741872, 64, 65020);
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                // endNode closes the node before the outer two groups end, and the ends must
                // mirror the starts.
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
            } else {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
        }

        return kotlin.Unit.INSTANCE;
    }

}
