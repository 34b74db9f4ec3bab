/*
 * Holds an immutable latitude/longitude pair that serves as its own snapshot and is written to a
 * Parcel as latitude then longitude.
 */
package app.geo.model

import android.os.Parcel
import android.os.Parcelable
import transit.model.Location

data class SimpleLocation(override val latitude: Double, override val longitude: Double) : Location, Parcelable {

	/**
	 * Already immutable, so the same instance is returned instead of a copy.
	 */
	override fun snapshot(): Location = this

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeDouble(latitude)
		parcel.writeDouble(longitude)
	}

	override fun describeContents(): Int {
		return 0
	}

	class SimpleLocationCreator : Parcelable.Creator<SimpleLocation> {

		override fun createFromParcel(parcel: Parcel): SimpleLocation {
			// Both doubles are read in the same order that writeToParcel wrote them.
			val (lat, lon) = parcel.run { readDouble() to readDouble() }
			return SimpleLocation(lat, lon)
		}

		override fun newArray(size: Int): Array<SimpleLocation?> = arrayOfNulls(size)

	}

	companion object {
		@JvmField
		val CREATOR = SimpleLocationCreator()
	}


}
