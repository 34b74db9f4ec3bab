/*
 * Holds a shared reference to the US locale for reuse.
 */
package app.locale;

import java.util.Locale;

public class LocaleConstants {

	public static final Locale US = Locale.US;
}
