/*
 * This Preference row uses the pref_notification_settings_bar layout. Each time the row is bound,
 * its button gets a listener that opens the system notification settings for this app's package.
 * The listener walks the context's wrapper chain to find the hosting Activity and starts the
 * settings screen from it. If no Activity is found, the click does nothing. All four constructors
 * set the same layout, so XML and code construction behave alike.
 */
package hu.torsalor.menetrend.ui.secondary.settings.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.Preference;

import hu.torsalor.menetrend.szeged.R;

import androidx.preference.PreferenceViewHolder;

public final class NotificationSettingsPreference extends Preference {
	public NotificationSettingsPreference(Context context) {
		super(context);
		setLayoutResource(R.layout.pref_notification_settings_bar);
	}

	public NotificationSettingsPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.pref_notification_settings_bar);
	}

	public NotificationSettingsPreference(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setLayoutResource(R.layout.pref_notification_settings_bar);
	}

	public NotificationSettingsPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setLayoutResource(R.layout.pref_notification_settings_bar);
	}

	@Override
	public void onBindViewHolder(PreferenceViewHolder holder) {
		super.onBindViewHolder(holder);

		// The layout must contain a Button with this id. Each bind sets a new listener, which
		// replaces the one set on the previous bind.
		Button button = (Button) holder.itemView.findViewById(R.id.app_notification_settings_button);
		button.setOnClickListener(
				new View.OnClickListener() {
					// Only marks this method as API 26 code for lint;
					// ACTION_APP_NOTIFICATION_SETTINGS was added at that level.
					@TargetApi(26)
					@Override
					public final void onClick(View v) {
						// Walk the wrapper chain to find the hosting activity
						Context context = getContext();
						// The wrapper test comes first, and this works because Activity is itself
						// a ContextWrapper. For example, a ContextThemeWrapper around an activity
						// takes one getBaseContext step and then breaks on the Activity test. Any
						// context that is not a wrapper ends the loop with null.
						while (true) {
							if (!(context instanceof ContextWrapper)) {
								context = null;
								break;
							}
							if (context instanceof Activity) {
								break;
							}
							context = ((ContextWrapper) context).getBaseContext();
						}

						Activity activity = (Activity) context;
						if (activity == null) {
							return;
						}

						Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
						// This key is the value of Settings.EXTRA_APP_PACKAGE; the settings screen
						// uses it to choose which app's notifications to show.
						intent.putExtra("android.provider.extra.APP_PACKAGE", getContext().getPackageName());
						activity.startActivity(intent);
					}
				}
								 );
	}
}
