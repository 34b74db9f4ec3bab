/*
 * Lets the user edit appearance settings and restarts the app on leaving the screen if any of them
 * changed. onResume snapshots the stored values of the keys in APPEARANCE_KEYS. Each change is
 * written straight to the app preferences and compared with that snapshot to show or hide the
 * restart warning. onPause makes the final comparison and starts the restart. Because the snapshot
 * is the baseline, a value that is changed and then set back leaves no restart pending.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.preference.Preference;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.secondary.settings.RestartActivity;
import hu.torsalor.menetrend.ui.secondary.settings.common.RestartPreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppearancePreferenceFragment extends BasePreferenceFragment {

    /**
     * Only these keys take part in the comparison, so changes to any other key on this screen
     * never show the warning or cause a restart.
     */
    public static final List<String> APPEARANCE_KEYS = CollectionsKt.listOf(new String[]{"app_language", "app_theme", "font_size",
            "translucent_navigation"});

    /**
     * Stored values of the appearance keys as read in the latest onResume; keys that were never
     * stored are absent from the map, not present as null.
     */
    public Map<String, Object> initialPreferences;
    public boolean restartRequired;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences_appearance, rootKey);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        super.onPreferenceChange(preference, newValue);
        if (APPEARANCE_KEYS.contains(preference.getKey())) {
            // Committing here, synchronously, lets updateRestartWarning read the new value at
            // once. Only String and Boolean values are handled, and any other type throws.
            SharedPreferences.Editor prefsEdit = App.getInstance().preferences.edit();
            if (newValue instanceof String) {
                String newStringValue = (String) newValue;
                prefsEdit.putString(preference.getKey(), newStringValue);
            } else if (newValue instanceof Boolean) {
                Boolean newBooleanValue = (Boolean) newValue;
                prefsEdit.putBoolean(preference.getKey(), newBooleanValue);
            } else {
                String typeName = newValue.getClass().getName();
                throw new RuntimeException(Intrinsics.stringPlus("Unhandled preference type: ", typeName));
            }
            prefsEdit.commit();
            updateRestartWarning();
        }
        return true;
    }

    public final void updateRestartWarning() {
        // Example: the snapshot is {app_theme=dark}. Picking light gives {app_theme=light}, the
        // maps differ and the warning shows; picking dark again makes them equal and hides it.
        Map<String, ?> recentPreferences = App.getInstance().preferences.preferences.getAll();
        Map<String, Object> currentPreferences = new HashMap<>(recentPreferences);
        currentPreferences.keySet().retainAll(APPEARANCE_KEYS);
        this.restartRequired = !Intrinsics.areEqual(currentPreferences, initialPreferences);
        // The preference resource must contain a RestartPreference with this key, or checkNotNull
        // throws.
        RestartPreference restartPreference = (RestartPreference) findPreference("app_restart_warning");
        Intrinsics.checkNotNull(restartPreference);
        restartPreference.setVisible(restartRequired);
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.AnalyticsManager.INSTANCE.setCurrentScreen(requireActivity(), "settings", "appearance");
        Map<String, ?> recentPreferences = App.getInstance().preferences.preferences.getAll();
        Map<String, Object> currentPreferences = new HashMap<>(recentPreferences);
        currentPreferences.keySet().retainAll(APPEARANCE_KEYS);
        this.initialPreferences = currentPreferences;
    }

    @Override
    public void onPause() {
        super.onPause();

        // compare the current appearance settings with the ones seen on resume
        updateRestartWarning();

        // restart the app if any appearance setting changed
        if (restartRequired) RestartActivity.restart(requireActivity());
    }

}
