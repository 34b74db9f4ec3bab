/*
 * Zero-argument function returning the big dot stop icon, loaded from a drawable resource.
 */
package app.map5;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class BigStopDotIconSupplier extends Lambda implements Function0 {
    public static final BigStopDotIconSupplier INSTANCE = new BigStopDotIconSupplier();

    public BigStopDotIconSupplier() {
        // StopMarkerOverlay wraps INSTANCE in a Lazy, so the resource is read on first use.
        super(0);
    }

    @Override
    public Object invoke() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stop_big_dot);
    }
}
