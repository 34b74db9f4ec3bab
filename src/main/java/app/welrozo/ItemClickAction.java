/*
 * Binds one RouteData to a one-argument handler as a no-argument callback; invoking it passes the
 * stored item to onClick and returns Unit. ItemsListContent remembers one per route as that
 * route's click action.
 */
package app.welrozo;

import kotlin.Unit;
import welrozo.RouteData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemClickAction extends Lambda implements Function0 {
    public final RouteData $item;
    public final Function1<RouteData, Unit> $onClick;

    public ItemClickAction(Function1<? super RouteData, Unit> function1, RouteData routeData) {
        super(0);
        this.$onClick = (Function1<RouteData, Unit>) function1;
        this.$item = routeData;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        this.$onClick.invoke(this.$item);
        return Unit.INSTANCE;
    }
}
