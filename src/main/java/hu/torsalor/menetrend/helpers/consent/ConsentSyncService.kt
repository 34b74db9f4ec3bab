/*
 * Sends the user's consent choices to the server as background work, driven by a
 * "consent_sync_needed" preference flag that is cleared only after a send succeeds.
 */
package hu.torsalor.menetrend.helpers.consent

import android.content.Intent
import androidx.core.app.JobIntentService
import api.ConsentApi
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import consent.ConsentManager
import hu.torsalor.menetrend.App
import java.io.IOException
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException

class ConsentSyncService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Returns at once when no sync is pending; a missing flag counts as false.
        if (!App.getInstance().preferences.getBoolean("consent_sync_needed", false)) return

        try {
            val request = ConsentManager.buildConsentRequest()
            // runBlocking holds this worker thread until send completes, so the flag update below
            // sees its outcome.
            runBlocking {
                ConsentApi.getInstance().send(request)
            }
            // Reached only when send returns without throwing, so any failed attempt leaves the
            // flag set for a later run.
            App.getInstance().preferences.putBoolean("consent_sync_needed", false)
        } catch (e: Exception) {
            // HTTP, JSON and IO failures end the work quietly; any other exception is rethrown.
            when (e) {
                is HttpException, is JsonDataException, is JsonEncodingException, is IOException -> {
                    // Leave the sync flag set
                }
                else -> throw e
            }
        }
    }
}
