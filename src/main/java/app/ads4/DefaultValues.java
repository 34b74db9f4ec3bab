/*
 * Exposes one shared static ValueHolder built with argument 1.
 */
package app.ads4;

public final class DefaultValues {
    public static final ValueHolder defaultValue = new ValueHolder(1);
}
