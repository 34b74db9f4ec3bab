/*
 * Holds static state only and cannot be instantiated. analytics is volatile, so once written it is
 * visible to threads that read it without taking lock.
 */
package firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The process-wide FirebaseAnalytics instance, made once by AnalyticsManager under lock.
 */
public final class FirebaseHolder {

    /**
     * Guards the one-time creation of analytics.
     */
    public static final Object lock = new Object();

    /**
     * Null until AnalyticsManager first creates it.
     */
    public static volatile FirebaseAnalytics analytics;

    private FirebaseHolder() {
    }
}
