/*
 * Bridges vehicle data into Trip through default getter bodies that return the matching property
 * unchanged.
 */
package transit.api

import ids.RouteId
import ids.TripId
import ids.VehicleId
import transit.model.Location

/**
 * A live vehicle as a Trip, held in Kotlin properties that the Trip getters read (the headsign
 * label is the address shown after the route name, the model is the country line, the bearing is
 * the distance). The id, location, route and formatted plate (the city line) have Trip's own
 * getter names, so implementations override those getters themselves.
 */
interface TradeVehicleInfoImpl : Trip {

	val bearing: Double
	val licensePlate: String?
	val model: String?
	val label: String?
	val lastUpdateTime: Long
	val routeId: RouteId?
	val tripId: TripId?
	val open: Boolean

	override fun getDistance(): Double = bearing
	/**
	 * The title a Trip shows is the licence plate.
	 */
	override fun getTitle(): String? = licensePlate
	override fun getCountry(): String? = model
	override fun getAddress(): String? = label
	/**
	 * lastUpdateTime is returned as the time offset without conversion.
	 */
	override fun getTimeOffset(): Long = lastUpdateTime
	/**
	 * The category is the route id, and the vehicle reference is the trip id.
	 */
	override fun getCategory(): RouteId? = routeId
	override fun getVehicleRef(): TripId? = tripId
	override fun isOpen(): Boolean = open
}
