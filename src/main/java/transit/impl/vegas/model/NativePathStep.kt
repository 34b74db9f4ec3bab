/*
 * Holds one visited place on a path with its start and end times, two boolean flags and three
 * enums decoded from integer codes, and serves them through the Visit getters. The @Keep
 * constructor and the private Parcel constructor decode the codes with the same tables, and both
 * throw IllegalArgumentException on an unknown code. writeToParcel sets a fixed field order that
 * the Parcel constructor reads back, and the CREATOR companion is what Android uses to rebuild
 * instances.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import transit.api.Visit

import types.BoardingSide
import types.DropOffType
import types.PickupType

import transit.model.Place
import transit.model.Stop

import elmebex.parcel.ParcelHelper

class NativePathStep : Visit, Parcelable {
    private val place: Place
    override fun getPlace(): Place = place
    val startTime: Long
    val endTime: Long
    val wheelchairAccessible: Boolean
    val isExpress: Boolean
    val pickupType: PickupType
    val dropOffType: DropOffType
    val boardingSide: BoardingSide

    @Keep constructor(place: Place, startTime: Long, endTime: Long, wheelchairAccessible: Boolean, isExpress: Boolean,
                pickupType: Int, dropOffType: Int, boardingSide: Int) {
        this.place = place
        this.startTime = startTime
        this.endTime = endTime
        this.wheelchairAccessible = wheelchairAccessible
        this.isExpress = isExpress
        // Codes are truncated to a byte before being resolved.
        this.pickupType = when (val code = pickupType.toByte().toInt()) {
            0 -> PickupType.SCHEDULED
            1 -> PickupType.NO_PICKUP
            2 -> PickupType.ARRANGE_BY_PHONE
            3 -> PickupType.ARRANGE_WITH_DRIVER
            else -> throw IllegalArgumentException("Unsupported pickup type: $code")
        }
        this.dropOffType = when (val code = dropOffType.toByte().toInt()) {
            0 -> DropOffType.SCHEDULED
            1 -> DropOffType.NO_DROP_OFF
            2 -> DropOffType.ARRANGE_BY_PHONE
            3 -> DropOffType.ARRANGE_WITH_DRIVER
            else -> throw IllegalArgumentException("Unsupported drop off type: $code")
        }
        // Boarding side has only the codes 0 to 2, so any other value, including 3, throws.
        this.boardingSide = when(val code = boardingSide.toByte().toInt()) {
            0 -> BoardingSide.UNSPECIFIED
            1 -> BoardingSide.LEFT
            2 -> BoardingSide.RIGHT
            else -> throw IllegalArgumentException("Unsupported boarding side: $code")
        }
    }

    // Parcelable part.
    override fun describeContents() = 0
    /**
     * This field order is the wire format, and the Parcel constructor must read the same fields
     * with the same widths in the same order, or every later read shifts. Booleans are written as
     * a single byte, 1 or 0, and each enum as the low byte of its code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.place, flags)
        dest.writeLong(this.startTime)
        dest.writeLong(this.endTime)
        dest.writeByte((if (this.wheelchairAccessible) 1 else 0).toByte())
        dest.writeByte((if (this.isExpress) 1 else 0).toByte())
        dest.writeByte(this.pickupType.code.toByte())
        dest.writeByte(this.dropOffType.code.toByte())
        dest.writeByte(this.boardingSide.code.toByte())
    }

    /**
     * Reads back what writeToParcel wrote, in the same order. Any non-zero byte counts as true,
     * and the enum bytes pass through the same tables as the public constructor, so an unknown
     * byte throws.
     */
    private constructor(input: Parcel) {
        this.place = ParcelHelper.readParcelable(Place::class.java, input)
        this.startTime = input.readLong()
        this.endTime = input.readLong()
        this.wheelchairAccessible = (input.readByte() != 0.toByte())
        this.isExpress = (input.readByte() != 0.toByte())
        this.pickupType = when (val code = input.readByte().toInt()) {
            0 -> PickupType.SCHEDULED
            1 -> PickupType.NO_PICKUP
            2 -> PickupType.ARRANGE_BY_PHONE
            3 -> PickupType.ARRANGE_WITH_DRIVER
            else -> throw IllegalArgumentException("Unsupported pickup type: $code")
        }
        this.dropOffType = when (val code = input.readByte().toInt()) {
            0 -> DropOffType.SCHEDULED
            1 -> DropOffType.NO_DROP_OFF
            2 -> DropOffType.ARRANGE_BY_PHONE
            3 -> DropOffType.ARRANGE_WITH_DRIVER
            else -> throw IllegalArgumentException("Unsupported drop off type: $code")
        }
        this.boardingSide = when(val code = input.readByte().toInt()) {
            0 -> BoardingSide.UNSPECIFIED
            1 -> BoardingSide.LEFT
            2 -> BoardingSide.RIGHT
            else -> throw IllegalArgumentException("Unsupported boarding side: $code")
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling. newArray returns an array of nulls for the caller to fill.
     */
    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<NativePathStep> {
        override fun createFromParcel(source: Parcel): NativePathStep {
            return NativePathStep(source)
        }

        override fun newArray(size: Int): Array<NativePathStep?> {
            return arrayOfNulls(size)
        }
    }

    override fun isValid(): Boolean = wheelchairAccessible

    /**
     * Returns the place only when it is also a Stop, and null otherwise.
     */
    override fun getStop(): Stop? = place as? Stop

    override fun getArrivalTime() = startTime
    override fun getDepartureTime() = endTime
    override fun isCancelled(): Boolean = isExpress
}
