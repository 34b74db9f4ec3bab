/*
 * Gathers the node steps of Compose's inline Layout that composable code written in Java repeats.
 * setNode runs once the layout's node has been started or reused. It writes the node's measure
 * policy, density and layout direction, then hands back the updater for the node's modifier.
 * endLayout runs after the layout's content and closes everything the layout opened.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

/**
 * The steps of Compose's inline Layout (Box, Row, Column) that the lowered Compose code written in
 * Java shares: setting the new or reused node's measure policy, density and layout direction, and
 * closing the groups and the node the layout opened.
 */
public final class LayoutNodes {

    private LayoutNodes() {
    }

    /**
     * Sets the measure policy, density and layout direction on the current node, and returns the
     * updater that the layout's modifier materializer takes.
     */
    public static SkippableUpdater<ComposeUiNode> setNode(Composer composer, MeasurePolicy measurePolicy, Density density,
                                                          LayoutDirection layoutDirection) {
        // Reusing is switched off only around the three sets and switched on again before the
        // updater is made, so the modifier materializer runs with reusing on. The sets keep this
        // fixed order because the composer matches its slots by the order of calls.
        composer.disableReusing();
        ComposeJava.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeJava.updaterSet(composer, density, ComposeUiNode.Companion.getSetDensity());
        ComposeJava.updaterSet(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        composer.enableReusing();
        @SuppressWarnings("unchecked")
        SkippableUpdater<ComposeUiNode> updater = (SkippableUpdater<ComposeUiNode>) ComposeJava.skippableUpdater(composer);
        return updater;
    }

    /**
     * Closes a layout's content: its two content groups, its node, and the two groups opened
     * before the node, in reverse order of opening.
     */
    public static void endLayout(Composer composer) {
        // The five ends mirror the layout's starts in reverse. This must therefore run exactly
        // once per layout, after its content; a layout that nests its groups any other way would
        // leave the composer's groups unbalanced.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
