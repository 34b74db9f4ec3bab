/*
 * Holds mutable static time bounds; minValue starts at 0 and maxValue at Integer.MAX_VALUE.
 */
package transit.api2;

public final class TimeBounds {

    public static long minValue;

    public static long maxValue = 2147483647L;
}
