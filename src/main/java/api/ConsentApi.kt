/*
 * A Retrofit interface whose single suspend call posts the request body as JSON through Moshi and
 * decodes the server's JSON answer into ConsentResponse.
 */
package api

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.requests.ConsentRequest
import hu.torsalor.menetrend.api.responses.ConsentResponse
import hu.torsalor.menetrend.szeged.R
import json.config.JsonProvider
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The consent server: records the user's consent answers (ConsentRequest) for this device.
 */
interface ConsentApi {

    @POST("v1/consent")
    suspend fun send(@Body request: ConsentRequest): ConsentResponse

    /**
     * getInstance builds a new Retrofit and proxy on every call. The base URL resource must end
     * with a slash, or Retrofit's builder throws.
     */
    companion object {
        /** The server's address is the string resource api_server_url. */
        @JvmStatic
        fun getInstance(): ConsentApi = Retrofit.Builder()
            .baseUrl(App.getInstance().getString(R.string.api_server_url))
            .addConverterFactory(MoshiConverterFactory.create(JsonProvider.json.value as Moshi))
            .build()
            .create(ConsentApi::class.java)
    }
}
