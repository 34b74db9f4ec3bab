/*
 * Holds one route direction's numeric id, headsign and label, and carries them across Android
 * Parcels. The interface's id is read from directionId.
 */
package transit.impl.vegas.model.views

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.model.views.RouteDirection

class NativeRouteDirection @Keep private constructor(
		val directionId: Int,
		override val headsign: String,
		override val label: String
): RouteDirection, Parcelable {
	/**
	 * Reads directionId, headsign and label in the order writeToParcel writes them; a null string
	 * here fails the non-null assertion.
	 */
	private constructor(parcel: Parcel): this(parcel.readInt(), parcel.readString()!!, parcel.readString()!!)

	override val id: Int
		get() = directionId

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(directionId)
		dest.writeString(headsign)
		dest.writeString(label)
	}

	override fun describeContents(): Int = 0

	companion object CREATOR : Parcelable.Creator<NativeRouteDirection> {
		override fun createFromParcel(parcel: Parcel): NativeRouteDirection = NativeRouteDirection(parcel)

		override fun newArray(size: Int): Array<NativeRouteDirection?> = arrayOfNulls(size)
	}
}
