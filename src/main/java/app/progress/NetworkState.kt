/*
 * Both queries read the active network's info at call time; only the ConnectivityManager is looked
 * up once.
 */
package app.progress

import android.content.Context
import android.net.ConnectivityManager
import hu.torsalor.menetrend.App

/**
 * The device's network connection as the app sees it: whether it is online, and what kind of
 * network it is on for analytics.
 */
object NetworkState {

    /**
     * Fetched when the object is first used, so App.getInstance() must already return the
     * application by then.
     */
    @JvmField
    val connectivityManager: ConnectivityManager =
        App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * True when the active network is connected.
     */
    @JvmStatic
    fun isOnline(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true

    /**
     * The connection in one word, sent with analytics events: "none" when offline, else "wifi",
     * "mobile" or "other" by the active network's type.
     */
    @JvmStatic
    fun getState(): String {
        val info = connectivityManager.activeNetworkInfo
        // No active network and a network that is not connected both count as "none".
        if (info == null || !info.isConnected) {
            return "none"
        }
        // Any type other than Wi-Fi or mobile, such as Ethernet, maps to "other".
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }
}
