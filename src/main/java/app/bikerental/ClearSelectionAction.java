/*
 * No-argument callback that drops the view model's cached ready state and then offers a Unit to
 * its refresh trigger, so the state is already null when the trigger fires.
 */
package app.bikerental;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ClearSelectionAction extends Lambda implements Function0 {

    public final BikeStationsListViewModel viewModel;

    @Override
    public Object invoke() {

        viewModel.lastReadyState = null;
        viewModel.refreshTrigger.offer(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public ClearSelectionAction(BikeStationsListViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

}
