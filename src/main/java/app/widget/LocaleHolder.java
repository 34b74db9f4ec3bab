/*
 * Holds one process-wide, mutable Locale in a static field.
 */
package app.widget;

import java.util.Locale;

public final class LocaleHolder {
    public static Locale locale;
}
