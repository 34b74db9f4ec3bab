package logging

import android.util.Log

/**
 * The app's logger: every message goes to the Android log under one tag.
 */
object AppLogger {
    private const val TAG = "Menetrend"

    @JvmStatic
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    /**
     * A caught exception that is expected now and then (a file that could not be read), with its
     * stack trace at debug level.
     */
    @JvmStatic
    fun debug(e: Throwable, message: String) {
        Log.d(TAG, message, e)
    }

    @JvmStatic
    fun info(message: String) {
        Log.i(TAG, message)
    }

    @JvmStatic
    fun warn(message: String) {
        Log.w(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }

    /**
     * An exception that was caught and handled, logged with its stack trace.
     */
    @JvmStatic
    fun logException(e: Throwable) {
        Log.e(TAG, e.message ?: e.javaClass.name, e)
    }
}
