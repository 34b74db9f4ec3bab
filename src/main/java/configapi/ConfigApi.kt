/*
 * Retrofit interface for the configuration endpoint. The companion's get builds it, with the
 * shared Moshi instance from JsonProvider decoding JSON into ConfigResponse. fetch is a suspend
 * function, so it must be called from a coroutine.
 */
package configapi

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.responses.ConfigResponse
import hu.torsalor.menetrend.szeged.R
import json.config.JsonProvider
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The app's configuration server: answers with the configurations that changed, each as base64
 * text (ConfigResponse), for the app and its version code.
 */
interface ConfigApi {

    /**
     * This is resolved against the base URL and sends both values as query parameters, for example
     * v1/config?app_id=…&version_code=….
     */
    @GET("v1/config")
    suspend fun fetch(@Query("app_id") appId: String, @Query("version_code") versionCode: Int): ConfigResponse

    companion object {
        /** The server's address is the string resource api_server_url. */
        @JvmStatic
        fun get(): ConfigApi = Retrofit.Builder()
            .baseUrl(App.getInstance().getString(R.string.api_server_url))
            .addConverterFactory(MoshiConverterFactory.create(JsonProvider.json.value as Moshi))
            .build()
            .create(ConfigApi::class.java)
    }
}
