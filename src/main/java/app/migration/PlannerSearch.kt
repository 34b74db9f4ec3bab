package app.migration

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The migration screen's state, kept by MainActivity for its MigrationFragment: the seconds left
 * before the user may postpone, whether the new app is installed, and whether the user opened it
 * from here.
 */
class PlannerSearch(application: Application) : AndroidViewModel(application) {

    /** Seconds left until the postpone button is enabled; counts down to 0 once a second. */
    @JvmField
    val currentStep: MutableState<Int> = mutableStateOf(POSTPONE_DELAY_SECONDS)

    @JvmField
    val installed: MutableState<Boolean> = mutableStateOf(isNewAppInstalled())

    @JvmField
    val mainAppOpened: MutableState<Boolean> = mutableStateOf(false)

    @JvmField
    val analytics = MigrationAnalytics()

    init {
        viewModelScope.launch {
            while (currentStep.value > 0) {
                delay(1000)
                currentStep.value = currentStep.value - 1
            }
        }
    }

    /** Checks again whether the new app is installed (the user may come back from its store page). */
    fun refresh() {
        installed.value = isNewAppInstalled()
    }

    private fun isNewAppInstalled(): Boolean =
        getApplication<Application>().packageManager.getLaunchIntentForPackage(NEW_APP_PACKAGE) != null

    companion object {
        /** The new app the migration screen installs and opens (its actions name the same package). */
        const val NEW_APP_PACKAGE = "hu.torsalor.menetrend.budapest"

        const val POSTPONE_DELAY_SECONDS = 10
    }
}
