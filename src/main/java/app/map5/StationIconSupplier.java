/*
 * Zero-argument function returning the station icon, loaded from a drawable resource.
 */
package app.map5;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class StationIconSupplier extends Lambda implements Function0 {
    public static final StationIconSupplier INSTANCE = new StationIconSupplier();

    public StationIconSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        // StopMarkerOverlay reads this through a Lazy, so the resource loads on the first station
        // marker.
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_map_station);
    }
}
