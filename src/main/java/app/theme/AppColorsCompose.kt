/*
 * Brings the Java AppColors into Kotlin Compose. MaterialTheme.appColors reads the set AppTheme
 * placed in its composition local and wraps it in AppComposeColors. The wrapper's properties
 * rebuild Color values from the stored longs on every read. Several names map to one stored
 * colour, for example adLabelBackground and highlight. Changing that field in AppColors therefore
 * moves all of them.
 */
package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The app's colours of the current theme (the set AppTheme provides), for Kotlin Compose code. */
val MaterialTheme.appColors: AppComposeColors
    /**
     * Marked ReadOnlyComposable because it only reads AppTheme.localColors.current. Each read
     * builds a new small wrapper around the current set.
     */
    @Composable
    @ReadOnlyComposable
    get() = AppComposeColors(AppTheme.localColors.current)

/** The colours of one AppColors set as Compose Colors, under the names Kotlin screens use. */
class AppComposeColors(private val colors: AppColors) {
    /** The border of an ad's placeholder frame: the divider colour. */
    val adBorder: Color get() = Color(colors.divider.toULong())

    /** The background of the "Ad" label on the placeholder: the highlight colour. */
    val adLabelBackground: Color get() = Color(colors.highlightColor.toULong())

    /** Marks a matched part of a text: the highlight colour. */
    val highlight: Color get() = Color(colors.highlightColor.toULong())

    // toULong keeps the bits of the long unchanged and gives the ULong that Color's constructor
    // takes as its packed value.
    val textPrimary: Color get() = Color(colors.textPrimary.toULong())

    val textSecondary: Color get() = Color(colors.textSecondary.toULong())

    /** Warning text, icons and frames: the warning colour. */
    val warning: Color get() = Color(colors.warningColor.toULong())

    /** Behind a warning: the warning colour, faint. */
    val warningBackground: Color get() = warning.copy(alpha = 0.1f)

    /** A filled button: the accent colour. */
    val buttonBackground: Color get() = Color(colors.accentColor.toULong())

    /** The Material colours of the theme (contentColor: text and icons on the primary colour). */
    val base: Base get() = Base(colors.materialColors.onPrimary)

    // Holds only contentColor. The base property builds it again from materialColors.onPrimary on
    // every read.
    class Base(val contentColor: Color)
}
