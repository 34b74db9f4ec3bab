/*
 * Click action that sets the flag state to false and then invokes the callback. MenuContent uses
 * it for the second menu item, with the delete callback. Because of that order, the callback sees
 * the flag already false and may set it again.
 */
package app.packages2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideThenNotifyAction extends Lambda implements Function0 {

    public final Function0<Unit> callback;

    public final MutableState<Boolean> flag;

    public HideThenNotifyAction(Function0<Unit> function0, MutableState<Boolean> mutableState) {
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
