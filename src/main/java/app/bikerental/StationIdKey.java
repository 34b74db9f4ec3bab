/*
 * Shared, stateless key function for lazy list items. It ignores the index argument and returns
 * the station's id, so rows keep their identity when the station list is reordered.
 */
package app.bikerental;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class StationIdKey extends Lambda implements Function2 {
    public static final StationIdKey instance = new StationIdKey();

    public StationIdKey() {
        super(2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj).intValue();
        TripInfo tripInfo = (TripInfo) obj2;
        Intrinsics.checkNotNullParameter(tripInfo, "item");
        return tripInfo.getId();
    }
}
