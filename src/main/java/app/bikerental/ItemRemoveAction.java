/*
 * Zero-argument handler that passes the one station it captured to the onRemove callback, giving
 * each row a remove action tied to its own station.
 */
package app.bikerental;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class ItemRemoveAction extends Lambda implements Function0 {
    public final Function1<TripInfo, Unit> onRemove;
    public final TripInfo station;

    public ItemRemoveAction(Function1<? super TripInfo, Unit> onRemove, TripInfo tripInfo) {
        super(0);
        this.onRemove = (Function1<TripInfo, Unit>) onRemove;
        this.station = tripInfo;
    }

    @Override
    public final Object invoke() {
        this.onRemove.invoke(this.station);
        return Unit.INSTANCE;
    }
}
