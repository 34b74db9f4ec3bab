/*
 * Zero-argument function returning the small dot stop icon, loaded from a drawable resource.
 */
package app.map5;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class StopDotIconSupplier extends Lambda implements Function0 {
    public static final StopDotIconSupplier INSTANCE = new StopDotIconSupplier();
    public StopDotIconSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Used for individual stops whose orientation is −1 or less, read once through a Lazy.
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_dot);
    }
}
