package app.provider;

import java.util.Random;

import app.provider.c_2;

/**
 * Supplies ints by delegating to whatever Random a subclass returns.
 */
public abstract class RandomSource extends c_2 {
    @Override
    public int a( ) {
        // Draws a fresh value on every call, across the full int range.
        return this.getRandom( ).nextInt( );
    }

    public abstract Random getRandom( );
}
