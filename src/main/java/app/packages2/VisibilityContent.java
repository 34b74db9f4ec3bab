/*
 * Holds a single composable lambda, created once at class load, that shows the long ad-placeholder
 * text inside an animated-visibility block.
 */
package app.packages2;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class VisibilityContent {

    public static final VisibilityContent placeholder = null;

    public static Function3<AnimatedVisibilityScope, Composer, Integer, Unit> visibilityContent;

    static {
        visibilityContent = (Function3<AnimatedVisibilityScope, Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985532353, false, VisibilityContentLambda.INSTANCE);
    }
}
