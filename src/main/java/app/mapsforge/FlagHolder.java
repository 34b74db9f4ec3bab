/*
 * Holds one global mutable boolean, which is false until some code sets it.
 */
package app.mapsforge;

public final class FlagHolder {

    public static boolean enabled;
}
