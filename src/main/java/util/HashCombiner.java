/*
 * For example, combine(a field with hash 3, 1, 31) gives (1 + 3) * 31 = 124. Overflow wraps, as
 * Java int arithmetic does.
 */
package util;

/**
 * One step of a generated hashCode: adds a field's hash to the hash so far and multiplies by the
 * factor (31), a null field adding 0.
 */
public final class HashCombiner {

    private HashCombiner() {
    }

    public static int combine(Object field, int hash, int factor) {
        return (hash + (field == null ? 0 : field.hashCode())) * factor;
    }
}
