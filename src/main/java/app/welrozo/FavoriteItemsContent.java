/*
 * Draws one row of a lazy list from its index. It fetches that RouteData from items and makes it
 * selectable only while the loaded state neither shows the purchase prompt nor has everything
 * selected. The row is marked selected when the state's routes hold an entry with the same id. The
 * row is a RouteCheckboxItem whose action, remembered per callback and item, hands the item to
 * onSelect. state must be a WatcherStateLoaded, or the casts throw.
 */
package app.welrozo;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import welrozo.RouteData;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

public final class FavoriteItemsContent extends Lambda implements Function4 {
    public final List $items;
    public final Function1 $onSelect;
    public final WatcherState $state;

    public FavoriteItemsContent(List list, WatcherState state, Function1 onSelect, int i) {
        super(4);
        this.$items = list;
        this.$state = state;
        this.$onSelect = onSelect;
    }

    @Override // kotlin.jvm.functions.Function4
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$items");
        // Change flags for the item scope and the index
        int i;
        // Bits 14 of the incoming flags hold the scope's change state; when none are set, the
        // composer is asked, storing 4 for changed or 2 for unchanged.
        if ((intValue2 & 14) == 0) {
            i = (composer.changed(itemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        // The index is handled the same way in bits 112: 32 if changed, 16 if not. With no
        // incoming flags and nothing changed, i ends as 2 | 16 = 18.
        if ((intValue2 & 112) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The row is composed unless the masked flags equal 146 and the composer allows skipping;
        // 18 & 731 is 18, not 146, so the example above still composes.
        if ((i & 731) != 146 || !composer.getSkipping()) {
            // The index must lie within items, or get throws.
            RouteData routeData = (RouteData) this.$items.get(intValue);
            // A fresh flag set for routeData keeps only the scope bits of i, then adds 32 when
            // routeData changed, 16 otherwise.
            int i2 = i & 14;
            if ((i2 & 112) == 0) {
                i2 |= composer.changed(routeData) ? 32 : 16;
            }
            if ((i2 & 721) != 144 || !composer.getSkipping()) {
                WatcherState state = this.$state;
                // With showPurchase and allSelected both false this gives true; either flag being
                // true gives false.
                boolean selectable = (((WatcherState.WatcherStateLoaded) state).showPurchase || ((WatcherState.WatcherStateLoaded) state).allSelected) ? false : true;
                // A linear scan compares ids, not whole objects, and stops at the first match; an
                // empty routes list leaves found false.
                Iterator<RouteData> it = ((WatcherState.WatcherStateLoaded) state).routes.iterator();
                boolean found = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (Intrinsics.areEqual(it.next().id, routeData.id)) {
                        found = true;
                        break;
                    }
                }
                boolean selected = found;
                Function1 function1 = this.$onSelect;
                composer.startReplaceableGroup(-3686552);
                Function3 invocation = null;
                // A non-short-circuit OR runs both changed calls every time, so each input is
                // recorded in its slot on every pass.
                boolean changed = composer.changed(function1) | composer.changed(routeData);
                Object remembered = composer.rememberedValue();
                // A new ItemSelectAction is built on first composition or when onSelect or
                // routeData differs; otherwise the same instance is passed down.
                if (changed || remembered == Composer.Companion.getEmpty()) {
                    remembered = new ItemSelectAction(function1, routeData);
                    composer.updateRememberedValue(remembered);
                }
                composer.endReplaceableGroup();
                // (i2 >> 3) & 14 moves routeData's change bits into the first parameter slot: i2 =
                // 34 gives 34 >> 3 = 4, and 4 & 14 = 4, marked as changed.
                WelroZoScreens.RouteCheckboxItem(routeData, selectable, selected, (Function0) remembered, composer, (i2 >> 3) & 14);
            } else {
                composer.skipToGroupEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
