/*
 * Models one timed stop of a trip leg that can be written to and read from an Android Parcel. The
 * public constructor always sets fare to SCHEDULED; the parcel constructor reads fields back in
 * exactly the order writeToParcel writes them, mapping the fare bytes 0 to 3 onto four PickupType
 * values. timeBucket packs the label, route and slack into one Long.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import elmebex.parcel.ParcelHelper.readParcelable as readTyped
import ids.TripId
import types.PickupType
import transit.api.TripLeg
import transit.impl.vegas.model.NativeRouteLine
import transit.model.RouteLine
import transit.model.Stop

class StopTimeModel : TripLeg, Parcelable {
    override val routeLine: RouteLine
    override val stop: Stop?
    override val timestamp: Long
    override val arrivalTime: Long
    override val travelTime: Long
    override val slack: Long
    override val label: String?
    override val fare: PickupType
    override val routeRef: TripId?
    override val isPickup: Boolean
    override val isWheelchairAccessible: Boolean

    constructor(
        line: RouteLine,
        stop: Stop?,
        timestamp: Long,
        arrivalTime: Long,
        travelTime: Long,
        slack: Long,
        label: String?,
        routeRef: TripId?,
        isPickup: Boolean,
        isWheelchairAccessible: Boolean
    ) {
        routeLine = line
        this.stop = stop
        this.timestamp = timestamp
        this.arrivalTime = arrivalTime
        this.travelTime = travelTime
        this.slack = slack
        this.label = label
        fare = PickupType.SCHEDULED
        this.routeRef = routeRef
        this.isPickup = isPickup
        this.isWheelchairAccessible = isWheelchairAccessible
    }

    /**
     * Any change to the write order in writeToParcel must be mirrored here, or later fields read
     * the wrong bytes.
     */
    private constructor(parcel: Parcel) {
        routeLine = readTyped(RouteLine::class.java, parcel)
        stop = readTyped(Stop::class.java, parcel)
        timestamp = parcel.readLong()
        arrivalTime = parcel.readLong()
        travelTime = parcel.readLong()
        slack = parcel.readLong()
        label = parcel.readString()
        // Bytes outside 0 to 3 throw IllegalArgumentException, e.g. "Unsupported pickup type: 7".
        fare = when (val type = parcel.readByte()) {
            PICKUP_TYPE_REGULARLY_SCHEDULED -> PickupType.SCHEDULED
            PICKUP_TYPE_NONE -> PickupType.NO_PICKUP
            PICKUP_TYPE_MAY_CALL_TOB -> PickupType.ARRANGE_BY_PHONE
            PICKUP_TYPE_COORDINATE_WITH_DRIVER -> PickupType.ARRANGE_WITH_DRIVER
            else -> throw IllegalArgumentException("Unsupported pickup type: $type")
        }
        routeRef = parcel.readParcelable(TripId::class.java.classLoader)
        // Booleans travel as bytes, and any non-zero value reads as true.
        isPickup = parcel.readByte() != 0.toByte()
        isWheelchairAccessible = parcel.readByte() != 0.toByte()
    }

    /**
     * Bits 48 and up carry the low 16 bits of the label's hash (0 for a null label); bits 32 to 47
     * carry the low 16 bits of the route's nativeId for a NativeRouteLine, else 0; the low 32 bits
     * carry slack with bit 0 cleared. E.g. label hash low bits 1, nativeId 2 and slack 7 give 2^48
     * + 2·2^32 + 6 = 281483566645254.
     */
    val timeBucket: Long
        get() = ((label?.hashCode()?.and(0xffff)?.toLong() ?: 0L) shl 48) +
                (if (routeLine is NativeRouteLine) routeLine.route.nativeId.and(
                    0xffff
                ) else {
                    routeRef?.hashCode()
                    0
                }).toLong().shl(32) +
                slack.and(0xfffffffe)

    val delay: Long
        get() = 0L

    /**
     * Booleans are written as 1 or 0 and fare as its code byte, which the parcel constructor must
     * map back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(routeLine, flags)
        dest.writeParcelable(stop, flags)
        dest.writeLong(timestamp)
        dest.writeLong(arrivalTime)
        dest.writeLong(travelTime)
        dest.writeLong(slack)
        dest.writeString(label)
        dest.writeByte(fare.code)
        dest.writeParcelable(routeRef, flags)
        dest.writeByte(if (isPickup) 1.toByte() else 0.toByte())
        dest.writeByte(if (isWheelchairAccessible) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the name Android looks up to rebuild instances from a Parcel; the byte constants
     * are the fare codes the parcel constructor accepts.
     */
    companion object CREATOR : Parcelable.Creator<StopTimeModel> {
        private const val PICKUP_TYPE_REGULARLY_SCHEDULED: Byte = 0
        private const val PICKUP_TYPE_NONE: Byte = 1
        private const val PICKUP_TYPE_MAY_CALL_TOB: Byte = 2
        private const val PICKUP_TYPE_COORDINATE_WITH_DRIVER: Byte = 3

        override fun createFromParcel(parcel: Parcel): StopTimeModel {
            return StopTimeModel(parcel)
        }

        override fun newArray(size: Int): Array<StopTimeModel?> {
            return arrayOfNulls(size)
        }
    }
}
