package app.map5;

import functions.OneArgFunction;

import lambdas.LambdaBase;

import unit.UnitValue;

/**
 * Function object that throws the given throwable and returns the unit value when given null.
 */
public final class ThrowableRethrower extends LambdaBase implements OneArgFunction {
    public static final ThrowableRethrower instance = new ThrowableRethrower();

    public ThrowableRethrower() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        Throwable exc = (Throwable) it;
        if (exc != null) {
            throw rethrow(exc);
        }
        return UnitValue.INSTANCE;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
