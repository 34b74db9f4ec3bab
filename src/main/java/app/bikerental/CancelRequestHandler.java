/*
 * Cancellation handler that is invoked with a Throwable, ignores it, and asks the view model's
 * repository to cancel the one bike rental request it captured, then returns Unit.
 */
package app.bikerental;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import requests.BikeRentalRequest;

public final class CancelRequestHandler extends Lambda implements Function1 {
    public final BikeStationsListViewModel viewModel;
    public final BikeRentalRequest request;

    public CancelRequestHandler(BikeStationsListViewModel bikeStationsListViewModel, BikeRentalRequest bikeRentalRequest) {
        super(1);
        this.viewModel = bikeStationsListViewModel;
        this.request = bikeRentalRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.viewModel.repository.cancel(this.request);
        return Unit.INSTANCE;
    }
}
