/*
 * List item that shows a warning line for a Ready state's warning code. It looks up the message
 * for that code through the resources of the current Android context and passes the text to
 * WarningText. The state must be Ready, or the cast fails.
 */
package app.bikerental;

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState;

import hu.torsalor.menetrend.helpers.transit.TripMessages;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorMessageItem extends Lambda implements Function3 {
    public final BikeStationsUiState state;

    public ErrorMessageItem(BikeStationsUiState bikeStationsUiState) {
        super(3);
        this.state = bikeStationsUiState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj2;
        int changed = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // The message is resolved again on every pass that is not skipped. Skipping happens only
        // when the changed flags and the composer both allow it.
        if ((changed & 81) != 16 || !composer.getSkipping()) {
            String transitErrorMessage = TripMessages.getTransitErrorMessage(composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalContext()).getResources(), ((BikeStationsUiState.Ready) this.state).warningErrorCode);
            Intrinsics.checkNotNullExpressionValue(transitErrorMessage, "getErrorString(\n        \u2026                        )");
            BikeshareStationSheetKt.WarningText(transitErrorMessage, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
