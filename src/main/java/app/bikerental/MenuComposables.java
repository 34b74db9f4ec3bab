/*
 * Holds the shared composable lambdas for the bike rental screens: a retry button label, a
 * swipe-refresh indicator and three dropdown menu item labels. Each field is built once, at class
 * load, by wrapping a singleton lambda object with composableLambdaInstance under its own fixed
 * integer key. The double casts only give the raw lambda objects their generic parameter types.
 */
package app.bikerental;

import androidx.compose.foundation.layout.RowScope;

import kotlin.Unit;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class MenuComposables {

    public static final MenuComposables INSTANCE = new MenuComposables();
    /**
     * Each key differs from the other four; keep it stable and unique so the runtime can tell
     * these lambdas apart.
     */
    public static Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit> retryButtonContent = (Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985530729,
            false, RetryButtonContent.INSTANCE);
    /**
     * Unlike the others, this one takes the refresh state and a Dp, matching
     * ItemCardContent.invoke.
     */
    public static Function4<com.google.accompanist.swiperefresh.SwipeRefreshState, androidx.compose.ui.unit.Dp, androidx.compose.runtime.Composer, Integer, Unit> itemCardContent = (Function4<com.google.accompanist.swiperefresh.SwipeRefreshState, androidx.compose.ui.unit.Dp, androidx.compose.runtime.Composer, Integer, Unit>) (Function4) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985537713,
            false, ItemCardContent.INSTANCE);
    public static Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit> showOnMapItemContent = (Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985540388,
            false, ShowOnMapItemContent.INSTANCE);
    public static Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit> planFromHereItemContent = (Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985539654,
            false, PlanFromHereItemContent.INSTANCE);
    public static Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit> planToHereItemContent = (Function3<RowScope, androidx.compose.runtime.Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985539215,
            false, PlanToHereItemContent.INSTANCE);
}
