/*
 * Wraps Kotlin Compose content in AppTheme.ThemedContent and passes it the composer of the current
 * composition, so the content is drawn inside the app's theme.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The app's theme around Kotlin Compose content: AppTheme.ThemedContent, following the system's
 * night mode.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    AppTheme.ThemedContent(false, content as Function2<Composer, Int, Unit>, currentComposer, 48, 1)
}
