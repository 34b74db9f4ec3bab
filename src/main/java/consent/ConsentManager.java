/*
 * Reads and writes consent answers in App's preferences and keeps a static cache of the ad answer,
 * which readState fills lazily. setAdPersonalisationState writes the answer and its timestamps,
 * sets a sync flag and queues ConsentSyncService. buildConsentRequest packs the same stored
 * values. A stored time of 0 means "not yet", so every check compares against 0.
 */
package consent;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import billing.BillingManager;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.api.requests.ConsentRequest;
import hu.torsalor.menetrend.helpers.consent.ConsentSyncService;

/**
 * The user's consent answers: the terms of use and the ad personalisation choice ("yes" or "no"),
 * kept in the app's preferences with the time each was given. Until the user answers, no state is
 * stored and the consent counts as not given.
 */
public final class ConsentManager {

    /** Job id under which ConsentSyncService's work is queued. */
    public static final int CONSENT_SYNC_JOB_ID = 1301;

    /**
     * The stored "ads_personalisation_state", read from the preferences on first need and cached
     * here; AdsHelper, AdsConsentProvider and AnalyticsManager fill and read the same field.
     */
    public static String adPersonalisationState;

    private ConsentManager() {
    }

    /**
     * The preference is read only when a reload is asked for or nothing is cached. A missing key
     * leaves the cache null, so each later call reads the preference again until an answer is
     * stored.
     */
    private static String readState(boolean reload) {
        if (reload || adPersonalisationState == null) {
            adPersonalisationState = App.getInstance().preferences.getString("ads_personalisation_state", null);
        }
        return adPersonalisationState;
    }

    /**
     * True once the user has answered the ad consent question ("yes" or "no"). With reload the
     * stored answer is read again instead of the cached one.
     */
    public static boolean isAdConsentValid(boolean reload) {
        String state = readState(reload);
        // equals is called on the constant, so a null state gives false instead of throwing; any
        // string other than "yes" or "no" also counts as unanswered.
        return "yes".equals(state) || "no".equals(state);
    }

    /** True only when the user agreed to personalised ads. */
    public static boolean isAdsPersonalised() {
        return "yes".equals(readState(false));
    }

    /** True once the terms of use were accepted (the time is stored when consent is first given). */
    public static boolean isTosAccepted() {
        // A missing key reads as 0, so the terms count as not accepted until a positive time is
        // stored.
        return App.getInstance().preferences.getLong("tos_accepted_date", 0L) > 0L;
    }

    /** Records that the user accepted the terms of use, the first onboarding step. */
    public static void acceptTerms() {
        // Overwrites any earlier time on each call, unlike setAdPersonalisationState, which keeps
        // the first one.
        App.getInstance().preferences.putLong("tos_accepted_date", System.currentTimeMillis());
    }

    /**
     * Stores the user's answer with the time it was given; the first answer also records the terms
     * and ads acceptance, as the answer ends the onboarding. The consent server is told through
     * ConsentSyncService.
     */
    public static void setAdPersonalisationState(String state) {
        App app = App.getInstance();
        long now = System.currentTimeMillis();
        // The checks against 0 keep the first acceptance times, and only the personalisation date
        // below changes on every answer. Example: answering "yes" and later "no" leaves both
        // acceptance dates at the first answer's time and moves the personalisation date to the
        // second.
        if (app.preferences.getLong("tos_accepted_date", 0L) == 0L) {
            app.preferences.putLong("tos_accepted_date", now);
        }
        if (app.preferences.getLong("ads_accepted_date", 0L) == 0L) {
            app.preferences.putLong("ads_accepted_date", now);
        }
        app.preferences.putLong("ads_personalisation_date", now);
        app.preferences.putString("ads_personalisation_state", state);
        // The cache is updated as well, so readers see the new answer without a reload.
        adPersonalisationState = state;
        // Written before the work is queued, so the flag is already stored when the service
        // starts.
        app.preferences.putBoolean("consent_sync_needed", true);
        // The intent carries no extras, so the service gets none of the answer data from it.
        JobIntentService.enqueueWork(app, ConsentSyncService.class, CONSENT_SYNC_JOB_ID, new Intent());
    }

    /** The consent server's request for the stored answers and this device's ids. */
    public static ConsentRequest buildConsentRequest() {
        App app = App.getInstance();
        // A missing date goes out as 0 and a missing answer as null; the answer comes from the
        // cache, which readState fills from the preferences when empty.
        ConsentRequest.ConsentData data = new ConsentRequest.ConsentData(
                app.preferences.getLong("tos_accepted_date", 0L),
                app.preferences.getLong("ads_accepted_date", 0L),
                app.preferences.getLong("ads_personalisation_date", 0L),
                readState(false));
        // user_id and device_id are null when not stored; the other arguments are passed as given.
        return new ConsentRequest(
                app.preferences.getString("user_id", null),
                app.preferences.getString("device_id", null),
                app.getAppId(),
                9763,
                "android",
                BillingManager.INSTANCE.isDeveloperEdition(),
                data);
    }
}
