/*
 * Value equality lets HitNodeParent.removePointer remove an id using a fresh key. hashCode uses
 * Long.hashCode, so equal keys hash alike in maps.
 */
package ui.input;

/** The id of one pointer, as a key: two keys with the same id are equal. */
public final class PointerKey {
    public final long value;

    public PointerKey(long value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PointerKey && ((PointerKey) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return "PointerKey(" + value + ")";
    }
}
