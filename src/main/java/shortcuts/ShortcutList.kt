package shortcuts

import android.graphics.drawable.Drawable
import hu.torsalor.menetrend.ui.main.Screen

/**
 * The shortcuts a list offers: each one an icon with its label, opening a screen.
 */
class ShortcutList {

    /**
     * One shortcut: a stable id, its icon and label (also its content description), and the
     * screen it opens.
     */
    data class Item(val id: String, val icon: Drawable?, val label: String, val screen: Screen)
}
