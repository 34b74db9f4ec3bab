/*
 * Action that sets the given flag state to false and returns Unit.
 */
package app.packages2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetFalseAction extends Lambda implements Function0 {

    public final MutableState<Boolean> flag;

    public SetFalseAction(MutableState<Boolean> mutableState) {
        super(0);
        this.flag = mutableState;
    }

    @Override
    public Object invoke() {
        UpdateScreenKt.setFlagState(this.flag, false);
        return Unit.INSTANCE;
    }
}
