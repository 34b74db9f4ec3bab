/*
 * Folds one string's hash into a running hash code.
 */
package hashing;

/**
 * One step of a generated hashCode: adds a string field's hash to the running hash, then
 * multiplies by the factor for the next field.
 */
public final class HashCombiner {

    private HashCombiner() {
    }

    public static int combine(String value, int hash, int factor) {
        // Example: hash 1, value hash 2 and factor 31 give 93. Overflow wraps as int arithmetic
        // does, and a null value throws NullPointerException.
        return (hash + value.hashCode()) * factor;
    }
}
