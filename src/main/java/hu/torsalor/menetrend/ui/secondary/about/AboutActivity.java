/*
 * Shows the app's about screen with Compose. The constructor pins the activity's configuration to
 * the locale held in LocaleHolder. onCreate reads the installed version name, the app name for the
 * current license state, store details and the about config, and passes them to AboutContent as
 * the screen content. openLink opens a configured page link, and onResume reports the screen to
 * analytics as "about".
 */
package hu.torsalor.menetrend.ui.secondary.about;

import billing.BillingManager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.app.AboutConfig;
import hu.torsalor.menetrend.config.entities.app.AboutPageLink;

import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import androidx.activity.compose.ComponentActivityKt;

import app.ui.util.ShareHelper;

import app.config.ConfigStore;

import s.ScriptUtils;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.core.view.WindowCompat;

import analytics.AnalyticsManager;

public final class AboutActivity extends AppCompatActivity
{
    /**
     * Flags value for getPackageInfo; zero asks for no extra package details.
     */
    public static final int NO_FLAGS = 0;

    public AboutActivity()
    {
        super();

        // The override has to be applied before the activity's base context is attached, which is
        // why it happens in the constructor rather than in onCreate.
        final Configuration configuration = new Configuration();
        configuration.setLocale(LocaleHolder.locale);
        applyOverrideConfiguration(configuration);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        // Lets the content draw behind the system bars, so the Compose content has to handle
        // insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        TextFormatter.updateLocale(this);

        final PackageInfo packageInfo;

        try {
            // Looks up this app's own package; if NameNotFoundException still occurs, sneakyThrow
            // rethrows it unchecked and onCreate ends there.
            packageInfo = App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), NO_FLAGS);
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }

        final String versionName = packageInfo.versionName;

        // The name resource comes from BillingManager's current license state, so the title shown
        // follows that state.
        final String appName = getString(BillingManager.licenseState.nameRes);
        final ShareHelper.MarketIntentInfo marketInfo = ShareHelper.getMarketIntentInfo(this);
        final AboutConfig aboutConfig = ConfigStore.INSTANCE.getAppConfig().aboutConfig;

        // AboutContent receives this activity so its click handler can open links and its close
        // action can finish the screen.
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-985532496, true, new AboutContent(
                versionName,
                appName,
                marketInfo,
                this,
                aboutConfig
        )));
    }

    /**
     * External links open in whatever app handles ACTION_VIEW; other links open in a Custom Tab
     * over this activity.
     */
    public static final void openLink(final AboutActivity activity, final AboutPageLink pageLink)
    {
        final Uri uri = Uri.parse(pageLink.url.resolve());

        if (pageLink.external) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            ScriptUtils.openInCustomTab(activity, uri);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reported on every resume, not only on creation, so returning to the screen records it
        // again.
        AnalyticsManager.INSTANCE.setCurrentScreen(this, "about", null);
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
