package app.welrozo;

import core.UnitValue;
import functions.ZeroArgFunction;
import lambdas.Lambda;

/**
 * Shared click action that does nothing, used to consume clicks.
 */
public final class NoOpAction extends Lambda implements ZeroArgFunction {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override // functions.ZeroArgFunction
    public Object invoke() {
        return UnitValue.INSTANCE;
    }
}
