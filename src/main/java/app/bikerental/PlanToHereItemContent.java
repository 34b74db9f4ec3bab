/*
 * Shared composable lambda that renders the localised plan-to-here string inside a dropdown menu
 * item row, padded by 8 through ComposeJava.padding. It skips when nothing changed.
 */
package app.bikerental;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.internal.Lambda;

import app.compose.ComposeJava;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function3;

public final class PlanToHereItemContent extends Lambda implements Function3 {

    public static final PlanToHereItemContent INSTANCE = new PlanToHereItemContent();

    public PlanToHereItemContent() {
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

        // Only a null check uses the row scope; the drawing below never reads it.
        Intrinsics.checkNotNullParameter(scope, "$this$DropdownMenuItem");

        // The text is drawn unless the bits 81 of changed equal 16 and the composer reports that
        // it may skip, in which case the whole group is skipped.
        if ((((changed & 81) ^ 16) != 0 || !composer.getSkipping())) {

            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.menu_plan_to_here, composer, 0);
            androidx.compose.ui.Modifier.Companion modifierStability = androidx.compose.ui.Modifier.Companion;
            ComposeJava.text(title, ComposeJava.padding(androidx.compose.ui.Modifier.Companion, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 64, 65532);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

}
