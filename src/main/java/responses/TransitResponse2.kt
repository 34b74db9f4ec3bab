/*
 * The base of every transit answer; hasError is true for every code but 0, so callers can branch
 * on it before reading any result field.
 */
package responses

/**
 * An answer to a transit request. errorCode 0 is a result; any other code is a failure delivered
 * to the callback's onFailed (1000 not modified, 1001 no provider or no trip id, 1002 network or
 * server error, 1003 cancelled, 1005 trip not matched locally, 2000 unknown stop).
 */
abstract class TransitResponse2(@JvmField val errorCode: Int) {
    fun hasError(): Boolean = errorCode != 0
}
