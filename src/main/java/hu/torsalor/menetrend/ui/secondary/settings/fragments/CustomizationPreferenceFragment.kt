/*
 * Handles clicks on the general settings items by key and fills in the installation id summary
 * each time the screen starts. Most actions finish at once and mark the item done, but clearing
 * the map cache first deletes the regions directory on an IO thread, then asks Mapbox to clear its
 * ambient cache. That result arrives later through OfflineDownloadCallback, which reads the
 * destroyed flag set in onDestroy before touching the preference. Returning true marks a click as
 * fully handled; other keys fall through to false.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Toast
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import app.ui.util.DialogUtils
import app.widget.MultiTypeCallback
import app.maps.MapsCacheDirs
import app.highlight.HelpManager
import analytics.AnalyticsManager
import place.history.PlaceSearchHistory
import kotlin.io.deleteRecursively
import com.mapbox.android.telemetry.TelemetryEnabler
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.offline.OfflineManager
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.onboarding.WelcomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

class CustomizationPreferenceFragment : BasePreferenceFragment() {

    /**
     * Set in onDestroy and read by OfflineDownloadCallback, so a cache result that arrives after
     * this fragment is gone leaves the preference untouched.
     */
    var destroyed = false

    override fun onPreferenceClick(preference: Preference): Boolean {
        AnalyticsManager.INSTANCE.logButtonClick(preference.key)
        // The ad settings and testing code cases act but do not return, so they also reach the
        // final false.
        when (preference.key) {

            "change_ad_settings" -> {
                startActivity(
                    Intent(context, WelcomeActivity::class.java).apply {
                        // Opens the welcome flow with a flag extra under the same key as the
                        // preference.
                        putExtra("change_ad_settings", true)
                    }
                )
            }

            "clear_search_history" -> {
                PlaceSearchHistory.clear()
                // Disabled with a done summary so the action cannot be repeated until the screen
                // is built again.
                preference.isEnabled = false
                preference.setSummary(R.string.done)
                return true
            }

            "redeem_testing_code" -> {
                // Input is forced to capital letters; the entered text is handed to
                // MultiTypeCallback, which is given this fragment.
                DialogUtils.showInputDialog(requireContext(), R.string.redeem_testing_code,
                        0, "", R.string.button_ok, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                        MultiTypeCallback(this))
            }

            "reset_help" -> {
                HelpManager.reset()
                preference.isEnabled = false
                preference.setSummary(R.string.done)
                return true
            }

            "installation_id" -> {
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the summary, which onStart filled with the user id and device id on two
                // lines, using the title as the clip label.
                clipboard.setPrimaryClip(ClipData.newPlainText(preference.title, preference.summary))
                Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                return true
            }

            "map_offline_clear_cache" -> {
                // The item shows progress and stays disabled; only the callback's error path
                // enables it again.
                preference.setSummary(R.string.clearing_map_cache)
                preference.isEnabled = false
                // Started on the main dispatcher so the Mapbox calls after withContext run on the
                // main thread, with only file deletion moved to IO.
                GlobalScope.launch(Dispatchers.Main) {
                    withContext(Dispatchers.IO) {
                        MapsCacheDirs.regionsDir.let { regionsDir ->
                            if (regionsDir.exists() && regionsDir.canWrite()) {
                                try {
                                    regionsDir.deleteRecursively()
                                } catch (e: IOException) {
                                    // ignore
                                }
                            }
                        }
                    }
                    // Ensures the Mapbox instance exists, with a null token, before OfflineManager
                    // is requested, and turns telemetry off.
                    Mapbox.getInstance(App.getInstance(), null)
                    TelemetryEnabler.updateTelemetryState(TelemetryEnabler.State.DISABLED)
                    OfflineManager.getInstance(App.getInstance()).clearAmbientCache(
                            OfflineDownloadCallback(this@CustomizationPreferenceFragment, preference))
                }
                return true
            }

        }
        // False for keys not matched above and for the two cases that fall through.
        return false
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences_customization, rootKey)

        val screen = preferenceScreen
        // The `!!` fails if the XML has no preference with this key; it is needed below to remove
        // it.
        val mapPreferredImplementation = screen.findPreference<Preference>("preferred_map_implementation")!!

        // Hide the map implementation choice when the alternative map must be used.
        if (CompatibilityUtils.shouldUseAlternativeMap()) {
            // The map implementation choice is removed from its category rather than hidden, so it
            // is absent from the screen.
            val mapCategoryLocationAndMaps = screen.findPreference<Preference>("pref_category_location_and_maps")!!
            (mapCategoryLocationAndMaps as PreferenceCategory).removePreference(mapPreferredImplementation)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.INSTANCE.setCurrentScreen(requireActivity(), "settings", "general")
    }

    override fun onStart() {
        super.onStart()
        preferenceManager.apply {
            // Routes preference clicks and dialog requests to this fragment, registered again on
            // each start.
            onPreferenceTreeClickListener = this@CustomizationPreferenceFragment
            onDisplayPreferenceDialogListener = this@CustomizationPreferenceFragment
            findPreference<Preference>("installation_id")?.apply {
                // Missing ids read as empty strings, giving a summary of just a line break.
                val userId = App.getInstance().preferences.getString("user_id", "")
                val deviceId = App.getInstance().preferences.getString("device_id", "")
                @Suppress("SetTextI18n")
                summary = "$userId\n$deviceId"
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the fragment so pending cache callbacks skip their UI updates.
        destroyed = true
    }

    companion object {
        const val REQUEST_CODE = 0
    }

}
