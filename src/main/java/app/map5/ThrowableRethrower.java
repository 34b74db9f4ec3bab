/*
 * Kotlin one-argument function, shared through a singleton, that throws a non-null Throwable
 * argument unchanged and returns Unit for null.
 */
package app.map5;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ThrowableRethrower extends Lambda implements Function1 {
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
        return Unit.INSTANCE;
    }

    // Throws any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // Erasure makes this cast unchecked, so checked exceptions pass through undeclared; the
        // RuntimeException return type lets callers write throw.
        throw (T) t;
    }
}
