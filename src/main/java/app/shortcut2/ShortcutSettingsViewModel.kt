package app.shortcut2

import android.graphics.drawable.Drawable
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import app.shortcut.ShortcutHelper
import app.shortcut.ShortcutItem
import billing.AppEdition
import billing.BillingManager
import hu.torsalor.menetrend.App
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import hu.torsalor.menetrend.szeged.R
import shortcuts.ShortcutsState

class ShortcutSettingsViewModel : ViewModel() {

    // Loaded shortcut icons; entries are never removed
    private val drawableCache: MutableMap<ShortcutItem, Drawable> = mutableMapOf()

    // We want a separate flow for the changes in the cache
    // As drawableCache is not a Flow, changing it would not trigger the combined flow
    private val cacheSize = MutableStateFlow(0)

    /**
     * Emits [ViewState.Loading] first, then the shortcut previews on API 25+,
     * or [ViewState.Unsupported] on older devices.
     */
    val data: LiveData<ViewState> = liveData {

        emit(ViewState.Loading)

        // App shortcuts need API 25 (N_MR1), so older devices get Unsupported without reading any
        // source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {

            // Rebuilds the whole state whenever any of the four sources emits; the cacheSize value
            // itself is ignored.
            combine(
                ShortcutHelper.shortcutsState,
                with(ShortcutHelper) { App.getInstance().settingsDataStore }.data,
                BillingManager.licenseStateFlow,
                cacheSize
            ) { shortcuts, settings, licenseState, _ ->

                val shortcutPreviews = shortcuts.map { shortcutItem ->
                    val shortcutIcon = drawableCache[shortcutItem]

                    // Until the background load caches the icon, this preview carries a null icon.
                    if (shortcutIcon == null) {

                        // Runs in viewModelScope, so pending loads are cancelled when the
                        // ViewModel is cleared.
                        viewModelScope.launch(Dispatchers.Default) {

                            // Short delay before loading the icon
                            delay(250L)

                            val shortcutIcon = ShortcutHelper.createIcon(shortcutItem)

                            val shortcutIconDrawable: Drawable? =
                                shortcutIcon.loadDrawable(App.getInstance())

                            drawableCache[shortcutItem] = shortcutIconDrawable!!

                            // This triggers the re-collection of the flow
                            cacheSize.emit(drawableCache.size)
                        }
                    }

                    // The enabled flag comes from the stored settings, matched by shortcut id.
                    val isEnabled = settings.enabledShortcutsList.contains(shortcutItem.id)

                    ShortcutPreview(shortcutItem, shortcutIcon, isEnabled)
                }

                val iconLimit = ShortcutHelper.getMaxShortcutCount()
                // Previews of any other ShortcutItem type appear in none of the three lists.
                val customIcons = shortcutPreviews.filter { it.shortcut is ShortcutItem.ShortcutMarker }
                val regions = shortcutPreviews.filter { it.shortcut is ShortcutItem.RegionShortcut }
                val retroIcons = shortcutPreviews.filter { it.shortcut is ShortcutItem.AltIconShortcut }
                // Purchase is required unless the license state includes SUBSCRIBER.
                val purchaseRequired = !licenseState.isAtLeast(AppEdition.SUBSCRIBER)
                ViewState.Ready(iconLimit, customIcons, regions, retroIcons, purchaseRequired)
            }.collect { emit(it) }
        } else {
            emit(ViewState.Unsupported)
        }
    }

    /**
     * The screen's state (ShortcutsState) from data: Ready becomes Loaded with the app's name, its
     * three lists and locked while a purchase is required.
     */
    @JvmField
    val state: StateFlow<ShortcutsState> = data.asFlow().map { viewState ->
        when (viewState) {
            ViewState.Loading -> ShortcutsState.Loading
            ViewState.Unsupported -> ShortcutsState.Unsupported
            is ViewState.Ready -> ShortcutsState.Loaded(
                App.getInstance().getString(R.string.app_name),
                viewState.customIcons,
                viewState.regions,
                viewState.retroIcons,
                viewState.purchaseRequired
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ShortcutsState.Initial)
}
