/*
 * Click action that sets the given flag state to false and then runs the callback. MenuContent
 * uses it for its first menu item. Because the flag is cleared before the callback runs, a
 * callback that sets the flag again keeps its own value.
 */
package app.packages2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideThenCallAction extends Lambda implements Function0 {

    public final Function0<Unit> callback;

    public final MutableState<Boolean> flag;

    public HideThenCallAction(Function0<Unit> function0, MutableState<Boolean> mutableState) {
        super(0);
        this.callback = function0;
        this.flag = mutableState;
    }

    @Override
    public Object invoke() {
        UpdateScreenKt.setFlagState(this.flag, false);
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
