// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** A string value. */
public final class StringValue implements ScriptValue {
    private final String value;

    public StringValue(String value) {
        this.value = value == null ? "" : value;
    }

    @Override public Double numberValue() {
        if (value.isEmpty()) {
            return 0.0;
        }
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
    @Override public String stringValue() { return value; }
    @Override public Boolean booleanValue() { return !value.isEmpty(); }
    @Override public boolean equals(Object o) { return o instanceof StringValue && value.equals(((StringValue) o).value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value; }
}
