package app.theme;

import v.r0_2;

public final class ThemeColors {

	/**
	 * The value is passed through r0_2.c before use, not stored as the raw long.
	 */
	public static final long brandColor = r0_2.c(4282503824L);
}
