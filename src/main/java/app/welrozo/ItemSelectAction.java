/*
 * Binds one RouteData to a one-argument handler as a no-argument callback; invoking it passes the
 * stored item to onSelect and returns Unit. FavoriteItemsContent remembers one per row for its
 * RouteCheckboxItem.
 */
package app.welrozo;

import kotlin.Unit;
import welrozo.RouteData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectAction extends Lambda implements Function0 {
    public final RouteData $item;
    public final Function1<RouteData, Unit> $onSelect;

    public ItemSelectAction(Function1<? super RouteData, Unit> onSelect, RouteData item) {
        super(0);
        this.$onSelect = (Function1<RouteData, Unit>) onSelect;
        this.$item = item;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.$onSelect.invoke(this.$item);
        return Unit.INSTANCE;
    }
}
