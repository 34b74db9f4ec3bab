/*
 * This is a Preference that differs from the base class only in its row layout. Each of the four
 * constructors sets pref_app_header, so the header looks the same whether it is built in code or
 * inflated from XML with any style attributes. It has no click or bind logic of its own.
 */
package hu.torsalor.menetrend.ui.secondary.settings.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

public final class AppHeaderPreference extends Preference {
	public AppHeaderPreference(Context context) {
		super(context);
		setLayoutResource(R.layout.pref_app_header);
	}

	public AppHeaderPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.pref_app_header);
	}

	public AppHeaderPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.pref_app_header);
	}

	public AppHeaderPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(R.layout.pref_app_header);
	}
}
