/*
 * Sealed states of the shortcuts screen: three stateless singletons and one Loaded that holds the
 * header name, three section lists and the lock flag.
 */
package shortcuts

import app.shortcut2.ShortcutPreview

/**
 * What the shortcuts screen shows: Initial until the model's first value, Loading, Unsupported
 * (launcher shortcuts need Android 7.1), or the loaded lists.
 */
sealed class ShortcutsState {

    /**
     * These are singletons, so they compare by identity, and a when expression over ShortcutsState
     * must name every state or have an else.
     */
    object Initial : ShortcutsState()

    object Loading : ShortcutsState()

    object Unsupported : ShortcutsState()

    /**
     * appName: the app's name for the header; appIcons, regions, retroIcons: the three sections'
     * shortcuts; locked: the subscriber licence is missing, so the purchase banner shows and the
     * rows are disabled.
     */
    class Loaded(
        @JvmField val appName: String,
        @JvmField val appIcons: List<ShortcutPreview>,
        @JvmField val regions: List<ShortcutPreview>,
        @JvmField val retroIcons: List<ShortcutPreview>,
        @JvmField val locked: Boolean
    ) : ShortcutsState()
}
