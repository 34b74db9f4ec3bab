/*
 * Sealed result type returned by ApiManager.performApiRequest. Success carries the value, and
 * Failure splits into unexpected throwables and HTTP errors, which are further split by whether an
 * ErrorResponse body was parsed. Failure extends ApiResult<Nothing> so it fits any T.
 */
package app.geocode

import hu.torsalor.menetrend.helpers.geo.api.responses.ErrorResponse
import retrofit2.HttpException

sealed class ApiResult<out T> {
    class Success<out T>(val value: T) : ApiResult<T>()

    sealed class Failure(throwable: Throwable) : ApiResult<Nothing>() {
        class UnexpectedFailure(throwable: Throwable) : Failure(throwable)

        sealed class HttpFailure(exception: HttpException) : Failure(exception) {
            class PlainHttpFailure(exception: HttpException) : HttpFailure(exception)

            class HttpFailureWithBody(exception: HttpException, errorResponse: ErrorResponse) :
                HttpFailure(exception)
        }
    }
}
