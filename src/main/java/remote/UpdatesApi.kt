/*
 * A Retrofit declaration of the update server's single endpoint. create builds a client whose base
 * URL comes from a string resource and whose JSON goes through the app's shared Moshi instance.
 * checkUpdates posts the request body as JSON and suspends until the response has been parsed.
 */
package remote

import app.json2.MoshiProvider
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.requests.UpdatesRequest
import hu.torsalor.menetrend.api.responses.UpdatesResponse
import hu.torsalor.menetrend.szeged.R
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The app's update server (ContentManager.downloadUpdateIndex): given the packages the device
 * holds, it answers with the latest version and downloads of each (UpdatesResponse).
 */
interface UpdatesApi {

    /**
     * The relative path is resolved against the base URL, and Retrofit requires that base URL to
     * end with a slash.
     */
    @POST("v1/updates")
    suspend fun checkUpdates(@Body request: UpdatesRequest): UpdatesResponse

    companion object {
        /** The server's address is the string resource api_server_url, as for ConfigApi. */
        @JvmStatic
        fun create(): UpdatesApi = Retrofit.Builder()
            .baseUrl(App.getInstance().getString(R.string.api_server_url))
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.getMoshi()))
            .build()
            .create(UpdatesApi::class.java)
    }
}
