package app.migration;

import functions.ZeroArgFunction;

import lambdas.Lambda;

import lang.UnitValue;

/**
 * Empty action for callbacks that must do nothing.
 */
public final class NoOpAction extends Lambda implements ZeroArgFunction {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return UnitValue.INSTANCE;
    }
}
