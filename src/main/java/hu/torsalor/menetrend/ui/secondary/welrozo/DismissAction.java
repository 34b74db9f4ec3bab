/*
 * A no-argument Kotlin lambda holding the activity. invoke builds a settings intent for this app's
 * own package, starts it from that activity and returns Unit whether or not a screen opened.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The troubleshooting item's action: opens the system's notification settings of this app, where
 * blocked notifications or a switched-off service alert channel are turned back on.
 */
public final class DismissAction extends Lambda implements Function0 {
    public final WelroZoActivity activity;

    public DismissAction(WelroZoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        Intent intent;
        // The per-app notification settings action exists only from Android O on; older versions
        // get the app details screen instead, addressed by a package: URI built from the package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        // A device with no screen for the intent throws ActivityNotFoundException, which is caught
        // so that tapping the item never crashes the activity.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No settings screen to open: nothing happens.
        }
        return Unit.INSTANCE;
    }
}
