/*
 * Returns the given string followed by the type's string form, with no separator.
 */
package pd;

import java.lang.reflect.Type;

public final class z_2 {
    public static String a(String str, Type type) {
        return str + type;
    }
}
