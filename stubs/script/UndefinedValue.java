// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** The undefined value. */
public final class UndefinedValue implements ScriptValue {
    @Override public Double numberValue() { return Double.NaN; }
    @Override public String stringValue() { return "undefined"; }
    @Override public Boolean booleanValue() { return false; }
    @Override public boolean equals(Object o) { return o instanceof UndefinedValue; }
    @Override public int hashCode() { return 1; }
}
