/*
 * Builds intents for outside apps. One opens a social page in its native app when that app is
 * installed, enabled and resolvable, else in the browser. Another composes a support email whose
 * body lists device, app, region and database details. A third opens this app's store listing in
 * an installed store app or, failing that, on the web. All methods are static and keep no state;
 * they only read the app, content, config and billing singletons.
 */
package app.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.api.entities.TransitFileInfo;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.packages.PackageInfo2;
import app.config.ConfigStore;
import billing.BillingManager;

public final class ShareHelper {
    /**
     * Returns the native-app intent when it can be built and resolves, otherwise a plain view
     * intent for url; flags are added only when non-zero.
     */
    public static final Intent createFacebookIntent(@NonNull final Context context, @NonNull String id, @NonNull String url, int flags) {
        String pageUrl = Uri.parse(url).toString();
        Intent intent = null;
        Intent nativeIntent = null;
        String nativePageUrl;
        try {
            // Any failure here, including the package not being installed, leaves nativeIntent
            // null and falls through to the web intent.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.enabled) {
                // getLongVersionCode exists from Android P on; older releases read the int
                // versionCode.
                long versionCode = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                // Version codes at or above this threshold get a link that wraps the full page
                // URL; older ones get a page link built from id.
                if (versionCode >= 3002850) {
                    nativePageUrl = "fb://facewebmodal/f?href=" + pageUrl;
                } else {
                    nativePageUrl = "fb://page/" + id;
                }
                nativeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(nativePageUrl));
            }
        } catch (Exception ignore) {
        }
        if (nativeIntent != null) {
            try {
                // A native intent that resolves to no activity is dropped, leaving the web
                // fallback.
                if (nativeIntent.resolveActivity(context.getPackageManager()) != null) intent = nativeIntent;
            } catch (Exception ignore) {
                // Resolution failed, try the app anyway
                intent = nativeIntent;
            }
        }
        if (intent == null) intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
        if (flags != 0) intent.addFlags(flags);
        return intent;
    }

    /**
     * The mailto URI carries the subject and body percent-encoded, so the email app fills them in.
     */
    public static final Intent createFeedbackIntent(@NonNull final Context context, @Nullable String errorMsg, boolean includeBody) {
        // Stays "unknown" if the app's own package info cannot be found.
        String appVersion = "unknown";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            // The version name, followed by the version code and license state in parentheses.
            appVersion = packageInfo.versionName + " (" + versionCode + ", " + BillingManager.licenseState.name() + ")";
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        StringBuilder bodyBuilder = new StringBuilder();
        bodyBuilder.append("Model: ").append(Build.MODEL)
                .append(" (").append(Build.DEVICE).append(")\n");
        bodyBuilder.append("OS version: ").append(Build.VERSION.RELEASE)
                .append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        bodyBuilder.append("App version: ").append(appVersion).append('\n');
        bodyBuilder.append("Current region: ").append(App.getInstance().getCurrentRegionId()).append('\n');

        // Adds one line per supported region whose main database package is enabled. An installed
        // TransitFileInfo adds its validity interval, no install shows "-", and any other version
        // shows only the content version.
        for (Region region : ContentManager.INSTANCE.getSupportedRegions()) {
            PackageInfo2 db_package = ContentManager.INSTANCE.findPackage(region.regionId, "databases/main.db");
            if (db_package != null && db_package.isEnabled) {
                String db_version;
                if (db_package.installedVersion instanceof TransitFileInfo)
                    db_version = region.regionId + ": " + db_package.installedVersion.getContentVersion()
                            + " (" + context.getString(R.string.date_interval, String.valueOf(((TransitFileInfo) db_package.installedVersion).validFrom), String.valueOf(((TransitFileInfo) db_package.installedVersion).validUntil)) + ')';
                else if (db_package.installedVersion == null)
                    db_version = region.regionId + ": -";
                else
                    db_version = region.regionId + ": " + db_package.installedVersion.getContentVersion();
                bodyBuilder.append("DB version: ").append(db_version).append('\n');
            }
        }

        // The reason line appears only when errorMsg is given; the separator and placeholder text
        // always follow.
        if (errorMsg != null) bodyBuilder.append("Reason: ").append(errorMsg).append('\n');
        bodyBuilder.append("-----\n").append('\n');
        bodyBuilder.append(context.getString(R.string.message_goes_here));

        String body = bodyBuilder.toString();

        StringBuilder subjectBuilder = new StringBuilder();
        // The app name is looked up but not put into the subject
        context.getString(R.string.app_name);
        // includeBody only decides the subject: with it, the subject is a space plus the issue
        // text; without it, the subject is empty. The body is sent either way.
        if (includeBody) {
            subjectBuilder.append(" ");
            subjectBuilder.append(context.getString(R.string.subject_issue));
        }
        String subject = subjectBuilder.toString();

        // SENDTO with a mailto URI addresses the configured support email.
        String uri = "mailto:"
                + ConfigStore.INSTANCE.getAppConfig().aboutConfig.supportEmail.resolve()
                + "?subject=" + Uri.encode(subject)
                + "&body=" + Uri.encode(body);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uri));
        return intent;
    }

    /**
     * Result of the store lookup: the intent to launch, the store key it targets, and whether it
     * opens a web page instead of a store app.
     */
    public static final class MarketIntentInfo {
        public final Intent intent;
        @NonNull
        public final String targetStore;
        public final boolean isBrowser;

        public MarketIntentInfo(Intent intent, @NonNull String targetStore, boolean isBrowser) {
            this.intent = intent;
            this.targetStore = targetStore;
            this.isBrowser = isBrowser;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other)
                return true;
            if (!(other instanceof MarketIntentInfo))
                return false;
            MarketIntentInfo otherInfo = (MarketIntentInfo) other;
            if (!Objects.equals(this.intent, otherInfo.intent))
                return false;
            if (!Objects.equals(this.targetStore, otherInfo.targetStore))
                return false;
            return this.isBrowser == otherInfo.isBrowser;
        }

        @Override
        public int hashCode() {
            int hashCode = this.intent.hashCode();
            // Equals result + (isBrowser ? 1 : 0); e.g. an intent hash of 1 and a store hash of 2
            // give (31 + 2) * 31 = 1023, plus 1 for a browser intent.
            int result = (hashCode * 31 + this.targetStore.hashCode()) * 31;
            int browserFlag = this.isBrowser ? 1 : 0;
            return result + (browserFlag != 0 ? 1 : browserFlag);
        }

        @NonNull
        @Override
        public String toString() {
            return "MarketIntentInfo(" + "intent=" + this.intent + ", " + "targetStore=" + this.targetStore + ", " + "isBrowser=" + this.isBrowser + ')';
        }
    }

    /**
     * Tries a market URI first and pins it to the first resolved activity whose package is a known
     * store; otherwise returns the Play web page marked as a browser intent.
     */
    public static final MarketIntentInfo buildMarketIntentInfo(Context context, @NonNull String packageName, boolean isHuawei) {
        // Known store packages, mapped to the store key that is reported back; the Huawei entry is
        // added only when isHuawei is true.
        Map<String, String> packageMap = new LinkedHashMap<>();
        packageMap.put("com.google.market", "google-play");
        packageMap.put("com.android.vending", "google-play");
        if (isHuawei)
            packageMap.put("com.huawei.appmarket", "app-gallery");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        List<ResolveInfo> resolvedActivitys = context.getPackageManager().queryIntentActivities(intent, 0);

        // The outer loop follows the order the package manager returns, so the first matching
        // resolved activity wins, not the first entry in the map.
        for (ResolveInfo resolveInfo : resolvedActivitys) {
            for (Map.Entry<String, String> entry : packageMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                if (Objects.equals(key, resolveInfo.activityInfo.packageName)) {
                    // The same market intent is returned, now restricted to that package.
                    intent.setPackage(resolveInfo.activityInfo.packageName);
                    return new MarketIntentInfo(intent, value, false);
                }
            }
        }

        return new MarketIntentInfo(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)),
                "google-play",
                true);
    }

    public static final MarketIntentInfo getMarketIntentInfo(Context context) {
        String packageName = context.getPackageName();
        // isHuawei comes from comparing two fixed, unequal strings, so it is false and only the
        // two Play entries are checked.
        return buildMarketIntentInfo(context, packageName, Objects.equals("play", "huawei"));
    }

}
