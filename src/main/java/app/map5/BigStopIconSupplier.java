/*
 * Zero-argument function returning the big directional stop icon, loaded from a drawable resource.
 */
package app.map5;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class BigStopIconSupplier extends Lambda implements Function0 {
    public static final BigStopIconSupplier INSTANCE = new BigStopIconSupplier();

    public BigStopIconSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        // Used for highlighted route stops whose orientation is above −1; read once through a
        // Lazy.
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_big);
    }
}
