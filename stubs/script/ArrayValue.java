// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An array; its iterator gives the elements in index order, undefined for holes. */
public final class ArrayValue implements ScriptValue, Iterable<ScriptValue> {
    private final List<ScriptValue> elements = new ArrayList<>();

    public int length() {
        return elements.size();
    }

    /** Sets the element at index, growing the array with holes as needed. */
    public void set(int index, ScriptValue value) {
        while (elements.size() <= index) {
            elements.add(null);
        }
        elements.set(index, value);
    }

    @Override public Iterator<ScriptValue> iterator() {
        List<ScriptValue> copy = new ArrayList<>();
        for (ScriptValue v : elements) {
            copy.add(v != null ? v : NO_ENTITY);
        }
        return copy.iterator();
    }

    @Override public Double numberValue() {
        if (elements.size() == 1 && elements.get(0) != null) {
            return elements.get(0).numberValue();
        }
        return elements.isEmpty() ? 0.0 : Double.NaN;
    }
    @Override public String stringValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            ScriptValue v = elements.get(i);
            if (v != null && !(v instanceof UndefinedValue) && !(v instanceof NullValue)) {
                sb.append(v.stringValue());
            }
        }
        return sb.toString();
    }
    @Override public Boolean booleanValue() { return true; }
}
