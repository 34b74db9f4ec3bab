package analytics;

import billing.BillingManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import consent.ConsentManager;

import app.progress.NetworkState;

import hu.torsalor.menetrend.App;

import java.io.File;
import java.util.Iterator;

import kotlin.text.StringsKt;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import firebase.FirebaseHolder;

import androidx.core.app.NotificationManagerCompat;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function2;

import app.widget.RegionApi;

/**
 * Process-wide holder for the shared FirebaseAnalytics instance. The user-property setters are
 * synchronized on this object, so properties written by the background setup task and by other
 * callers never interleave.
 */
public final class AnalyticsManager {

    public static final AnalyticsManager INSTANCE = new AnalyticsManager();
    public static final FirebaseAnalytics analytics;

    static {
        // Creates the shared FirebaseAnalytics instance only once
        if (FirebaseHolder.analytics == null) {
            // Double-checked creation. The second null test inside the lock stops two threads that
            // both saw null from each creating an instance.
            synchronized (FirebaseHolder.lock) {
                if (FirebaseHolder.analytics == null) {
                    FirebaseApp app = FirebaseApp.initializeApp(App.getInstance());
                    FirebaseHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        // After the block the holder is set. checkNotNull throws here if creation produced null,
        // so every later use of analytics can assume a value.
        FirebaseAnalytics instance = FirebaseHolder.analytics;
        Intrinsics.checkNotNull(instance);
        analytics = instance;

        // The personalised-ads property is written only when ad consent is valid. Otherwise it is
        // left unset rather than reported as "false".
        if (ConsentManager.isAdConsentValid(false)) {
            String str = ConsentManager.isAdsPersonalised() ? "true" : "false";
            analytics.setUserProperty("allow_personalized_ads", str);
        }

        // Collection is only ever switched on here, after the terms are accepted. Nothing in this
        // class switches it off.
        if (ConsentManager.isTosAccepted()) {
            analytics.setAnalyticsCollectionEnabled(true);
        }

        // Reports the device and user properties in the background
        @DebugMetadata(c = "hu.torsalor.menetrend.helpers.analytics.AnalyticsManager$1", f = "AnalyticsManager.kt", l = {}, m = "invokeSuspend")
        final class SetupAnalyticsTask extends SuspendLambda implements Function2<Object, Object, Object> {
            // Builds a fresh task bound to the given continuation, runs its body at once and
            // returns the unit value.
            @Override
            public Object invoke(Object scope, Object continuation) {
                Continuation cont = (Continuation) continuation;
                SetupAnalyticsTask task = new SetupAnalyticsTask(cont);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows if resumed with a failure, before any property is written.
                ResultKt.throwOnFailure(result);
                AnalyticsManager manager = AnalyticsManager.INSTANCE;
                manager.logLocationPermission();
                // Genymotion, test-key builds and an su binary on the PATH count as rooted
                boolean rooted;
                // Every early match falls out of this labelled block to rooted = true. Only
                // running through the whole PATH without finding su sets false.
                detection: {
                    if (!Intrinsics.areEqual(Build.MANUFACTURER, "Genymotion")) {
                        String tags = Build.TAGS;
                        // A missing TAGS value counts as having no test keys.
                        if (tags == null || !StringsKt.contains(tags, "test-keys", false)) {
                            String path = System.getenv("PATH");
                            // Throws if PATH is unset, which ends the task before the later
                            // properties are sent.
                            Intrinsics.checkNotNull(path);
                            // For example, "/system/bin:/system/xbin" yields two directories, and
                            // each is checked for a file named su.
                            Iterator iterator = StringsKt.split(path, new String[]{":"}, false, 0).iterator();
                            String directory;
                            do {
                                if (!iterator.hasNext()) {
                                    rooted = false;
                                    break detection;
                                }
                                directory = (String) iterator.next();
                            } while (!new File(directory, "su").exists());
                        }
                    }
                    rooted = true;
                }
                FirebaseAnalytics firebase;
                // Locks the same monitor as the synchronized setters so this property write does
                // not interleave with them.
                synchronized (manager) {
                    firebase = AnalyticsManager.analytics;
                    String value = rooted ? "yes" : "no";
                    firebase.setUserProperty("xd_device_rooted", value);
                }
                App application = App.getInstance();
                manager.setNotificationsBlocked(!NotificationManagerCompat.from(application).areNotificationsEnabled());
                manager.setPurchaseState(BillingManager.licenseState.sku);
                // The stored state is read from preferences only on first need. If the preference
                // is absent it stays null, and null is passed on as the property value.
                if (ConsentManager.adPersonalisationState == null) {
                    ConsentManager.adPersonalisationState = App.getInstance().preferences.getString("ads_personalisation_state", null);
                }
                manager.setPersonalisedAds(ConsentManager.adPersonalisationState);
                String localeId = App.getInstance().getCurrentLocaleId();
                synchronized (manager) {
                    firebase.setUserProperty("xd_app_locale", localeId);
                }
                String regionId = App.getInstance().getCurrentRegionId();
                manager.setRegionId(regionId);
                return Unit.INSTANCE;
            }

            public SetupAnalyticsTask(Continuation<? super SetupAnalyticsTask> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new SetupAnalyticsTask((Continuation) continuation);
            }
        }

        // Started from class initialisation, so the first touch of INSTANCE or analytics also
        // starts the background property report.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getDefault(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SetupAnalyticsTask(null));
    }

    /**
     * Ad events carry the network state and realtime mode as context alongside the event type.
     */
    public final void logAdEvent(String type) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        Bundle builder = new Bundle();
        builder.putString("xe_network_state", NetworkState.getState());
        builder.putString("xe_offline_mode", RegionApi.isRealtimeDataEnabled() ? "online" : "offline");
        builder.putString("ad_event_type", type);
        analytics.logEvent("legacy_ad_event", builder);
    }

    public final void logAppWidgetEvent(String type) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        Bundle builder = new Bundle();
        builder.putString("app_widget_event_type", type);
        analytics.logEvent("legacy_app_widget_event", builder);
    }

    public final void logInfoWindowClick(String target) {
        logUiInteraction("infowindow_click", target, null);
    }

    public final void logListItemLongClick(String itemType) {
        logUiInteraction("list_item_longclick", itemType, null);
    }

    public final void logMarkerClick(String target) {
        logUiInteraction("marker_click", target, null);
    }

    public final void logPurchaseEvent(String type, String sku) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        Bundle builder = new Bundle();
        builder.putString("purchase_event_type", type);
        builder.putString("purchase_sku", sku);
        analytics.logEvent("legacy_purchase_event", builder);
    }

