/*
 * Supplies RandomSource with a per-thread Random by reading a thread-local holder, so each thread
 * draws numbers from its own generator instead of sharing one.
 */
package app.provider;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalRandomSource extends RandomSource {
    public final RandomThreadLocal randomHolder;

    public ThreadLocalRandomSource( ) {
        this.randomHolder = new RandomThreadLocal( );
    }

    @Override
    public Random getRandom( ) {
        Object o = this.randomHolder.get( );
        // The holder's initialValue always creates a Random, so this check passes in practice.
        Intrinsics.checkNotNullExpressionValue( o, "implStorage.get()" );
        return (Random) o;
    }
}
