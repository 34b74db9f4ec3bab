package app.migration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import analytics.AnalyticsManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Asks the system to uninstall this app, the migration's last step once the new app is installed.
 */
public final class UninstallAction extends Lambda implements Function0 {
    public final MigrationFragment fragment;

    public UninstallAction(MigrationFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        AnalyticsManager.INSTANCE.logButtonClick("migration_uninstall");
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + fragment.requireContext().getPackageName()));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No package installer to ask: the user removes the app from the system's settings.
        }
        return Unit.INSTANCE;
    }
}
