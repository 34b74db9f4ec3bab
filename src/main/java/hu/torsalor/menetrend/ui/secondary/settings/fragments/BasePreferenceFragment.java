package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.b_2;
import androidx.preference.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ads4.ie_2;

/**
 * Base for the settings screens: fills summaries for list and text preferences and tints row
 * icons.
 */
public abstract class BasePreferenceFragment extends b_2 implements Preference.d_2, Preference.e_2 {

    @Override
    public RecyclerView.e_2<?> Z1(PreferenceScreen preferenceScreen) {
        // Wraps the library adapter so icons are tinted as view holders are created.
        return new TintedIconAdapter(new c_2(preferenceScreen));
    }

    @Override
    public boolean L(Preference preference, Object newValue) {
        // Only list and text preferences show their value as a summary; other kinds keep their
        // own.
        if (preference instanceof ListPreference || preference instanceof EditTextPreference)
            updateSummary(preference, newValue);
        return true;
    }

    public final void updateSummary(Preference preference, Object newValue) {
        CharSequence summary = newValue.toString();
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            // For lists the summary is the entry label matching the stored value; an unknown value
            // clears the summary.
            int index = listPreference.Z(summary.toString());
            summary = index >= 0 ? listPreference.m0[index] : null;
        }
        preference.S(summary);
    }

    @Override
    public boolean U(Preference preference) {
        // Returns false, so clicks are never consumed here.
        return false;
    }

    /**
     * Walks nested groups recursively, registering this fragment as listener and setting initial
     * summaries.
     */
    public final void initSummaries(PreferenceGroup preferenceGroup) {
        int count = preferenceGroup.b0();
        for (int i = 0; i < count; ++i) {
            Preference preference = preferenceGroup.a0(i);
            if (preference instanceof PreferenceGroup) {
                initSummaries((PreferenceGroup) preference);
            } else {
                preference.x = this;
                // Only plain Preference instances, not subclasses, get the click listener.
                if (ie_2.b(preference.getClass(), Preference.class))
                    preference.y = this;

                if (preference instanceof ListPreference || preference instanceof EditTextPreference) {
                    Context context = preference.t;
                    SharedPreferences prefs = context.getSharedPreferences(androidx.preference.e_2.a(context), 0);
                    // A missing value reads as an empty string, which for a list matches no entry
                    // and leaves the summary empty.
                    String value = prefs.getString(preference.E, "");
                    ie_2.e(value);
                    updateSummary(preference, value);
                }
            }
        }
    }

    @Override
    public void b2(PreferenceScreen preferenceScreen) {
        ie_2.g(preferenceScreen, "preferenceScreen");
        super.b2(preferenceScreen);
        // Must follow super so the screen is attached before its preferences are walked.
        initSummaries(preferenceScreen);
    }

}
