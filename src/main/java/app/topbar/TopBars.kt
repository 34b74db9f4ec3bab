/*
 * Holds Compose top bars as JvmStatic functions, so Java can call them as TopBars.ProgressTopBar.
 * A caller passes a scroll progress value, and the bar derives the title's fade and its shadow
 * from that single number.
 */
package app.topbar

import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * Top bars shared by the Compose screens.
 */
object TopBars {

    /**
     * A top bar whose title and shadow come in as the content scrolls: progress runs from 0 (list
     * at its top: title hidden, no shadow) to 1 (first item scrolled away: title shown, 4dp
     * shadow). The back button calls onBackClick.
     */
    @Composable
    @JvmStatic
    fun ProgressTopBar(title: String, progress: Float, modifier: Modifier = Modifier, onBackClick: () -> Unit) {
        // progress is used as given, and alpha and elevation both scale linearly with it. For
        // example, 0.5 gives a half-opaque title and a shadow of 4 × 0.5 = 2dp.
        TopAppBar(
            title = { Text(title, modifier = Modifier.alpha(progress)) },
            modifier = modifier,
            navigationIcon = {
                IconButton(onClick = onBackClick) {
                    // The back button's label is a text character in the h6 style rather than an
                    // icon resource.
                    Text("\u2190", style = MaterialTheme.typography.h6)
                }
            },
            elevation = (4 * progress).dp
        )
    }
}
