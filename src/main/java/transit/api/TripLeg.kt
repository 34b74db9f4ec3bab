/*
 * One Parcelable leg: a stop that may be null, a required route line, its times and slack as
 * longs, a fare and two flags.
 */
package transit.api

import android.os.Parcelable

import types.PickupType

import ids.TripId

import transit.model.RouteLine
import transit.model.Stop

/**
 * Parcelable leg pairing a stop and route line with timing.
 */
interface TripLeg : Parcelable {

	val label: String?

	val arrivalTime: Long

	val travelTime: Long

	val timestamp: Long

	val slack: Long

	val stop: Stop?

	val routeLine: RouteLine

	val routeRef: TripId?

	val fare: PickupType

	val isPickup: Boolean

	val isWheelchairAccessible: Boolean

}
