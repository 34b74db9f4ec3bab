/*
 * A stop is a StopIdsPlace with native and typed ids, its routes, naming, wheelchair and
 * underground flags, and combined texts; it redeclares the Place members it inherits and supplies
 * two default bodies: hasDescription through PlaceHelper, and snapshot, which returns the stop
 * itself.
 */
package transit.model

import androidx.annotation.Keep

import transit.api.Route
import transit.api.StopIdsPlace

import ids.StopId

/**
 * Kept so that implementations can still be reached by name, for example from native code.
 */
@Keep
interface Stop : StopIdsPlace {

    val nativeId: Int

    /**
     * The typed id may be null, and so may stopIds.
     */
    val id: StopId?

    override val stopIds: List<StopId>?

    /**
     * Native ids that sit alongside the StopId values returned by getStopIds.
     */
    val nativeStopIds: IntArray?

    override val name: String?

    /**
     * @return true in case name is NOT generated
     */
    override fun hasNonGeneratedName(): Boolean

    val groupId: Int

    val routes: Array<out Route>?

    val orientation: Int

    val subname: String?

    val street: String?

    val isWheelchairDataPresent: Boolean

    val isWheelchairAccessible: Boolean

    val isUnderground: Boolean

    val combinedDescription: String?

    override val description: String?

    /**
     * Mirrors Place.PlaceHelper.hasDescription on the instance.
     */
    fun hasDescription(): Boolean = Place.PlaceHelper.hasDescription(this)

    val combinedNameAndDescription: String?

    override fun snapshot(): Location = Place.PlaceHelper.asLocation(this)
}
