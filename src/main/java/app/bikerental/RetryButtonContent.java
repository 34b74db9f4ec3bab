/*
 * Shared composable lambda for a button's content that shows the localised retry string, passing
 * 15 sp and 0 sp to ComposeJava.text and no modifier. It redraws unless the caller's flags and the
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

public final class RetryButtonContent extends Lambda implements Function3 {

    public static final RetryButtonContent INSTANCE = new RetryButtonContent();

    public RetryButtonContent() {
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

        // The button's row scope is only null-checked, never read.
        Intrinsics.checkNotNullParameter(scope, "$this$Button");

        // Skipping needs the bits 81 of changed to equal 16 and the composer to be skipping; any
        // other case draws the text again.
        if ((((changed & 81) ^ 16) != 0 || !composer.getSkipping())) {

            ComposeJava.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.button_retry, composer, 0), null, 0L, androidx.compose.ui.unit.TextUnitKt.getSp(15), null, null, null, androidx.compose.ui.unit.TextUnitKt.getSp(0), null, null, 0L, 0, false, 0, null, null, composer, 12585984, 64, 65398);

        } else {

            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
