/*
 * Carries the per-call provider choice and the cache bypass flag.
 */
package transit.api2

class RequestOptions(val providerId: Int,
                    val skipCache: Boolean)
