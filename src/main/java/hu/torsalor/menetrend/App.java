/*
 * Sets the process up at start in a fixed order: the instance for getInstance, the default
 * preferences, two random ids, the chosen language, the native timetable engine, then the push and
 * ad services. After that, screens call it to read settings kept in those preferences (region,
 * language, theme, traffic) and to switch regions. Region ids come from ConfigStore's data config.
 * The current region falls back to one matched by package name, then to one that has data.
 */
package hu.torsalor.menetrend;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;

import app.widget.FavoriteWidgetCallback;
import app.widget.MultiTypeCallback;
import push.PushEventHandler;
import rf.PushCallbacks;

import analytics.AnalyticsManager;

import app.ads.AdsConsentProvider;
import app.ads.AdsHelper;

import app.config.ConfigStore;
import app.prefs.PreferencesWrapper;
import app.widget.LocaleHolder;

import hu.torsalor.menetrend.config.entities.data.AppForRegion;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.szeged.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import transit.impl.vegas.Native;

/**
 * The application: holds the process-wide instance, the app's preferences, the current region and
 * the appearance choices (language, theme) that screens read before they draw.
 */
public final class App extends Application {

    /**
     * Set in onCreate, before any activity, service or receiver of the app runs.
     */
    private static App instance;

    /**
     * The languages the app is translated to; a device language outside this list falls back to
     * English.
     */
    private static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("hu", "en", "de");

    /**
     * The app's default SharedPreferences: the settings screens write here, and every other part
     * of the app keeps its flags, ids and tokens here too.
     */
    public PreferencesWrapper preferences;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase (analytics) starts with the project named in the resources, as its init
        // provider does on a device.
        FirebaseApp.initializeApp(this);
        // Everything below that reads a setting needs this assigned first; applyLocale reads
        // app_language from it.
        preferences = new PreferencesWrapper(PreferenceManager.getDefaultSharedPreferences(this));
        // The update and consent requests require both ids, so they are made once, on first start.
        if (preferences.getString("user_id", null) == null) {
            preferences.putString("user_id", UUID.randomUUID().toString());
        }
        // Each id is checked on its own, so a stored user_id without a device_id gets only a new
        // device_id.
        if (preferences.getString("device_id", null) == null) {
            preferences.putString("device_id", UUID.randomUUID().toString());
        }
        applyLocale();
        // Comes after applyLocale. Its failures never stop onCreate, because initNativeEngine
        // catches every Throwable.
        initNativeEngine();
        // The push service hands each message and each new token to the push handler registered here.
        PushCallbacks.onPushMessageListener = new MultiTypeCallback(PushEventHandler.INSTANCE);
        // Both push listeners wrap the same PushEventHandler.INSTANCE, each in a different
        // callback type.
        PushCallbacks.onNewTokenListener = new FavoriteWidgetCallback(PushEventHandler.INSTANCE);
        // The ad service asks the app for its ad units, the user's consent and the location.
        AdsHelper.getAdsService().init(new AdsConsentProvider());
    }

    /**
     * A language chosen in the settings replaces the device's for the application resources; with
     * "system" (the default) LocaleHolder stays empty and the resources are left as they are.
     */
    private void applyLocale() {
        String language = preferences.getString("app_language", "system");
        // Any other stored value is used as a language code as it stands, without checking it
        // against SUPPORTED_LANGUAGES.
        if (language == null || "system".equals(language)) {
            return;
        }
        LocaleHolder.locale = new Locale(language);
        Resources resources = getBaseContext().getResources();
        // A copy of the current configuration gets the new locale and is applied back through
        // updateConfiguration with the same display metrics.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = LocaleHolder.locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Starts the offline timetable engine. Native.isInitialized() reads state 1 as ready; a failure
     * is kept in Native.initError and the screens that need the engine stay empty.
     */
    private void initNativeEngine() {
        try {
            Native.INSTANCE.initImpl(getApplicationInfo().nativeLibraryDir);
            // Reached only when initImpl returns without throwing.
            Native.initState = 1;
        } catch (Throwable e) {
            // Catching Throwable rather than Exception means Errors thrown by initImpl are caught
            // too, and the app still starts.
            Native.initError = e;
            Native.initState = 2;
        }
    }

    /**
     * The id this app sends to the config and update servers: its package name.
     */
    public String getAppId() {
        return getPackageName();
    }

    /**
     * The region this app is made for: the configured region whose app package is this one, else
     * the first region with data.
     */
    public String getDefaultRegionId() {
        List<Region> regions = ConfigStore.INSTANCE.getDataConfig().regions;
        // First pass: the first region, in list order, whose app entry names this package wins.
        for (Region region : regions) {
            AppForRegion app = region.app;
            if (app != null && getPackageName().equals(app.packageName)) {
                return region.regionId;
            }
        }
        // Reached only when no region names this package. The first region with non-null data is
        // used.
        for (Region region : regions) {
            if (region.data != null) {
                return region.regionId;
            }
        }
        // Thrown when no region qualifies, including when the region list is empty.
        throw new AssertionError("No supported regions found");
    }

    /**
     * The region the user has chosen, stored in the preferences; the default region until one is
     * chosen.
     */
    public String getCurrentRegionId() {
        String regionId = preferences.getString("region_id", null);
        // A stored region is returned as it is, without checking it against the configured
        // regions.
        return regionId != null ? regionId : getDefaultRegionId();
    }

    public void setCurrentRegionId(String regionId) {
        // Only stores the id; switchRegion also tells analytics.
        preferences.putString("region_id", regionId);
    }

    /**
     * Makes regionId the current region and tells analytics; the caller reloads its screens.
     */
    public void switchRegion(String regionId) {
        setCurrentRegionId(regionId);
        AnalyticsManager.INSTANCE.setRegionId(regionId);
    }

    /**
     * The app's language code ("hu", "en" or "de"): the one chosen in the settings, else the
     * device's when the app is translated to it, else English.
     */
    public String getCurrentLocaleId() {
        String language = preferences.getString("app_language", "system");
        if (language == null || "system".equals(language)) {
            language = Locale.getDefault().getLanguage();
        }
        // Example: "system" on a French device gives "fr", which is not listed, so "en" is
        // returned. A stored "de" gives "de".
        return SUPPORTED_LANGUAGES.contains(language) ? language : "en";
    }

    /**
     * True when the settings ask for the dark theme, or follow the system (the default) and the
     * given configuration is in night mode.
     */
    public boolean isDarkThemeEnabled(Configuration configuration) {
        String theme = preferences.getString("app_theme", "system");
        if ("dark".equals(theme)) {
            return true;
        }
        if ("light".equals(theme)) {
            return false;
        }
        // The mask keeps only the night bits of uiMode. Any theme value other than "dark" or
        // "light" follows the configuration here.
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The style that screens apply over their theme for the app's accent colours.
     */
    public int getAccentStyle() {
        return R.style.ThemeOverlay_App_Accent;
    }

    /**
     * Whether the online map shows the traffic layer; the map's menu switches it.
     */
    public boolean isTrafficEnabled() {
        return preferences.getBoolean("map_online_show_traffic", false);
    }

    public boolean isLocationPermissionGranted() {
        // Either fine or coarse location permission is enough to return true.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
