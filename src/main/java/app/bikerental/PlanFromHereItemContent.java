/*
 * Shared composable lambda for a dropdown menu item row that shows the localised plan-from-here
 * string, padded by 8 through ComposeJava.padding. It redraws unless the caller's flags and the
 * composer both allow skipping.
 */
package app.bikerental;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.internal.Lambda;

import app.compose.ComposeJava;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class PlanFromHereItemContent extends Lambda implements Function3 {

    public static final PlanFromHereItemContent INSTANCE = new PlanFromHereItemContent();

    public PlanFromHereItemContent() {
        super(3);
    }

    @Override
    public Object invoke(
            Object scopeObject,
            Object composerObject,
            Object changedObject
    ) {

        RowScope scope = (RowScope) scopeObject;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        int changed = ((Number) changedObject).intValue();

        // The row scope is required but never used in drawing, so a null scope throws and a
        // non-null one changes nothing.
        Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenuItem");

        // Skips only when the bits 81 of changed equal 16 and the composer is skipping; otherwise
        // the text is drawn.
        if ((((changed & 81) ^ 16) != 0 || !composer.getSkipping())) {

            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.menu_plan_from_here, composer, 0);
            androidx.compose.ui.Modifier.Companion modifierStability = androidx.compose.ui.Modifier.Companion;
            ComposeJava.text(title, ComposeJava.padding(androidx.compose.ui.Modifier.Companion, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 64, 65532);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
