/*
 * Holds the state of a suspended station-rendering call: label tracks the resume point and the
 * other fields keep its working values across suspension. invokeSuspend stores the resumed result
 * and sets label's top bit. It then calls BikeRentalLayer.renderStations again with this object,
 * passing false, 0.0 and null for the other arguments.
 */
package app.map.layers;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "hu.torsalor.menetrend.ui.main.map.layers2.BikeRentalMapLayer", f = "BikeRentalMapLayer.kt", l = 341, m = "prepareLayer")
public final class PrepareLayerContinuation extends ContinuationImpl {
    public Object result;
    public final BikeRentalLayer layer;
    public int label;
    public Object previousIds;
    public Object stations;
    public Object geoBounds;
    public double lastValue;
    public Object regionBounds;
    public boolean isClosed;
    public Object iterator;

    public PrepareLayerContinuation(BikeRentalLayer layer, Continuation<? super PrepareLayerContinuation> continuation) {
        super((Continuation) continuation);
        this.layer = layer;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        result = input;
        label |= Integer.MIN_VALUE;
        return BikeRentalLayer.renderStations(layer, false, 0.0, null, this);
    }
}
