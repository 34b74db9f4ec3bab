/*
 * Pairs a NativeStop with route-specific flags and reach-time bounds, and carries them across
 * Android Parcels.
 */
package transit.impl.vegas.model.views

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.impl.vegas.model.NativeStop
import transit.model.views.RouteStop

class NativeRouteStop @Keep private constructor(
		override val stop: NativeStop,
		val flags: Int
): RouteStop, Parcelable {
	/**
	 * The setters are private, so within this class only this constructor assigns the reach times.
	 * It reads them after stop and flags to match writeToParcel.
	 */
	private constructor(parcel: Parcel): this(parcel.readParcelable<NativeStop>(NativeStop::class.java.classLoader)!!, parcel.readInt()) {
		minReachTime = parcel.readInt()
		maxReachTime = parcel.readInt()
	}

	override val isDepot: Boolean
		get() = flags and 1 != 0

	@Keep
	override var minReachTime: Int = Int.MAX_VALUE
		private set

	@Keep
	override var maxReachTime: Int = Int.MIN_VALUE
		private set

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeParcelable(stop, flags)
		// this.flags is the route stop's own flags, not the parcel write flags parameter.
		dest.writeInt(this.flags)
		dest.writeInt(minReachTime)
		dest.writeInt(maxReachTime)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<NativeRouteStop> {
		override fun createFromParcel(parcel: Parcel): NativeRouteStop {
			return NativeRouteStop(parcel)
		}

		override fun newArray(size: Int): Array<NativeRouteStop?> {
			return arrayOfNulls(size)
		}
	}
}