    public final void logPushNotificationEvent(String type, String target) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        Bundle builder = new Bundle();
        builder.putString("push_notification_event_type", type);
        builder.putString("push_notification_event_target", target);
        analytics.logEvent("legacy_push_notification_event", builder);
    }

    /**
     * Synchronized with the setters. A null target or extra is left out of the bundle rather than
     * sent as an empty value.
     */
    public final synchronized void logUiInteraction(String type, String target, String extra) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        Bundle builder = new Bundle();
        builder.putString("xe_network_state", NetworkState.getState());
        builder.putString("xe_offline_mode", RegionApi.isRealtimeDataEnabled() ? "online" : "offline");
        builder.putString("ui_interaction_type", type);
        if (target != null) {
            builder.putString("ui_interaction_target", target);
        }
        if (extra != null) {
            builder.putString("ui_interaction_extra", extra);
        }
        analytics.logEvent("legacy_ui_interaction", builder);
    }

    public final void logUndo(String target) {
        logUiInteraction("undo", null, null);
    }

    public final synchronized void logLocationPermission() {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        String str = App.getInstance().isLocationPermissionGranted() ? "yes" : "no";
        analytics.setUserProperty("xd_location_permission", str);
    }

    public final synchronized void setNotificationsBlocked(boolean blocked) {
        FirebaseAnalytics analytics = AnalyticsManager.analytics;
        String str = blocked ? "yes" : "no";
        analytics.setUserProperty("xd_notifications_blocked", str);
    }

    public final synchronized void setPersonalisedAds(String personalisedAds) {
        analytics.setUserProperty("xu_personalised_ads", personalisedAds);
    }

    public final synchronized void setPurchaseState(String purchaseState) {
        analytics.setUserProperty("xu_purchase_state", purchaseState);
    }

    public final synchronized void setRegionId(String regionId) {
        analytics.setUserProperty("xd_region_id", regionId);
    }

    // Default-argument helper: bit 2 of the mask drops the target, the extra is always left out
    public static void logEvent(AnalyticsManager analyticsManager, String type, String target, String extra, int mask) {
        analyticsManager.logUiInteraction(type, (mask & 2) != 0 ? null : target, null);
    }

    /**
     * Falls back to prefix, "_unk_" and the id when the id has no entry name. For example, prefix
     * "button" and id 42 give "button_unk_42".
     */
    public final String getResourceName(Context context, int id, String prefix) {
        try {
            String resourceName = context.getResources().getResourceEntryName(id);
            return resourceName;
        } catch (Resources.NotFoundException e) {
            return prefix + "_unk_" + id;
        }
    }

    public final void logViewClick(View view) {
        Context context = view.getContext();
        // Mask 4 does not include bit 2, so the resolved name is kept as the target.
        logEvent(this, "button_click", getResourceName(context, view.getId(), "button"), null, 4);
    }

    public final void logButtonClick(String type) {
        logEvent(this, "button_click", type, null, 4);
    }

    public final void logDialogClick(String type) {
        logEvent(this, "dialog_click", type, null, 4);
    }

    public final void logListItemClick(String itemType) {
        logEvent(this, "list_item_click", itemType, null, 4);
    }

    public final void logMenuItemClick(Context context, MenuItem item) {
        String resourceName = getResourceName(context, item.getItemId(), "menu");
        int hashCode = resourceName.hashCode();
        // The map settings, home and more options items are not reported
        if (hashCode != -1669802362
                ? hashCode != 3208415 ? hashCode != 263948948 || !resourceName.equals("menu_more_options") : !resourceName.equals("home")
                : !resourceName.equals("menu_map_settings")) {
            // Non-checkable items send no extra. A checked item reports "off" and an unchecked one
            // "on".
            logUiInteraction("menu_item_click", resourceName, !item.isCheckable() ? null : item.isChecked() ? "off" : "on");
        }
    }

    public final void logStaticMapView() {
        // Mask 6 includes bit 2, so the target is dropped.
        logEvent(this, "static_map", null, null, 6);
    }

    public final void logRefresh() {
        logEvent(this, "refresh", null, null, 6);
    }

    /**
     * Screen names are prefixed with "v1/". For example, screen "map" with section "stops" becomes
     * "v1/map/stops", and a null section leaves "v1/map".
     */
    public final void setCurrentScreen(Activity activity, String screenName, String section) {
        String str = Intrinsics.stringPlus("v1/", screenName);
        if (section != null) {
            str = str + '/' + section;
        }
        analytics.setCurrentScreen(activity, str, null);
    }
}
