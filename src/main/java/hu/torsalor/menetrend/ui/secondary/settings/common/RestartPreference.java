/*
 * This Preference row uses the pref_restart_bar layout. All four constructors set that layout, so
 * construction from code or XML gives the same row. Each time the row is bound, its button is
 * found by id and gets a new ActionClickListener built around this preference.
 */
package hu.torsalor.menetrend.ui.secondary.settings.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

import androidx.preference.PreferenceViewHolder;

import app.rows.ActionClickListener;

public final class RestartPreference extends Preference {
	public RestartPreference(Context context) {
		super(context);
		setLayoutResource(R.layout.pref_restart_bar);
	}

	public RestartPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.pref_restart_bar);
	}

	public RestartPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.pref_restart_bar);
	}

	public RestartPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(R.layout.pref_restart_bar);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);
		// The layout must contain a Button with this id. The listener is recreated on every bind.
		Button button = (Button) holder.itemView.findViewById(R.id.app_restart_warning_button);
		button.setOnClickListener(new ActionClickListener(this));
	}
}
