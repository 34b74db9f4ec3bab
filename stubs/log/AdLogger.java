// Stands in for: a class of the Google Mobile Ads SDK (play-services-ads), which is not served; ads never load here.
package log;

import android.util.Log;

/** The ads SDK's logger; here it writes to the Android log under the tag "Ads". */
public final class AdLogger {
    private static final String TAG = "Ads";

    private AdLogger() {
    }

    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logRemoteError(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
