/*
 * Wraps a zero-argument action so it can be used as a Function0; invoking it runs the action once
 * and returns Unit.
 */
package app.bikerental;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThunkAction extends Lambda implements Function0 {
    public final Function0<Unit> action;

    public ThunkAction(Function0<Unit> action) {
        super(0);
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
