/*
 * Runs a suspending request on the given dispatcher and turns its outcome into an ApiResult
 * instead of letting exceptions escape. Cancellation is rethrown. Every other throwable is logged
 * with Timber. HTTP errors then become HttpFailure, and everything else becomes UnexpectedFailure.
 */
package app.geocode

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import hu.torsalor.menetrend.helpers.geo.api.responses.ErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException
import java.util.concurrent.CancellationException

object ApiManager {
    suspend fun <T> performApiRequest(
        dispatcher: CoroutineDispatcher,
        block: suspend () -> T,
    ): ApiResult<T> {
        return try {
            val result = withContext(dispatcher) { block() }
            ApiResult.Success(result)
        } catch (throwable: Throwable) {
            // Rethrow cancellation so the caller's coroutine still cancels rather than receiving a
            // Failure.
            if (throwable is CancellationException) throw throwable

            Timber.e(throwable)

            when (throwable) {
                is HttpException -> {
                    // Only client errors are expected to carry a parseable error body
                    val errorBody = if (throwable.code() in 400..499) {
                        try {
                            // A missing response or error body ends the safe-call chain with null,
                            // which leads to PlainHttpFailure.
                            throwable.response()?.errorBody()?.string()?.let { clientMessageData ->
                                MoshiProvider.moshi.value.adapter(ErrorResponse::class.java).fromJson(clientMessageData)
                            }
                        } catch (t: Exception) {
                            // Parse and read errors fall back to a plain failure, but any other
                            // exception escapes performApiRequest itself.
                            when (t) {
                                is JsonDataException, is JsonEncodingException, is IOException -> null

                                else -> throw t
                            }
                        }
                    } else null

                    if (errorBody != null) ApiResult.Failure.HttpFailure.HttpFailureWithBody(
                        throwable, errorBody
                    ) else ApiResult.Failure.HttpFailure.PlainHttpFailure(
                        throwable
                    )
                }

                else -> ApiResult.Failure.UnexpectedFailure(throwable)
            }
        }
    }
}
