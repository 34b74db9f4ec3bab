/*
 * A Retrofit interface with one suspend call that posts the subscription list as JSON, encoded
 * with the shared Moshi instance; the answer body is not read into any type.
 */
package api

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.requests.WelroZoSubscriptionsRequest
import hu.torsalor.menetrend.szeged.R
import json.config.JsonProvider
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The favourite-watcher server: stores which routes' service alerts a device is subscribed to
 * (WelroZoSubscriptionsRequest: the device id and the route ids, "all" for every route).
 */
interface FavoriteWatcherApi {

    @POST("v1/favorite-watcher/subscriptions")
    suspend fun subscribe(@Body request: WelroZoSubscriptionsRequest)

    /**
     * client() builds a fresh Retrofit on each call. The base URL must end with a slash, and the
     * JsonProvider value must be a Moshi, or the cast throws.
     */
    companion object {
        /** The server's address is the string resource api_server_url. */
        @JvmStatic
        fun client(): FavoriteWatcherApi = Retrofit.Builder()
            .baseUrl(App.getInstance().getString(R.string.api_server_url))
            .addConverterFactory(MoshiConverterFactory.create(JsonProvider.json.value as Moshi))
            .build()
            .create(FavoriteWatcherApi::class.java)
    }
}
