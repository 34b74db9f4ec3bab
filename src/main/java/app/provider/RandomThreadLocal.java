/*
 * Gives each thread its own java.util.Random, created on first get.
 */
package app.provider;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal {

    @Override
    public Object initialValue( ) {
        return new Random( );
    }
}
