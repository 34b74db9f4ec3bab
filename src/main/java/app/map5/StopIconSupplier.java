/*
 * Zero-argument function returning the small directional stop icon from a drawable resource.
 */
package app.map5;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class StopIconSupplier extends Lambda implements Function0 {
    public static final StopIconSupplier INSTANCE = new StopIconSupplier();
    public StopIconSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Used for individual stops with orientation above −1, read once through a Lazy.
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop);
    }
}
