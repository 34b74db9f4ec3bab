/*
 * Holds one planned journey and moves it across Android parcels: its origin and destination
 * places, times, distance, walked distance, a realtime flag and an ordered array of ElmebexSegment
 * legs. The parcel constructor reads fields in exactly the order writeToParcel writes them, so the
 * two must change together. Several PathInfo getters report fields with other names: getWaitTime
 * gives distanceWalked and isDirect gives realTime.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import transit.model.PathInfo
import transit.model.Place

class ElmebexPathInfo : PathInfo, Parcelable {
	private val startTime: Long
	private val endTime: Long
	private val distance: Long
	val distanceWalked: Long
	val realTime: Boolean
	private val origin: Place?
	private val destination: Place?
	private val segments: Array<ElmebexSegment>
	// The app reads getStartTime as the arrival and getEndTime as the departure (getStartTime() -
	// getEndTime() is the duration it shows), as the offline engine fills them.
	override fun getStartTime(): Long = endTime
	override fun getEndTime(): Long = startTime
	override fun getDistance(): Long = distance
	override fun getOrigin(): Place? = origin
	override fun getDestination(): Place? = destination
	override fun getSegments(): Array<ElmebexSegment> = segments

	private constructor(parcel: Parcel) {
		// origin and destination may be null; writeParcelable writes a null marker for them, and
		// readParcelable gives null back.
		origin = parcel.readParcelable(Place::class.java.classLoader)
		destination = parcel.readParcelable(Place::class.java.classLoader)
		startTime = parcel.readLong()
		endTime = parcel.readLong()
		distance = parcel.readLong()
		distanceWalked = parcel.readLong()
		// realTime travels as one byte, 1 or 0, and any nonzero byte reads as true.
		realTime = parcel.readByte() != 0.toByte()
		// readParcelableArray yields Parcelable[], so each element is cast. A non-ElmebexSegment
		// element throws ClassCastException.
		segments = parcel.readParcelableArray(ElmebexSegment::class.java.classLoader)!!
			.map { it as ElmebexSegment }.toTypedArray()
	}

	constructor(origin: Place?, destination: Place?, startTime: Long, endTime: Long, distance: Long, distanceWalked: Long,
				realTime: Boolean, segments: Array<ElmebexSegment>) {
		this.origin = origin
		this.destination = destination
		this.startTime = startTime
		this.endTime = endTime
		this.distance = distance
		this.distanceWalked = distanceWalked
		this.realTime = realTime
		this.segments = segments
	}

	override fun getWaitTime(): Long = distanceWalked

	/**
	 * isRealtime uses the interface default rather than the realTime field, which isDirect reports
	 * instead.
	 */
	override fun isRealtime(): Boolean = super.isRealtime()

	override fun isDirect(): Boolean = realTime

	override fun toString(): String {
		return "ElmebexPathInfo [start_time=$startTime, end_time=$endTime, distance=$distance, distance_walked=$distanceWalked, segments=${segments.joinToString(prefix = "[", postfix = "]")}]"
	}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(origin, flags)
		parcel.writeParcelable(destination, flags)
		parcel.writeLong(startTime)
		parcel.writeLong(endTime)
		parcel.writeLong(distance)
		parcel.writeLong(distanceWalked)
		parcel.writeByte(if (realTime) 1 else 0)
		// writeParcelableArray stores each element's class name, which is how readParcelableArray
		// later picks the ElmebexTransitSegment or ElmebexWalkSegment CREATOR for each element.
		parcel.writeParcelableArray(segments, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ElmebexPathInfo> {
		override fun createFromParcel(parcel: Parcel): ElmebexPathInfo {
			return ElmebexPathInfo(parcel)
		}

		override fun newArray(size: Int): Array<ElmebexPathInfo?> {
			return arrayOfNulls(size)
		}
	}
}
