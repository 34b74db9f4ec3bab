/*
 * Defines the closed set of shortcut kinds, each with an id that serves both as the stored enabled
 * key and as the system shortcut id. Region kinds expose regionId through RegionIdHolder for the
 * launch intent.
 */
package app.shortcut

sealed class ShortcutItem(val id: String, val title: String) {
    object MenetrendShortcut : ShortcutItem("alt-icon-1", "Menetrend"), ShortcutMarker

    class RegionShortcut(
        override val regionId: String,
        title: String,
        val color: Int
    ) : ShortcutItem("region-$regionId", title), RegionIdHolder

    class AltIconShortcut(
        override val regionId: String,
        title: String,
        val iconName: String
    ) : ShortcutItem("region-$regionId-$iconName", title), RegionIdHolder

    interface ShortcutMarker
    interface RegionIdHolder {
        val regionId: String
    }
}
