package app.ui;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.runtime.Composer;

import zj.p_2;
import zj.q_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    // Default for the toolbar's actions slot; draws nothing
    public static q_2<RowScope, Composer, Integer, oj.q_2> defaultActions = (q_2<RowScope, Composer, Integer, oj.q_2>) (q_2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985533609,
            false, EmptyContent.INSTANCE);
    /**
     * Back arrow content passed to the back button; kept static so it is not recreated on each
     * recomposition.
     */
    public static p_2<Composer, Integer, oj.q_2> backIcon = (p_2<Composer, Integer, oj.q_2>) (p_2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985533902, false,
            BackIconLambda.INSTANCE);
}
