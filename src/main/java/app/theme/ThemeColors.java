/*
 * Holds the brand color used in both AppTheme color schemes.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

public final class ThemeColors {

	public static final long brandColor = ColorKt.Color(4282503824L);
}
