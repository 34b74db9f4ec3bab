/*
 * Holds a two-entry array of styleable attribute ids, built once when the class loads.
 */
package app.map;

public final class ThemeAttrs {
    // Styleable attribute resource ids
    public static final int[] attrs;

    static {
        int[] ids = new int[2];
        ids[0] = 2130968579;
        ids[1] = 2130968580;
        attrs = ids;
    }
}
