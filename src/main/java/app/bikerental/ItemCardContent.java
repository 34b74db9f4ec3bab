/*
 * Shared composable lambda that draws a swipe-refresh indicator for the given refresh state and Dp
 * value, in the current theme's accent colour. Its fourth argument is the Compose changed bitmask,
 * which it fills in for both inputs before it decides whether to draw or skip.
 */
package app.bikerental;

import kotlin.jvm.internal.Lambda;

import androidx.compose.material.MaterialTheme;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function4;

public final class ItemCardContent extends Lambda implements Function4 {

    public static final ItemCardContent INSTANCE = new ItemCardContent();

    public ItemCardContent() {
        super(4);
    }

    @Override
    public Object invoke(
            Object stateObject,
            Object valueObject,
            Object composerObject,
            Object changedObject
    ) {

        final com.google.accompanist.swiperefresh.SwipeRefreshState state = (com.google.accompanist.swiperefresh.SwipeRefreshState) stateObject;
        final float value = ((androidx.compose.ui.unit.Dp) valueObject).getValue();
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        int changed = ((Number) changedObject).intValue();

        Intrinsics.checkNotNullParameter(state, "state");

        // Bits 14 hold the state's flags; if the caller left them unset, the composer is asked,
        // and 4 is recorded for changed or 2 for unchanged.
        if (((changed & 14) == 0) == true) {
            changed |= composer.changed(state) ? 4 : 2;
        }
        // Bits 112 do the same for the Dp value, recording 32 for changed or 16 for unchanged.
        if (((changed & 112) == 0) == true) {
            changed |= composer.changed(value) ? 32 : 16;
        }

        // Skips only when the masked bits equal 146 and the composer is skipping; any other
        // combination redraws.
        if ((((changed & 731) ^ 146) != 0 || !composer.getSkipping())) {

            app.compose.ComposeJava.swipeRefreshIndicator(state, value, null, false, false, false, 0L, app.theme.AppTheme.currentColors(MaterialTheme.INSTANCE, composer).accentColor, null, 0.0F, false, 0.0F, composer, changed & 112 | changed & 14, 0, 3964);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
