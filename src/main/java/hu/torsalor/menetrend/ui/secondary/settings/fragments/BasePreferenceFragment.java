/*
 * Shared base for the settings screens. Whenever a preference screen is set, it walks the tree and
 * registers itself as change listener on every leaf and as click listener on plain Preference
 * instances. It also fills the summaries of list and edit-text preferences from the default shared
 * preferences. Later changes keep those summaries current, and rows are rendered through
 * TintedIconAdapter.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public RecyclerView.Adapter<?> onCreateAdapter(PreferenceScreen preferenceScreen) {
        // Wrapping the standard adapter lets TintedIconAdapter tint each row's icon when its view
        // holder is created.
        return new TintedIconAdapter(new PreferenceGroupAdapter(preferenceScreen));
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference instanceof ListPreference || preference instanceof EditTextPreference)
            updateSummary(preference, newValue);
        return true;
    }

    /**
     * A ListPreference value is mapped to its display label. With values [light, dark] and entries
     * [Light, Dark], "dark" gives index 1 and the summary "Dark". A value not among the values
     * gives -1 and clears the summary. Edit-text preferences show the value itself.
     */
    public final void updateSummary(Preference preference, Object newValue) {
        CharSequence summary = newValue.toString();
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(summary.toString());
            summary = index >= 0 ? listPreference.getEntries()[index] : null;
        }
        preference.setSummary(summary);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning false leaves the click unconsumed, so the preference's own fragment or intent
        // handling still runs.
        return false;
    }

    public final void initSummaries(PreferenceGroup preferenceGroup) {
        int count = preferenceGroup.getPreferenceCount();
        for (int i = 0; i < count; ++i) {
            Preference preference = preferenceGroup.getPreference(i);
            if (preference instanceof PreferenceGroup) {
                initSummaries((PreferenceGroup) preference);
            } else {
                preference.setOnPreferenceChangeListener(this);
                // This is an exact class match, so subclasses such as ListPreference do not get
                // the click listener.
                if (Intrinsics.areEqual(preference.getClass(), Preference.class))
                    preference.setOnPreferenceClickListener(this);

                if (preference instanceof ListPreference || preference instanceof EditTextPreference) {
                    Context context = preference.getContext();
                    SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context);
                    // A missing value reads as an empty string, so an unset list preference gets a
                    // null summary and an unset edit-text preference an empty one.
                    String value = prefs.getString(preference.getKey(), "");
                    Intrinsics.checkNotNull(value);
                    updateSummary(preference, value);
                }
            }
        }
    }

    @Override
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        Intrinsics.checkNotNullParameter(preferenceScreen, "preferenceScreen");
        super.setPreferenceScreen(preferenceScreen);
        // setPreferencesFromResource goes through this method, so each subclass's screen is
        // initialized right after it is loaded.
        initSummaries(preferenceScreen);
    }

}
