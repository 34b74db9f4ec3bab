/*
 * Saves the state of the suspending VehicleLayer.renderVehicles call across suspension: the L$, D$
 * and Z$ fields hold its locals, result holds the value it resumes with, and label tracks where it
 * resumes.
 */
package app.map.layers;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "hu.torsalor.menetrend.ui.main.map.layers2.VehiclesMapLayer", f = "VehiclesMapLayer.kt", l = 425, m = "prepareLayer")
/* compiled from: VehiclesMapLayer.kt */
public final class VehiclesLayerPrepareContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public double D$0;
    public boolean Z$0;
    public Object result;
    public int label;
    public final VehicleLayer this$0;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the next renderVehicles call as a resumption, which
        // continues from this saved state.
        this.label |= Integer.MIN_VALUE;
        return VehicleLayer.renderVehicles(this.this$0, false, null, null, 0.0, null, this);
    }

    public VehiclesLayerPrepareContinuation(VehicleLayer vehicleLayer, kotlin.coroutines.Continuation<? super VehiclesLayerPrepareContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = vehicleLayer;
    }
}
