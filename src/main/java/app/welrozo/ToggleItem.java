package app.welrozo;

import app.ads4.Intrinsics;
import core.UnitValue;
import functions.ThreeArgFunction;
import functions.ZeroArgFunction;
import lambdas.Lambda;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

/**
 * List item for the watcher toggle; it is enabled only when no purchase is required.
 */
public final class ToggleItem extends Lambda implements ThreeArgFunction {
    public final ZeroArgFunction<UnitValue> onToggle;
    public final WatcherState state;
    public final int flags;

    public ToggleItem(WatcherState state, ZeroArgFunction<UnitValue> onToggle, int flags) {
        this.state = state;
        this.onToggle = onToggle;
        this.flags = flags;
        super(3);
    }

    @Override // functions.ThreeArgFunction
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            WatcherState state = this.state;
            // Shifts the caller's change flags into the parameter slot expected for onToggle.
            WelroZoScreens.WelroZoItem(!((WatcherState.WatcherStateLoaded) state).showPurchase, ((WatcherState.WatcherStateLoaded) state).allSelected, this.onToggle, composer, (this.flags >> 12) & 0x380);
        }
        return UnitValue.INSTANCE;
    }
}
