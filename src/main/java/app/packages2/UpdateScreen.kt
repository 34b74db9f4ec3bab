/*
 * Nests three layers, outermost first: AppTheme.ThemedContent, then UpdateInsetsContent, then
 * UpdateSurfaceContent with every screen argument. observeAsState turns a LiveData into Compose
 * state, and setFlagState is the shared setter for remembered flags.
 */
@file:JvmName("UpdateScreenKt")

package app.packages2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ads2.AdSize
import app.packages.PackageSelector
import app.theme.AppTheme
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * The updates screen (UpdateActivity), in the app's theme: the screen's surface (UpdateSurfaceContent,
 * which also colours the status bar) holds the package list under a bar with the navigate-up
 * button and the menu (UpdatePanelContent). The change flags passed on are 0 (not known here), so
 * the inner parts compare their parameters themselves.
 */
@Composable
fun UpdateScreen(
    state: UpdateStatus?,
    showTechnicalData: Boolean?,
    highlightedPackage: PackageSelector?,
    adSize: AdSize?,
    adUnit: String?,
    onNavigateUp: () -> Unit,
    onToggleTechnicalData: () -> Unit,
    onUpdateAll: () -> Unit,
    onOpenSettings: () -> Unit,
    onDownload: (PackageRow) -> Unit,
    onRemove: (PackageRow) -> Unit
) {
    // Remembered here, outside the surface content, and passed in so the surface can colour the
    // status bar.
    val systemUiController = rememberSystemUiController()
    // The remembered lambda keeps its fixed key but takes the newly built UpdateSurfaceContent on
    // each recomposition, so it always sees the current arguments.
    val surfaceContent = rememberComposableLambda(-819892310, true,
        UpdateSurfaceContent(systemUiController, highlightedPackage, state, adSize, showTechnicalData, onNavigateUp,
            onToggleTechnicalData, onOpenSettings, 0, adUnit, onUpdateAll, onDownload, onRemove, 0))
    // Also remembered; it wraps the surface content so the insets are provided around it inside
    // the theme.
    val themedContent = rememberComposableLambda(-819892318, true, UpdateInsetsContent(surfaceContent))
    @Suppress("UNCHECKED_CAST")
    AppTheme.ThemedContent(false, themedContent as Function2<Composer, Int, Unit>, currentComposer, 48, 1)
}

/** Sets a remembered flag of the screen (a menu or dialog shown), for the screen's actions. */
fun setFlagState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/**
 * The LiveData's value as Compose state, following it while the composition's lifecycle owner is
 * there (what compose-runtime-livedata's observeAsState does; that library is not served here).
 */
@Composable
fun <T> observeAsState(liveData: LiveData<T>): State<T?> {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts from the LiveData's current value, null before it has one; keyed on liveData, so a
    // different LiveData gets a fresh state.
    val state = remember(liveData) { mutableStateOf(liveData.value) }
    // Re-registers when either the LiveData or the lifecycle owner changes, and onDispose removes
    // the old observer so none outlives the composition; LiveData delivers only while the owner is
    // at least started.
    DisposableEffect(liveData, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        liveData.observe(lifecycleOwner, observer)
        onDispose { liveData.removeObserver(observer) }
    }
    return state
}
