/*
 * Holds a map polyline's zoom range, color, width and coordinate arrays, and carries them across
 * Android Parcels.
 */
package transit.impl.vegas.model.views

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.model.views.Polyline

class NativePolyline @Keep constructor(
	override val minZoom: Int,
	override val color: Int,
	override val maxZoom: Int,
	override val width: Int,
	override val latitudes: DoubleArray,
	override val longitudes: DoubleArray
): Polyline, Parcelable {
	/**
	 * Reads happen in the constructor's parameter order, which writeToParcel follows. Changing one
	 * side alone would swap the zoom, color and width values.
	 */
	private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
			parcel.createDoubleArray()!!, parcel.createDoubleArray()!!)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(minZoom)
		parcel.writeInt(color)
		parcel.writeInt(maxZoom)
		parcel.writeInt(width)
		// Latitudes and longitudes are written as separate arrays, each with its own length.
		parcel.writeDoubleArray(latitudes)
		parcel.writeDoubleArray(longitudes)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NativePolyline> {
		override fun createFromParcel(parcel: Parcel): NativePolyline {
			return NativePolyline(parcel)
		}

		override fun newArray(size: Int): Array<NativePolyline?> {
			return arrayOfNulls(size)
		}
	}
}
