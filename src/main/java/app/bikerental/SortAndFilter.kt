/*
 * Sort modes for the station list, each carrying filter text; Parcelable so the setting can be
 * restored from a saved bundle.
 */
package app.bikerental

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import transit.model.Location

sealed class SortAndFilter : Parcelable {
    abstract val filter: String

    @Parcelize
    data class Alphabetical(override val filter: String) : SortAndFilter()

    @Parcelize
    data class Proximity(override val filter: String, val location: Location) : SortAndFilter()
}
