/*
 * Sealed screen state; ShortcutSettingsViewModel maps each case onto a matching ShortcutsState.
 */
package app.shortcut2

sealed class ViewState {

    object Loading : ViewState()

    /**
     * Lists hold previews grouped by shortcut subtype; iconLimit is dropped when mapping to
     * ShortcutsState.
     */
    data class Ready(
        val iconLimit: Int,
        val customIcons: List<ShortcutPreview>,
        val regions: List<ShortcutPreview>,
        val retroIcons: List<ShortcutPreview>,
        val purchaseRequired: Boolean,
    ) : ViewState()

    object Unsupported : ViewState()

}
