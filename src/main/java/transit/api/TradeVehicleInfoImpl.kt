package transit.api

import ids.RouteId
import ids.TripId
import ids.VehicleId
import transit.model.Location

/**
 * A live vehicle as a Trip, held in Kotlin properties: the Trip getters read them (the headsign
 * label is the address shown after the route name, the model is the country line, the formatted
 * plate is the city line, the bearing is the distance).
 */
interface TradeVehicleInfoImpl : Trip {

	val id: VehicleId
	val location: Location?
	val bearing: Double
	val licensePlate: String?
	val model: String?
	val label: String?
	val route: Route?
	val lastUpdateTime: Long
	val routeId: RouteId?
	val tripId: TripId?
	val city: String?
	val open: Boolean

	override fun getId(): VehicleId = id
	override fun getLocation(): Location? = location
	override fun getDistance(): Double = bearing
	override fun getTitle(): String? = licensePlate
	override fun getCountry(): String? = model
	override fun getAddress(): String? = label
	override fun getRoute(): Route? = route
	override fun getTimeOffset(): Long = lastUpdateTime
	override fun getCategory(): RouteId? = routeId
	override fun getVehicleRef(): TripId? = tripId
	override fun getCity(): String? = city
	override fun isOpen(): Boolean = open
}
