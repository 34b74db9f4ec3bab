/*
 * Records one visit to a Place within a segment and moves it across Android parcels: arrival and
 * departure times, two boolean flags, and pickup, drop-off and boarding-side codes. The parcel
 * constructor reads fields in writeToParcel's order and turns each code byte back into its enum.
 * The place-and-times constructor fixes the three codes at SCHEDULED, SCHEDULED and UNSPECIFIED.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import elmebex.parcel.ParcelHelper.readParcelable
import transit.api.Visit
import transit.model.Place
import transit.model.Stop
import types.BoardingSide
import types.DropOffType
import types.PickupType

class ElmebexStop : Visit, Parcelable {
	private val place: Place
	private val arrivalTime: Long
	private val departureTime: Long
	override fun getPlace(): Place = place
	override fun getArrivalTime(): Long = arrivalTime
	override fun getDepartureTime(): Long = departureTime
	val timepoint: Boolean
	val dropOffAllowed: Boolean
	val pickupType: PickupType
	val dropOffType: DropOffType
	val boardingSide: BoardingSide

	private constructor(parcel: Parcel) {
		place = readParcelable(Place::class.java, parcel)
		arrivalTime = parcel.readLong()
		departureTime = parcel.readLong()
		timepoint = parcel.readByte() != 0.toByte()
		dropOffAllowed = parcel.readByte() != 0.toByte()
		// These when tables reverse the code bytes that writeToParcel writes from each enum, so
		// they must agree with those codes. Any byte outside the listed values throws
		// IllegalArgumentException; for example, a pickup byte of 4 does.
		pickupType = parcel.readByte().toInt().let {
			when (it) {
				0 -> PickupType.SCHEDULED
				1 -> PickupType.NO_PICKUP
				2 -> PickupType.ARRANGE_BY_PHONE
				3 -> PickupType.ARRANGE_WITH_DRIVER
				else -> throw IllegalArgumentException("Unsupported pickup type: $it")
			}
		}
		dropOffType = parcel.readByte().toInt().let {
			when (it) {
				0 -> DropOffType.SCHEDULED
				1 -> DropOffType.NO_DROP_OFF
				2 -> DropOffType.ARRANGE_BY_PHONE
				3 -> DropOffType.ARRANGE_WITH_DRIVER
				else -> throw IllegalArgumentException("Unsupported drop off type: $it")
			}
		}
		boardingSide = parcel.readByte().toInt().let {
			when (it) {
				0 -> BoardingSide.UNSPECIFIED
				1 -> BoardingSide.LEFT
				2 -> BoardingSide.RIGHT
				else -> throw IllegalArgumentException("Unsupported boarding side: $it")
			}
		}
	}

	constructor(place: Place, arrivalTime: Long, departureTime: Long, timepoint: Boolean, dropOffAllowed: Boolean) {
		this.place = place
		this.arrivalTime = arrivalTime
		this.departureTime = departureTime
		this.timepoint = timepoint
		this.dropOffAllowed = dropOffAllowed
		this.pickupType = PickupType.SCHEDULED
		this.dropOffType = DropOffType.SCHEDULED
		this.boardingSide = BoardingSide.UNSPECIFIED
	}

	override fun getStop(): Stop? {
		// Returns null when the place is not a Stop, so callers of getStop must handle null even
		// though place itself is non-null.
		return place as? Stop
	}

	/**
	 * isValid reports timepoint, and isCancelled reports dropOffAllowed.
	 */
	override fun isValid(): Boolean = timepoint

	override fun isCancelled(): Boolean = dropOffAllowed

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(place, flags)
		parcel.writeLong(arrivalTime)
		parcel.writeLong(departureTime)
		// Each boolean takes one byte, 1 or 0, which matches the != 0 checks used when reading
		// back.
		parcel.writeByte(if (timepoint) 1.toByte() else 0.toByte())
		parcel.writeByte(if (dropOffAllowed) 1.toByte() else 0.toByte())
		parcel.writeByte(pickupType.code)
		parcel.writeByte(dropOffType.code)
		parcel.writeByte(boardingSide.code)
	}

	companion object CREATOR : Parcelable.Creator<ElmebexStop> {
		override fun createFromParcel(parcel: Parcel): ElmebexStop {
			return ElmebexStop(parcel)
		}

		override fun newArray(size: Int): Array<ElmebexStop?> {
			return arrayOfNulls(size)
		}
	}
}
