/*
 * A Parcelable pair of coordinates, which every Place and Stop also is.
 */
package transit.model

import android.os.Parcelable

interface Location : Parcelable {

    val latitude: Double

    val longitude: Double

    /**
     * Returns a Location representing this location at the time of the call.
     */
    fun snapshot(): Location
}
