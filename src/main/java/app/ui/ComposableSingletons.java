/*
 * Holds the two composable lambdas that capture nothing, created once so every Toolbar call reuses
 * the same instances rather than building new ones.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    // Default for the toolbar's actions slot; draws nothing
    public static Function3<RowScope, Composer, Integer, kotlin.Unit> defaultActions = (Function3<RowScope, Composer, Integer, kotlin.Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985533609,
            false, EmptyContent.INSTANCE);
    /**
     * BackButtonLambda passes this to IconButton as its icon content.
     */
    public static Function2<Composer, Integer, kotlin.Unit> backIcon = (Function2<Composer, Integer, kotlin.Unit>) (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985533902, false,
            BackIconLambda.INSTANCE);
}
