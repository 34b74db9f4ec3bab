/*
 * Continuation object for the suspending loadBikeRentalStations call, holding a view model
 * reference, a result slot, a label and three untyped fields. When resumed, invokeSuspend stores
 * the incoming result in the result field. It then sets the top bit of labelBits and calls
 * loadBikeRentalStations again, passing the same view model and this object.
 */
package app.bikerental;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.bikerental.BikeStationsListViewModel", f = "BikeStationsListViewModel.kt", l = {197}, m = "loadBikeRentalStations")
public final class LoadBikeRentalStationsContinuation extends ContinuationImpl {
    public Object firstStep;
    public Object secondStep;
    public Object thirdStep;
    public Object result;
    public int labelBits;
    public final BikeStationsListViewModel viewModel;

    public LoadBikeRentalStationsContinuation(BikeStationsListViewModel bikeStationsListViewModel, Continuation<? super LoadBikeRentalStationsContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = bikeStationsListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the lower bits of labelBits as they were.
        this.labelBits |= Integer.MIN_VALUE;
        return BikeStationsListViewModel.loadBikeRentalStations(this.viewModel, this);
    }
}
