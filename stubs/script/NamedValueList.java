// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.ArrayList;
import java.util.List;

/** A named list of values: a command name with its arguments. */
public final class NamedValueList implements ScriptValue {
    private final String name;
    private final List<ScriptValue> values;

    public NamedValueList(String name, List<ScriptValue> values) {
        this.name = name;
        this.values = new ArrayList<>(values);
    }

    public String getName() { return name; }
    public List<ScriptValue> getValues() { return values; }

    @Override public Double numberValue() { return Double.NaN; }
    @Override public String stringValue() { return name; }
    @Override public Boolean booleanValue() { return true; }
}
