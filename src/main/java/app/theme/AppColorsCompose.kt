package app.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The app's colours of the current theme (the set AppTheme provides), for Kotlin Compose code. */
val MaterialTheme.appColors: AppComposeColors
    @Composable
    @ReadOnlyComposable
    get() = AppComposeColors(AppTheme.localColors.current)

/** The colours of one AppColors set as Compose Colors, under the names Kotlin screens use. */
class AppComposeColors(private val colors: AppColors) {
    /** The border of an ad's placeholder frame: the divider colour. */
    val adBorder: Color get() = Color(colors.divider.toULong())

    /** The background of the "Ad" label on the placeholder: the highlight colour. */
    val adLabelBackground: Color get() = Color(colors.highlightColor.toULong())
}
