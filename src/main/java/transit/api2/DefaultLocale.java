/*
 * Holds a process-wide locale, set from the JVM default locale when the class loads, and a flag
 * for whether it was overridden.
 */
package transit.api2;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultLocale {

    public static final DefaultLocale INSTANCE = null;
    public static Locale locale;
    public static boolean overridden;

    static {
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault()");
        locale = defaultLocale;
    }
}
