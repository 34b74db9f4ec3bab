/*
 * Describes a fixed place at given coordinates with an optional custom name and description. When
 * no custom name is set, DistanceUtils generates the name from the place, and hasNonGeneratedName
 * tells the two cases apart. It is written to a Parcel as two doubles followed by two nullable
 * strings, which are read back in the same order.
 */
package app.geo.model

import android.os.Parcel
import android.os.Parcelable
import geo.DistanceUtils
import transit.model.Location
import transit.model.Place

data class SimplePlace(
	override val latitude: Double,
	override val longitude: Double,
	val customName: String?,
	override val description: String?
) : Place {

	/**
	 * Computed on every read rather than stored.
	 */
	override val name: String get() = customName ?: DistanceUtils.generateName(this)
	override fun hasNonGeneratedName(): Boolean = customName != null

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeDouble(latitude)
		parcel.writeDouble(longitude)
		parcel.writeString(customName)
		parcel.writeString(description)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun snapshot(): Location {
		return Place.PlaceHelper.asLocation(this)
	}

	class SimplePlaceCreator : Parcelable.Creator<SimplePlace> {

		override fun createFromParcel(parcel: Parcel): SimplePlace {
			val lat = parcel.readDouble()
			val lon = parcel.readDouble()
			val name = parcel.readString()
			val description = parcel.readString()
			return SimplePlace(lat, lon, name, description)
		}

		override fun newArray(size: Int) = arrayOfNulls<SimplePlace>(size)

	}

	companion object {
		@JvmField
		val CREATOR = SimplePlaceCreator()
	}


}
