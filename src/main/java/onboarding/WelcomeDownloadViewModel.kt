/*
 * Runs the onboarding download screen: it fetches the update index, works out which region
 * databases need downloading, and publishes each step as a ViewState through the state LiveData.
 * checkNetworkAndDownloadMetadata runs first; it sets lastDownloadTime and trims regionIds, which
 * downloadPackages then turns into package selectors. With autoUpdate set and a single task on an
 * unmetered connection, the plan step starts the download itself instead of showing the plan.
 */
package onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.ConfigStore
import app.packages.PackageSelector
import app.packages.UpdatePlan
import app.progress.NetworkState
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import place.history.SettingsStore

class WelcomeDownloadViewModel : ViewModel() {

    @JvmField val state = MutableLiveData<ViewState>(ViewState.IdleState)
    @JvmField val regionIds = ArrayList<String>()
    var lastDownloadTime = 0L
    @JvmField var downloading = false
    @JvmField var autoUpdate = false

    init {
        // Referencing the ContentManager object forces its initialiser to run when the view model
        // is created.
        ContentManager
    }

    fun checkNetworkAndDownloadMetadata() {
        if (NetworkState.isOnline().not()) {
            state.value = ViewState.ErrorState(R.string.welcome_network_error_message)
            return
        } else {
            state.value = ViewState.IdleState
        }
        // GlobalScope is not cancelled when the view model is cleared; Main.immediate lets
        // state.value be set directly once the IO block returns.
        GlobalScope.launch(context = Dispatchers.Main.immediate) {
            val updatePlan = withContext(Dispatchers.IO) {
                try {
                    ContentManager.downloadUpdateIndex()
                    ConfigStore.INSTANCE.dataConfig
                        .regions
                        .filter { it.data != null && it.isVisibleTo(SettingsStore.testingCodes) }
                        .map { PackageSelector(it.regionId, "databases/main.db") }
                        .takeIf { it.isNotEmpty() }
                        ?.let { ContentManager.estimateUpdatePlan(it) }
                        ?.takeIf { it.tasks.isNotEmpty() }
                } catch (e: IOException) {
                    // An IOException becomes a null plan, reported as a network error unless a
                    // package is already installed; any other exception is rethrown wrapped.
                    e.printStackTrace()
                    null
                } catch (e: Exception) {
                    throw RuntimeException("downloadMetadata failed with an exception", e)
                }
            }

            // Installed packages take priority: if every enabled main database is installed, the
            // screen completes even when the index download failed.
            if (hasAnyPackageDownloaded()) {
                state.value = ViewState.CompletedState(autoUpdate)
            } else if (updatePlan == null) {
                state.value = ViewState.ErrorState(R.string.welcome_download_network_error)
            } else {
                lastDownloadTime = System.currentTimeMillis()
                if (regionIds.isEmpty())
                    regionIds.add(App.getInstance().getCurrentRegionId())
                // Keeps only regions that have a task in the plan, e.g. regionIds [a, b] with
                // tasks only for b leaves [b].
                regionIds.removeAll { regionId -> updatePlan.tasks.all { it.packageKey.regionId != regionId } }
                // Starts downloading without user input only when exactly one task exists and the
                // active network is online and unmetered.
                if (autoUpdate && updatePlan.tasks.size == 1 && NetworkState.isOnline() && !NetworkState.connectivityManager.isActiveNetworkMetered) {
                    regionIds.clear()
                    regionIds.add(updatePlan.tasks.first().packageKey.regionId)
                    downloadPackages()
                } else {
                    state.value = ViewState.PlanReadyState(updatePlan)
                }
            }
        }
    }

    fun isUpToDate(): Boolean {
        // Metadata older than 15 minutes counts as stale
        return if (lastDownloadTime < System.currentTimeMillis() - 900_000L) {
            false
        } else {
            // Fresh metadata counts as current only when every visible region's main database is
            // found and is installed or at its latest version.
            ConfigStore.INSTANCE.dataConfig
                .regions
                .filter { it.data != null && it.isVisibleTo(SettingsStore.testingCodes) }
                .all { config -> ContentManager.findPackage(config.regionId, "databases/main.db")?.let { it.hasInstalledVersion() || it.hasLatestVersion() } ?: false }
        }
    }

    fun hasAnyPackageDownloaded() =
        ContentManager.packages
            .filter { it.key.relativePath == "databases/main.db" && it.isEnabled }
            .let { packages ->
                packages.all { it.hasInstalledVersion() } && packages.count() > 0
            }

    fun downloadPackages() {
        downloading = true
        // ProgressState starts at -1 until performUpdates reports progress through its callback.
        state.value = ViewState.ProgressState(-1)

        viewModelScope.launch {
            try {
                // Regions whose main database ContentManager cannot find are dropped; an empty
                // result is reported as an unknown error.
                val selectors = regionIds.mapNotNull { regionId ->
                    if (ContentManager.findPackage(regionId, "databases/main.db") != null)
                        PackageSelector(regionId, "databases/main.db")
                    else
                        null
                }
                if (selectors.isEmpty())
                    state.postValue(ViewState.ErrorState(R.string.welcome_download_unknown_error))
                else {
                    // If no selected region is the current one, the first becomes current: current
                    // x with selectors [y, z] switches to y.
                    if (selectors.all { it.regionId != App.getInstance().getCurrentRegionId() }) {
                        App.getInstance().setCurrentRegionId(selectors.first().regionId)
                    }
                    ContentManager.performUpdates(selectors, { true }, { state.postValue(ViewState.ProgressState(it)) })
                    state.postValue(ViewState.CompletedState(autoUpdate))
                }
            } catch (e: UnknownHostException) {
                e.printStackTrace()
                state.postValue(ViewState.ErrorState(R.string.welcome_download_network_error))
            } catch (e: SocketException) {
                e.printStackTrace()
                state.postValue(ViewState.ErrorState(R.string.welcome_download_network_error))
            } catch (e: IOException) {
                e.printStackTrace()
                state.postValue(ViewState.ErrorState(R.string.welcome_download_unknown_error))
            } finally {
                // Resets downloading on success, failure and cancellation alike.
                downloading = false
            }
        }
    }

    sealed class ViewState {
        object IdleState : ViewState()
        /**
         * Carries the autoUpdate value at the moment of completion.
         */
        class CompletedState(@JvmField val autoUpdate: Boolean) : ViewState()
        class ProgressState(@JvmField val percent: Int) : ViewState()
        class ErrorState(@JvmField val messageResId: Int) : ViewState()
        class PlanReadyState(@JvmField val plan: UpdatePlan) : ViewState()
    }
}
