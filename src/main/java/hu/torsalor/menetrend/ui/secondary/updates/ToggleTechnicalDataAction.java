package hu.torsalor.menetrend.ui.secondary.updates;

import ak.k_2;

import analytics.AnalyticsManager;

import androidx.lifecycle.e0_2;

import app.packages2.UpdateStatusViewModel;

import oj.q_2;

import app.ads4.ie_2;

import zj.a_2;

/**
 * Toggles the technical details on the update screen and logs the toggle.
 */
public final class ToggleTechnicalDataAction extends k_2 implements a_2 {
    public final UpdateStatusViewModel viewModel;

    public ToggleTechnicalDataAction(UpdateStatusViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

    @Override
    public Object p() {
        AnalyticsManager.instance.logEvent("show_technical_data");
        // Flip the technical data flag and rebuild the screen state
        e0_2<Boolean> showTechnicalData = viewModel.showTechnicalData;
        Object current = showTechnicalData.d();
        // The flag must already hold a value; unboxing a missing one would fail.
        ie_2.e(current);
        showTechnicalData.j(!(Boolean) current);
        // The screen state is derived from the flag, so it is rebuilt right after the flip.
        viewModel.mutableState.j(viewModel.createState());
        return q_2.a;
    }
}
