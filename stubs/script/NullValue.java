// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** The null value. */
public final class NullValue implements ScriptValue {
    @Override public Double numberValue() { return 0.0; }
    @Override public String stringValue() { return "null"; }
    @Override public Boolean booleanValue() { return false; }
    @Override public boolean equals(Object o) { return o instanceof NullValue; }
    @Override public int hashCode() { return 1; }
}
