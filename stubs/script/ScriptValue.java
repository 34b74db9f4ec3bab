// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

/** A value of a measurement script: a number, string, boolean, object, array, null or undefined. */
public interface ScriptValue {
    ScriptValue NO_ENTITY = new UndefinedValue();
    ScriptValue NULL_VALUE = new NullValue();
    ScriptValue NO_STRING = new StringValue("");

    /** The value as a number, NaN where it has none. */
    Double numberValue();

    /** The value as text. */
    String stringValue();

    /** The value as a boolean. */
    Boolean booleanValue();
}
