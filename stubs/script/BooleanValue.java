// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** A boolean value; a null boolean is false. */
public final class BooleanValue implements ScriptValue {
    private final boolean value;

    public BooleanValue(Boolean value) {
        this.value = value != null && value;
    }

    @Override public Double numberValue() { return value ? 1.0 : 0.0; }
    @Override public String stringValue() { return Boolean.toString(value); }
    @Override public Boolean booleanValue() { return value; }
    @Override public boolean equals(Object o) { return o instanceof BooleanValue && value == ((BooleanValue) o).value; }
    @Override public int hashCode() { return value ? 1 : 0; }
}
