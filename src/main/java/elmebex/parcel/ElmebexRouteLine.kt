/*
 * Pairs a Route with a line name and fixed flags for the RouteLine interface, and moves it across
 * Android parcels. The (route, name) constructor sets direction to -1, flags to 0 and isUnusual to
 * true. The parcel constructor restores whatever writeToParcel wrote, in the same order.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import elmebex.parcel.ParcelHelper.readParcelable
import transit.api.Route
import transit.model.RouteLine
import lines.LineType

class ElmebexRouteLine : RouteLine, Parcelable {
	override val route: Route?
	override val name: String?
	override val direction: Int
	override val flags: Int
	override val isUnusual: Boolean
	override val isDepot: Boolean
	override val isSomeStopsOmitted: Boolean

	/**
	 * Booleans are stored as full ints (1 or 0) here, unlike the byte flags in ElmebexStop. Reads
	 * must stay in step with writeToParcel.
	 */
	private constructor(parcel: Parcel) {
		route = readParcelable(Route::class.java, parcel)
		name = parcel.readString()!!
		direction = parcel.readInt()
		flags = parcel.readInt()
		isUnusual = parcel.readInt() != 0
		isDepot = parcel.readInt() != 0
		isSomeStopsOmitted = parcel.readInt() != 0
	}

	constructor(route: Route?, name: String?) {
		this.route = route
		this.name = name
		direction = -1
		flags = 0
		isUnusual = true
		isDepot = false
		isSomeStopsOmitted = false
	}

	override fun toString(): String {
		return "ElmebexRouteLine(name='$name')"
	}

	override fun describeContents(): Int {
		return 0
	}

	override val nativeId: Int get() {
		// nativeId always throws, so callers must not read it on this line.
		throw UnsupportedOperationException("This line does not have a nativeId")
	}

	override fun lineType(): LineType? {
		// Line type resolution is handed to the shared RouteLine helper, which is passed this
		// line.
		return RouteLine.RouteLineHelper.resolveLineType(this)
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(route, flags)
		parcel.writeString(name)
		parcel.writeInt(direction)
		// this.flags is the stored field; the bare flags in this method is the writeToParcel
		// parameter, which shadows it.
		parcel.writeInt(this.flags)
		parcel.writeInt(if (isUnusual) 1 else 0)
		parcel.writeInt(if (isDepot) 1 else 0)
		parcel.writeInt(if (isSomeStopsOmitted) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<ElmebexRouteLine> {
		override fun createFromParcel(parcel: Parcel): ElmebexRouteLine {
			return ElmebexRouteLine(parcel)
		}

		override fun newArray(size: Int): Array<ElmebexRouteLine?> {
			return arrayOfNulls(size)
		}
	}

}
