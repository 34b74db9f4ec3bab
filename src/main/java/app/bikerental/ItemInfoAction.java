/*
 * Zero-argument handler that passes the one station it captured to the onInfo callback, so each
 * row gets its own info action bound to its own station.
 */
package app.bikerental;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class ItemInfoAction extends Lambda implements Function0 {
    public final Function1<TripInfo, Unit> onInfo;
    public final TripInfo station;

    public ItemInfoAction(Function1<? super TripInfo, Unit> onInfo, TripInfo tripInfo) {
        super(0);
        this.onInfo = (Function1<TripInfo, Unit>) onInfo;
        this.station = tripInfo;
    }

    @Override
    public final Object invoke() {
        this.onInfo.invoke(this.station);
        return Unit.INSTANCE;
    }
}
