/*
 * Holds one altitude value, with NaN meaning unknown, that is written to and rebuilt from a Parcel
 * as a single float, and keeps a list of declination listeners.
 */
package app.geo.model

import android.os.Parcel
import android.os.Parcelable
import app.geo.model.DeclinationListener.DeclinationListenerCallback

open class Altitude(var altitude: Float = Float.NaN) : Parcelable, DeclinationListener {

	internal val listeners = mutableListOf<DeclinationListenerCallback>()

	override fun addListener(listener: DeclinationListenerCallback) {
		// Checks membership first so the same listener is held at most once.
		if (!listeners.contains(listener)) {
			listeners.add(listener)
		}
	}

	override fun removeListener(listener: DeclinationListenerCallback) {
		listeners.remove(listener)
	}

	/**
	 * NaN is the default, so a freshly constructed Altitude reports no altitude.
	 */
	open val hasAltitude: Boolean get() = !altitude.isNaN()

	private constructor(parcel: Parcel) : this() {
		altitude = parcel.readFloat()
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeFloat(altitude)
	}

	class AltitudeCreator : Parcelable.Creator<Altitude> {

		override fun createFromParcel(parcel: Parcel) = Altitude(parcel)

		override fun newArray(size: Int): Array<Altitude?> = arrayOfNulls(size)

	}

	companion object {
		@JvmField
		val CREATOR = AltitudeCreator()
	}

}
