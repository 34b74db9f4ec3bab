/*
 * Flips the technical-data setting on the update screen: after logging the interaction it inverts
 * the Boolean held in the view model's loadingState, then replaces stateData with a freshly built
 * state so observers get the new screen.
 */
package hu.torsalor.menetrend.ui.secondary.updates;

import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsManager;

import androidx.lifecycle.MutableLiveData;

import app.packages2.UpdateStatusViewModel;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ToggleTechnicalDataAction extends Lambda implements Function0 {
    public final UpdateStatusViewModel viewModel;

    public ToggleTechnicalDataAction(UpdateStatusViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.INSTANCE.logUiInteraction("show_technical_data", null, null);
        // Flip the technical data flag and rebuild the screen state
        MutableLiveData<Boolean> showTechnicalData = viewModel.loadingState;
        Object current = showTechnicalData.getValue();
        // The LiveData must already hold a value; null throws here instead of counting as false.
        Intrinsics.checkNotNull(current);
        // true becomes false and false becomes true; setValue has to run on the main thread, as
        // LiveData requires.
        showTechnicalData.setValue(!(Boolean) current);
        viewModel.stateData.setValue(viewModel.buildState());
        return Unit.INSTANCE;
    }
}
