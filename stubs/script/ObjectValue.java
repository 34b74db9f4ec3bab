// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.HashMap;
import java.util.Map;

/** An object: named properties. */
public class ObjectValue implements ScriptValue {
    public final Map<String, ScriptValue> properties = new HashMap<>();

    public void put(String name, ScriptValue value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    /** The named property, or undefined. */
    public ScriptValue get(String name) {
        ScriptValue value = properties.get(name);
        return value != null ? value : NO_ENTITY;
    }

    @Override public Double numberValue() { return Double.NaN; }
    @Override public String stringValue() { return "[object Object]"; }
    @Override public Boolean booleanValue() { return true; }
}
