/*
 * No-argument callback that sets the view model's loading flag to true and only then offers a Unit
 * to its refresh trigger, so loading is already set when the trigger fires.
 */
package app.bikerental;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ShowFlagAction extends Lambda implements Function0 {

    public final BikeStationsListViewModel viewModel;

    @Override
    public Object invoke() {

        viewModel.loading.setValue(Boolean.TRUE);
        viewModel.refreshTrigger.offer(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    public ShowFlagAction(BikeStationsListViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }

}
