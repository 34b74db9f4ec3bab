/*
 * Describes one computed trip between an optional origin and destination: its start and end times,
 * two long measures, a flag and an ordered array of NativePathSegment parts, all exposed through
 * PathInfo. PathInfoCreator and writeToParcel mirror each other field for field and nest the
 * places and segments as Parcelables, so any new field must go into both at the same position.
 * equals and hashCode treat the segment array by content and order.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.api.Itinerary
import transit.model.PathInfo
import transit.model.Place

class NativePathInfo @Keep constructor(
    private val start: Place?, private val end: Place?,
    private val startTime: Long, private val endTime: Long,
    private val distance: Long, private val distanceWalked: Long,
    private val circular: Boolean, private val segments: Array<NativePathSegment>
) : PathInfo, Parcelable {

    override fun getDistance() = distance
    override fun getStartTime() = startTime
    override fun getEndTime() = endTime

    override fun getWaitTime() = distanceWalked
    override fun getOrigin(): Place? = start
    override fun getDestination(): Place? = end
    override fun getSegments(): Array<out Itinerary> = segments
    override fun isDirect() = circular

    override fun toString() = "NativePathInfo [start_time=$startTime, end_time=$endTime, " +
        "distance=$distance, distance_walked=$distanceWalked, segments=${segments.joinToString(prefix = "[", postfix = "]")}]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checks the exact class, which also rejects null because null?.javaClass is null. Once
        // this check passes, the cast below cannot fail.
        if (other?.javaClass != NativePathInfo::class.java) return false
        other as NativePathInfo
        if (start != other.start) return false
        if (end != other.end) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (distance != other.distance) return false
        if (distanceWalked != other.distanceWalked) return false
        if (circular != other.circular) return false
        // Compares the arrays element by element in order, so equal lengths alone are not enough.
        if (!segments.contentEquals(other.segments)) return false
        return true
    }

    override fun hashCode(): Int {
        // A null place adds 0. The segment array is hashed by content so the hash stays consistent
        // with contentEquals in equals.
        var result = start?.hashCode() ?: 0
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + distanceWalked.hashCode()
        result = 31 * result + circular.hashCode()
        result = 31 * result + segments.contentHashCode()
        return result
    }

    class PathInfoCreator : Parcelable.Creator<NativePathInfo> {
        override fun createFromParcel(parcel: Parcel): NativePathInfo {
            // readParcelable reads back the class name that writeParcelable stored and uses
            // Place's class loader to find it. A place written as null comes back as null.
            val start     = parcel.readParcelable<Place>(Place::class.java.classLoader)
            val end       = parcel.readParcelable<Place>(Place::class.java.classLoader)
            val startTime = parcel.readLong()
            val endTime   = parcel.readLong()
            val distance  = parcel.readLong()
            val distanceWalked = parcel.readLong()
            // The flag travels as one byte, written as 1 or 0. Any non-zero byte reads as true.
            val circular  = parcel.readByte() != 0.toByte()
            // readParcelableArray returns plain Parcelables, so each one is cast and copied into a
            // typed array. A null array or an element of another type throws here.
            val segments  = parcel.readParcelableArray(
                NativePathSegment::class.java.classLoader)!!.map { it as NativePathSegment }.toTypedArray()
            return NativePathInfo(start, end, startTime, endTime, distance, distanceWalked, circular, segments)
        }

        override fun newArray(i: Int) = arrayOfNulls<NativePathInfo>(i)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(start, flags)
        dest.writeParcelable(end, flags)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeLong(distance)
        dest.writeLong(distanceWalked)
        dest.writeByte(if (circular) 1 else 0)
        // writeParcelableArray stores each segment's class name with it, which lets the creator
        // rebuild a mix of Walk, Bicycle and Transit segments from one array.
        dest.writeParcelableArray(segments, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativePathInfo> = PathInfoCreator()
    }
}
