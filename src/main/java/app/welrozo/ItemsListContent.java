/*
 * Emits one RouteItem for each route in the loaded state, in list order, as the content of the
 * header's flow row. While the purchase prompt is shown, each item gets a null click action.
 * Otherwise each gets a remembered ItemClickAction that passes its route to onSelect.
 */
package app.welrozo;

import kotlin.Unit;
import welrozo.RouteData;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.runtime.Composer;

public final class ItemsListContent extends Lambda implements Function2 {
    public final Function1<RouteData, Unit> $onSelect;
    public final WatcherState $state;

    public ItemsListContent(WatcherState state, Function1<? super RouteData, Unit> onSelect, int i) {
        super(2);
        this.$state = state;
        this.$onSelect = (Function1<RouteData, Unit>) onSelect;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The whole list is skipped only when the flags masked by 11 equal 2 and the composer
        // allows skipping.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            for (RouteData routeData : ((WatcherState.WatcherStateLoaded) this.$state).routes) {
                Function0 onClick = null;
                // The empty group keeps the group structure in step with the other branch, so
                // switching showPurchase swaps groups instead of misaligning remembered slots.
                if (((WatcherState.WatcherStateLoaded) this.$state).showPurchase) {
                    composer.startReplaceableGroup(-1621537977);
                    composer.endReplaceableGroup();
                } else {
                    composer.startReplaceableGroup(-1437781182);
                    Function1<RouteData, Unit> function1 = this.$onSelect;
                    composer.startReplaceableGroup(-3686552);
                    Function3 invocation = null;
                    // Keyed on both the handler and the route, so each route keeps its own action
                    // until either of them changes.
                    boolean changed = composer.changed(function1) | composer.changed(routeData);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new ItemClickAction(function1, routeData);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.endReplaceableGroup();
                    onClick = (Function0) remembered;
                    composer.endReplaceableGroup();
                }
                WelroZoScreens.RouteItem(routeData, onClick, composer, 0);
            }
        }
        return Unit.INSTANCE;
    }
}
