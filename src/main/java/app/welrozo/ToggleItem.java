/*
 * Lazy list item that draws WelroZoItem from the loaded state, passing it the inverse of
 * showPurchase, the allSelected flag and onToggle. state must be a WatcherStateLoaded, or the
 * casts throw.
 */
package app.welrozo;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

public final class ToggleItem extends Lambda implements Function3 {
    public final Function0<Unit> onToggle;
    public final WatcherState state;
    public final int flags;

    public ToggleItem(WatcherState state, Function0<Unit> onToggle, int flags) {
        super(3);
        this.state = state;
        this.onToggle = onToggle;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        // The item's previous output is kept only when the flags masked by 81 equal 16 and the
        // composer allows skipping.
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            WatcherState state = this.state;
            // (flags >> 12) & 0x380 moves bits 19 to 21 of the caller's flags down to bits 7 to 9;
            // for example, flags 0x80000 gives 0x80.
            WelroZoScreens.WelroZoItem(!((WatcherState.WatcherStateLoaded) state).showPurchase, ((WatcherState.WatcherStateLoaded) state).allSelected, this.onToggle, composer, (this.flags >> 12) & 0x380);
        }
        return Unit.INSTANCE;
    }
}
