/*
 * Answers platform capability questions for ads, billing, push messaging, maps and Play services.
 * It draws on the os.name system property, Build.MANUFACTURER, Build.VERSION.SDK_INT and a Play
 * services availability result. That result comes from GmsCheck through a Kotlin lazy delegate, so
 * it is computed on the first query that needs it and reused afterwards. Billing, FCM and Google
 * Maps share one rule: not qnx, and not a device at API 23 or above without usable Play services.
 * shouldUseAlternativeMap is the exact negation of that rule.
 */
package hu.torsalor.menetrend.helpers.platform;

import android.os.Build;

import androidx.annotation.Keep;

import java.util.Locale;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class CompatibilityUtils {

    /**
     * Kotlin's lazy() uses synchronized initialization by default, so the first getValue runs
     * GmsCheck.invoke and later calls return the stored Boolean without querying Play services
     * again.
     */
    private static final Lazy gmsCompatibleDelegate = LazyKt.lazy(GmsCheck.INSTANCE);

    @Keep
    public static boolean isAdsSupportedByPlatform() {
        return true;
    }

    @Keep
    public static boolean isBillingSupportedByPlatform() {
        return !isBlackberryDevice() && !isRecentNonGmsDevice();
    }

    @Keep
    private static boolean isBlackberryDevice() {
        return Intrinsics.areEqual(System.getProperty("os.name"), "qnx");
    }

    @Keep
    public static boolean isFCMSupportedByPlatform() {
        return !isBlackberryDevice() && !isRecentNonGmsDevice();
    }

    @Keep
    private static boolean isGMSCompatibleDevice() {
        return (Boolean) gmsCompatibleDelegate.getValue();
    }

    @Keep
    public static boolean isGoogleMapsSupportedByPlatform() {
        return !isBlackberryDevice() && !isRecentNonGmsDevice();
    }

    @Keep
    public static boolean isGooglePlaySupportedByPlatform() {
        return isGMSCompatibleDevice();
    }

    @Keep
    public static boolean isMapsSupportedByPlatform() {
        return true;
    }

    @Keep
    private static boolean isRecentNonGmsDevice() {
        // The && short-circuits, so below API 23 this returns false without touching the lazy
        // delegate; only at API 23 and above does it trigger the Play services check.
        return Build.VERSION.SDK_INT >= 23 && !isGMSCompatibleDevice();
    }

    @Keep
    public static boolean shouldShowAdsOnPlatform() {
        String MANUFACTURER = Build.MANUFACTURER;
        // Intrinsics.areEqual tolerates null, so a null manufacturer matches neither value and ads
        // are shown.
        return !Intrinsics.areEqual(MANUFACTURER, "Genymotion") && !Intrinsics.areEqual(MANUFACTURER, "chromium");
    }

    @Keep
    public static boolean shouldUseAlternativeMap() {
        return isBlackberryDevice() || isRecentNonGmsDevice();
    }

    @Keep
    public static boolean shouldUseHuaweiAds() {
        String MANUFACTURER = Build.MANUFACTURER;
        Intrinsics.checkNotNullExpressionValue(MANUFACTURER, "MANUFACTURER");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

        // Lowercasing lets any capitalisation of the manufacturer match "huawei"; the preceding
        // checkNotNull calls throw if the manufacturer or default locale is null instead of
        // failing later.
        String lowerCase = MANUFACTURER.toLowerCase(locale);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase(locale)");

        return Intrinsics.areEqual(lowerCase, "huawei") && isRecentNonGmsDevice();
    }

    public static final CompatibilityUtils INSTANCE = new CompatibilityUtils();
    public static final int $stable = 8;

    private CompatibilityUtils() {}
}
