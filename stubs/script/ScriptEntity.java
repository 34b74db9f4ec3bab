// Stand-in for a script value of the Google measurement SDK internals
// (com.google.android.gms.internal.measurement), which has no public API.
package script;

import java.util.List;

/**
 * A script expression as read from its message: type 2 string, 3 number, 4 boolean, 5 a named
 * list of child entities.
 */
public final class ScriptEntity {
    private final int type;
    private final String stringValue;
    private final Double numberValue;
    private final Boolean booleanValue;
    private final String name;
    private final List<ScriptEntity> children;

    public ScriptEntity(int type, String stringValue, Double numberValue, Boolean booleanValue, String name, List<ScriptEntity> children) {
        this.type = type;
        this.stringValue = stringValue;
        this.numberValue = numberValue;
        this.booleanValue = booleanValue;
        this.name = name;
        this.children = children;
    }

    public int getType() { return type; }
    public boolean hasStringValue() { return stringValue != null; }
    public String getStringValue() { return stringValue; }
    public boolean hasNumberValue() { return numberValue != null; }
    public Double getNumberValue() { return numberValue; }
    public boolean hasBooleanValue() { return booleanValue != null; }
    public Boolean getBooleanValue() { return booleanValue; }
    public String getName() { return name; }
    public List<ScriptEntity> getChildren() { return children; }
}
