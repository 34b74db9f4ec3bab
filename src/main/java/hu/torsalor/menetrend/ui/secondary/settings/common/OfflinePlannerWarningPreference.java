/*
 * This Preference row shows the pref_offline_planner_warning layout and adds no behavior of its
 * own. Each of the four constructors sets that layout after calling the matching super
 * constructor, so the row renders the same however the framework or XML inflation creates it,
 * including with style attributes.
 */
package hu.torsalor.menetrend.ui.secondary.settings.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class OfflinePlannerWarningPreference extends Preference {
	public OfflinePlannerWarningPreference(Context context) {
		super(context);
		setLayoutResource(R.layout.pref_offline_planner_warning);
	}

	public OfflinePlannerWarningPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.pref_offline_planner_warning);
	}

	public OfflinePlannerWarningPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.pref_offline_planner_warning);
	}

	public OfflinePlannerWarningPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(R.layout.pref_offline_planner_warning);
	}
}
