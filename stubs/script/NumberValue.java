// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** A number value; a null number is NaN. */
public final class NumberValue implements ScriptValue {
    private final Double value;

    public NumberValue(Double value) {
        this.value = value == null ? Double.NaN : value;
    }

    @Override public Double numberValue() { return value; }
    @Override public String stringValue() {
        double d = value;
        if (!Double.isNaN(d) && !Double.isInfinite(d) && d == Math.floor(d) && Math.abs(d) < 1e21) {
            return Long.toString((long) d);
        }
        return value.toString();
    }
    @Override public Boolean booleanValue() { return !value.isNaN() && value != 0.0; }
    @Override public boolean equals(Object o) { return o instanceof NumberValue && value.equals(((NumberValue) o).value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return stringValue(); }
}
