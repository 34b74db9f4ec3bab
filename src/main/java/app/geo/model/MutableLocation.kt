/*
 * Holds a changeable latitude/longitude pair that notifies its registered listeners whenever
 * setCoordinates updates it, and that snapshot freezes into an immutable SimpleLocation. It is
 * written to a Parcel as latitude then longitude, and the Parcel constructor reads them back in
 * that order.
 */
package app.geo.model

import android.os.Parcel
import android.os.Parcelable
import app.geo.model.LocationListener2.LocationListenerCallback
import transit.model.Location

open class MutableLocation() : Location, LocationListener2, Parcelable {

	/**
	 * Assigning these properties directly skips the listeners; only setCoordinates notifies them.
	 */
	final override var latitude: Double = 0.0
	final override var longitude: Double = 0.0

	internal val listeners = mutableListOf<LocationListenerCallback>()

	override fun addListener(listener: LocationListenerCallback) {
		if (!listeners.contains(listener)) {
			listeners.add(listener)
		}
	}

	override fun removeListener(listener: LocationListenerCallback) {
		listeners.remove(listener)
	}

	constructor(parcel: Parcel) : this() {
		val (latitude, longitude) = parcel.run { readDouble() to readDouble() }
		this.latitude = latitude
		this.longitude = longitude
	}

	fun setCoordinates(latitude: Double, longitude: Double) {
		this.latitude = latitude
		this.longitude = longitude
		// Runs after both fields are set, so each listener sees the new latitude and longitude
		// together.
		listeners.forEach { l -> l.onLocationChanged(this) }
	}

	override fun snapshot(): Location = SimpleLocation(latitude, longitude)

	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
		writeDouble(latitude)
		writeDouble(longitude)
	}

	class LocationCreator : Parcelable.Creator<MutableLocation> {

		override fun createFromParcel(parcel: Parcel) = MutableLocation(parcel)

		override fun newArray(size: Int): Array<MutableLocation?> = arrayOfNulls(size)

	}

	companion object {

		@JvmField
		val CREATOR = LocationCreator()
	}


}
