/*
 * Reports the Mapbox ambient cache result on the preference that started it, doing nothing once
 * the fragment is destroyed.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments

import androidx.preference.Preference
import com.mapbox.mapboxsdk.offline.OfflineManager
import hu.torsalor.menetrend.szeged.R

internal class OfflineDownloadCallback(
    private val fragment: CustomizationPreferenceFragment,
    private val preference: Preference,
) : OfflineManager.FileSourceCallback {
    override fun onSuccess() {
        if (!fragment.destroyed) {
            preference.setSummary(R.string.done)
        }
    }

    override fun onError(message: String) {
        if (!fragment.destroyed) {
            // Shows the error message and enables the item again so the user can retry.
            preference.summary = message
            preference.isEnabled = true
        }
    }
}
