/*
 * Zero-argument handler that passes the one station it captured to the onSelect callback, giving
 * each row a select action tied to its own station.
 */
package app.bikerental;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class ItemSelectAction extends Lambda implements Function0 {
    public final Function1<TripInfo, Unit> onSelect;
    public final TripInfo station;

    public ItemSelectAction(Function1<? super TripInfo, Unit> onSelect, TripInfo tripInfo) {
        super(0);
        this.onSelect = (Function1<TripInfo, Unit>) onSelect;
        this.station = tripInfo;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.station);
        return Unit.INSTANCE;
    }
}
