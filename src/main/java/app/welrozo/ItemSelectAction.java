package app.welrozo;

import core.UnitValue;
import welrozo.RouteData;
import functions.Function1;
import functions.ZeroArgFunction;
import lambdas.Lambda;

/**
 * Click action that toggles selection for one fixed route.
 */
public final class ItemSelectAction extends Lambda implements ZeroArgFunction {
    public final RouteData $item;
    public final Function1<RouteData, UnitValue> $onSelect;

    public ItemSelectAction(Function1<? super RouteData, UnitValue> onSelect, RouteData item) {
        this.$onSelect = (Function1<RouteData, UnitValue>) onSelect;
        this.$item = item;
        super(0);
    }

    @Override // functions.ZeroArgFunction
    public Object invoke() {
        this.$onSelect.invoke(this.$item);
        return UnitValue.INSTANCE;
    }
}
