/*
 * A Parcelable line of a route with its flags and direction; RouteLineHelper turns the unusual and
 * depot flags into a LineType that is never null.
 */
package transit.model

import android.os.Parcelable

import androidx.annotation.Keep

import transit.api.Route

import lines.LineType

/**
 * Represents route line
 */
@Keep
interface RouteLine : Parcelable {

    val nativeId: Int

    val name: String?

    val route: Route?

    val isSomeStopsOmitted: Boolean

    val flags: Int

    val direction: Int

    val isUnusual: Boolean

    val isDepot: Boolean

    /**
     * lineType() may return null, unlike the helper.
     */
    fun lineType(): LineType?

    object RouteLineHelper {

        /**
         * Unusual takes precedence over depot, so a line with both flags resolves to UNUSUAL.
         * REFERENCE is the fallback.
         */
        @JvmStatic
        fun resolveLineType(routeLine: RouteLine): LineType {

            if (routeLine.isUnusual) {
                return LineType.UNUSUAL
            }

            if (routeLine.isDepot) {
                return LineType.DEPOT
            }

            // Example: a line that is neither unusual nor depot gives REFERENCE; depot alone gives
            // DEPOT.
            return LineType.REFERENCE
        }
    }
}
