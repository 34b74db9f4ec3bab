/*
 * Toggles one shortcut setting through ShortcutHelper. If the toggle is refused because the
 * shortcut limit is reached, it shows a short toast on the given activity.
 */
package hu.torsalor.menetrend.ui.secondary.shortcuts

import android.widget.Toast
import app.shortcut.ShortcutHelper
import app.shortcut.ShortcutItem
import hu.torsalor.menetrend.szeged.R
import app.shortcut2.ShortcutSettingsViewModel

class ShortcutLimitCoroutine(

    private val repository: ShortcutSettingsViewModel,
    private val limitSetting: ShortcutItem,
    private val activity: ShortcutSettingsActivity,

) {

    suspend fun execute() {
        val toggled = ShortcutHelper.toggleShortcut(limitSetting)

    if (!toggled) {
        Toast.makeText(activity, R.string.shortcuts_limit_reached, Toast.LENGTH_SHORT).show()
        }
    }
}
