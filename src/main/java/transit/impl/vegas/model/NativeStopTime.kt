/*
 * Models one trip's call at a stop, linking a NativeRouteLine and a NativeStop with times, a
 * pickup type, a TripId reference and flag bits, and exposes them through TripLeg. The @Keep
 * constructor maps the raw fare number to a PickupType and derives routeRef from the raw ids. The
 * Parcel constructor restores routeRef separately.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.api.TripLeg
import types.PickupType
import ids.TripId
import transit.model.RouteLine

class NativeStopTime @Keep constructor(val line: NativeRouteLine,
                     override val stop: NativeStop,
                     override val arrivalTime: Long,
                     @JvmField val departureTime: Long,
                     val timeOffset: Long,
                     val sequence: Long,
                     val tripKey: String?,
                     fare: Int,
                     serviceId: String?,
                     rawId: String?,
                     routeName: String?,
                     val stopDuration: Long,
                     @JvmField
                     val flags: Int) : TripLeg, Parcelable {

    override val routeLine: RouteLine
        get() = line

    // Key packed from the trip key hash (top 16 bits), the route id (next 16 bits) and the sequence
    val uniqueId: Long
        get() = ((tripKey?.hashCode()?.and(0xffff)?.toLong() ?: 0L) shl 48) +
                ((line.route.nativeId and 0xffff).toLong() shl 32) + (sequence and 0xfffffffeL)

    /**
     * This is null when rawId or routeName is missing. With a service id the raw id stays whole;
     * otherwise it is split at its last '_', so "t_9" with route "X" gives TripId("t", "9", "X").
     */
    override var routeRef: TripId? = if (rawId != null && routeName != null) {
        serviceId?.let { TripId(it, rawId, routeName) }
                ?: rawId.lastIndexOf('_').let { i ->
                    if (i == -1)
                        // A raw id without '_' fails construction instead of yielding a partial
                        // TripId.
                        throw AssertionError("Invalid native id $rawId: separator '_' not found in string")
                    TripId(rawId.substring(0, i), rawId.substring(i + 1), routeName)
                }
    } else null
        private set

    /**
     * Only the low byte of fare is used, so 257 maps like 1 to NO_PICKUP. Any value outside 0..3
     * after truncation throws.
     */
    override val fare : PickupType = when(fare.toByte().toInt()) {
        0 -> PickupType.SCHEDULED
        1 -> PickupType.NO_PICKUP
        2 -> PickupType.ARRANGE_BY_PHONE
        3 -> PickupType.ARRANGE_WITH_DRIVER
        else -> throw IllegalArgumentException("Unsupported pickup type: ${fare.toByte()}")
    }

    override val timestamp: Long
        get() = departureTime

    override val travelTime: Long
        get() = sequence

    override val slack: Long
        get() = stopDuration

    /**
     * Bits 0 and 1 must both be set, so flags 0x1 or 0x2 alone read as not accessible.
     */
    override val isWheelchairAccessible: Boolean
        get() = flags and 0x3 == 0x3

    override val isPickup: Boolean
        get() = flags and 0x4 != 0

    override val label: String?
        get() = tripKey

    private constructor(parcel: Parcel) : this(parcel.readParcelable(NativeRouteLine::class.java.classLoader)!!,
            parcel.readParcelable(NativeStop::class.java.classLoader)!!, parcel.readLong(), parcel.readLong(),
            parcel.readLong(), parcel.readLong(), parcel.readString(), parcel.readByte().toInt(), null,
            null, null, parcel.readLong(), parcel.readInt()) {
        // This runs after the primary constructor, whose null raw ids left routeRef null. It reads
        // last to match the final write in writeToParcel.
        routeRef = parcel.readParcelable<TripId>(TripId::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(line, flags)
        parcel.writeParcelable(stop, flags)
        parcel.writeLong(arrivalTime)
        parcel.writeLong(departureTime)
        parcel.writeLong(timeOffset)
        parcel.writeLong(sequence)
        parcel.writeString(tripKey)
        parcel.writeByte(fare.ordinal.toByte())
        parcel.writeLong(stopDuration)
        // this.flags is the stop time's own flags; the flags parameter is the parcel write flag.
        parcel.writeInt(this.flags)
        parcel.writeParcelable(routeRef, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NativeStopTime> {
        override fun createFromParcel(parcel: Parcel): NativeStopTime {
            return NativeStopTime(parcel)
        }

        override fun newArray(size: Int): Array<NativeStopTime?> {
            return arrayOfNulls(size)
        }
    }


}
