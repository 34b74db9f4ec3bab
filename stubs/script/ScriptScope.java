// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.HashMap;
import java.util.Map;

/** The variables a script runs with. */
public final class ScriptScope {
    private final Map<String, ScriptValue> values = new HashMap<>();

    /** The named variable, or undefined. */
    public ScriptValue get(String name) {
        ScriptValue value = values.get(name);
        return value != null ? value : ScriptValue.NO_ENTITY;
    }

    public void set(String name, ScriptValue value) {
        values.put(name, value);
    }
}
