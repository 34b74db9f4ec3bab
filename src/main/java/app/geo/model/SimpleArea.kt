/*
 * Describes an immutable bounding box by its minimum and maximum latitude and longitude, exposes
 * it through the Area properties and writes it to a Parcel as four doubles.
 */
package app.geo.model

import android.os.Parcel
import android.os.Parcelable
import transit.model.Area

data class SimpleArea(val latMin: Double, val lonMin: Double, val latMax: Double, val lonMax: Double) : Area, Parcelable {

	override val minLatitude get() = latMin
	override val maxLatitude get() = latMax
	override val minLongitude get() = lonMin
	override val maxLongitude get() = lonMax

	/**
	 * Written in constructor order (latMin, lonMin, latMax, lonMax) so createFromParcel can pass
	 * the four reads straight to the constructor.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDouble(latMin)
		dest.writeDouble(lonMin)
		dest.writeDouble(latMax)
		dest.writeDouble(lonMax)
	}

	override fun describeContents(): Int {
		return 0
	}

	class BoundingBoxCreator : Parcelable.Creator<SimpleArea> {

		override fun createFromParcel(parcel: Parcel) = SimpleArea(
			parcel.readDouble(),
			parcel.readDouble(),
			parcel.readDouble(),
			parcel.readDouble()
		)

		override fun newArray(size: Int): Array<SimpleArea?> = arrayOfNulls(size)

	}

	companion object {

		@JvmField
		val CREATOR = BoundingBoxCreator()
	}


}
