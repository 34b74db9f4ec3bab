package app.provider;

import java.util.Random;


/**
 * Supplies ints by delegating to whatever Random a subclass returns.
 */
public abstract class RandomSource extends kotlin.random.Random {
    @Override
    public int nextInt( ) {
        // Draws a fresh value on every call, across the full int range.
        return this.getRandom( ).nextInt( );
    }

    public abstract Random getRandom( );

    /**
     * The top bitCount bits of the next int; no bits for a count of 0.
     */
    @Override
    public int nextBits( int bitCount ) {
        return ( this.getRandom( ).nextInt( ) >>> ( 32 - bitCount ) ) & ( -bitCount >> 31 );
    }
}
