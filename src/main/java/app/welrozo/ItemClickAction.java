package app.welrozo;

import core.UnitValue;
import welrozo.RouteData;
import functions.Function1;
import functions.ZeroArgFunction;
import lambdas.Lambda;

/**
 * Click action that reports one fixed route to the callback.
 */
public final class ItemClickAction extends Lambda implements ZeroArgFunction {
    public final RouteData $item;
    public final Function1<RouteData, UnitValue> $onClick;

    public ItemClickAction(Function1<? super RouteData, UnitValue> function1, RouteData routeData) {
        this.$onClick = (Function1<RouteData, UnitValue>) function1;
        this.$item = routeData;
        super(0);
    }

    @Override // functions.ZeroArgFunction
    public Object invoke() {
        this.$onClick.invoke(this.$item);
        return UnitValue.INSTANCE;
    }
}
