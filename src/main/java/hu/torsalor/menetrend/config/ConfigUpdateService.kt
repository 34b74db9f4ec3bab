/*
 * Fetches the remote config as background work, passes it to ConfigStore, then saves the fetch
 * time and the requested version in the app preferences. Fetch and parse failures end the work
 * quietly.
 */
package hu.torsalor.menetrend.config

import android.content.Intent
import androidx.core.app.JobIntentService
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import configapi.ConfigApi
import app.config.ConfigStore
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.responses.ConfigResponse
import java.io.IOException
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

class ConfigUpdateService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        try {
            val response: ConfigResponse = runBlocking { ConfigApi.get().fetch(App.getInstance().appId, 9763) }
            ConfigStore.INSTANCE.update(response)

            val editor = App.getInstance().preferences.edit()
            editor.putLong("config_last_update_timestamp", System.currentTimeMillis())
            editor.putInt("config_last_update_version", 9763)
            editor.commit()
        } catch (e: Exception) {
            // Only HTTP, Moshi parse and IO errors are swallowed; any other exception is rethrown.
            // After a swallowed error, the preferences keep their earlier values.
            if (e !is HttpException && e !is JsonDataException && e !is JsonEncodingException && e !is IOException) {
                throw e
            }
        }
    }

}
