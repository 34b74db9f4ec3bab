/*
 * One shared zero-length int array; it has no elements, so it cannot be changed.
 */
package sheet;

public final class IntArrays
{
    public static final int[] EMPTY = {};
}
