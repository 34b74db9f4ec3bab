/*
 * Models one leg of a journey and moves it across Android parcels: an ordered array of ElmebexStop
 * visits plus times, distance, an optional distances array and an optional shape. The abstract
 * base writes and reads the shared fields. ElmebexTransitSegment appends a route line and an
 * optional trip reference, while ElmebexWalkSegment adds nothing. Each subclass reads by calling
 * the base parcel constructor first, and its writeToParcel calls super first, so the shared fields
 * always lead the parcel.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import elmebex.parcel.ParcelHelper.readParcelable
import transit.api.Itinerary
import transit.api.Itinerary.ItineraryLeg
import transit.api.Itinerary.RoutedItinerary
import transit.api.Visit
import transit.model.Place
import transit.model.RouteLine
import transit.model.Stop
import ids.TripId

abstract class ElmebexSegment : Itinerary, Parcelable {
	private val startTime: Long
	private val endTime: Long
	private val duration: Long
	private val distances: DoubleArray?
	val distance: Long
	val stops: Array<ElmebexStop>
	val shape: DoubleArray?
	// The app reads getStartTime as the arrival and getEndTime as the departure (getStartTime() -
	// getEndTime() is the duration it shows), as the offline engine fills them.
	final override fun getStartTime(): Long = endTime
	final override fun getEndTime(): Long = startTime
	final override fun getDuration(): Long = duration
	final override fun getDistances(): DoubleArray? = distances
	/**
	 * getWaitTime reports the distance field.
	 */
	final override fun getWaitTime(): Long = distance
	final override fun getCoordinates(): DoubleArray? = shape

	constructor(parcel: Parcel) {
		startTime = parcel.readLong()
		endTime = parcel.readLong()
		duration = parcel.readLong()
		distance = parcel.readLong()
		// Typed arrays store no class names, so every stop is rebuilt with ElmebexStop.CREATOR.
		// createTypedArray returns null only when null was written, which writeToParcel never does
		// with the non-null stops.
		stops = parcel.createTypedArray(ElmebexStop.CREATOR)!!
		// createDoubleArray returns null when a null array was written, so distances and shape
		// keep their nullability through a parcel.
		distances = parcel.createDoubleArray()
		shape = parcel.createDoubleArray()
	}

	constructor(startTime: Long, endTime: Long, duration: Long, distance: Long, stops: Array<ElmebexStop>, distances: DoubleArray?, shape: DoubleArray?) {
		this.startTime = startTime
		this.endTime = endTime
		this.duration = duration
		this.distance = distance
		this.stops = stops
		this.distances = distances
		this.shape = shape
	}

	/**
	 * position indexes stops directly; a value outside 0 until stops.size throws
	 * ArrayIndexOutOfBoundsException.
	 */
	override fun getPlaceAt(position: Int): Place? {
		return stops[position].place
	}

	override fun getStopAt(position: Int): Stop? {
		return stops[position].getStop()
	}

	override fun getLegs(): Array<ElmebexStop> {
		return stops
	}

	override fun getTransferCount(): Int {
		// The count is the number of stop visits; for example, a segment with 4 stops reports 4.
		return stops.size
	}

	/**
	 * first() and last() throw NoSuchElementException when stops is empty.
	 * As in the offline segments, getFirstLeg is the visit where the segment ends and getLastLeg
	 * the one where it starts.
	 */
	override fun getFirstLeg(): Visit? {
		return stops.last()
	}

	override fun getLastLeg(): Visit? {
		return stops.first()
	}

	override fun isComplete(): Boolean {
		// For example, a distances array of size 3 gives true, while size 2, an empty array or
		// null gives false.
		return distances != null && distances.size > 2
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeLong(startTime)
		parcel.writeLong(endTime)
		parcel.writeLong(duration)
		parcel.writeLong(distance)
		parcel.writeTypedArray(stops, flags)
		parcel.writeDoubleArray(distances)
		parcel.writeDoubleArray(shape)
	}


	/**
	 * A segment ridden on a route line; its parcel form is the base fields followed by routeLine
	 * and then segmentRef.
	 */
	class ElmebexTransitSegment : ElmebexSegment, RoutedItinerary {
		private val routeLine: RouteLine
		private val segmentRef: TripId?
		override fun getRouteLine(): RouteLine = routeLine
		override fun getSegmentRef(): TripId? = segmentRef

		private constructor(parcel: Parcel) : super(parcel) {
			routeLine = readParcelable(RouteLine::class.java, parcel)
			// segmentRef may be null; writeParcelable marks it as null, and readParcelable gives
			// null back.
			segmentRef = parcel.readParcelable(TripId::class.java.classLoader)
		}

		constructor(startTime: Long, endTime: Long, duration: Long, distance: Long, stops: Array<ElmebexStop>, distances: DoubleArray?, shape: DoubleArray?, line: RouteLine, trip: TripId?) : super(startTime, endTime, duration, distance, stops, distances, shape) {
			this.routeLine = line
			this.segmentRef = trip
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			super.writeToParcel(parcel, flags)
			parcel.writeParcelable(routeLine, flags)
			parcel.writeParcelable(segmentRef, flags)
		}

		override fun describeContents(): Int {
			return 0
		}

		companion object CREATOR : Parcelable.Creator<ElmebexTransitSegment> {
			override fun createFromParcel(parcel: Parcel): ElmebexTransitSegment {
				return ElmebexTransitSegment(parcel)
			}

			override fun newArray(size: Int): Array<ElmebexTransitSegment?> {
				return arrayOfNulls(size)
			}
		}

	}

	class ElmebexWalkSegment : ElmebexSegment, ItineraryLeg {
		/**
		 * Walk segments have no extra fields, so their parcel form is exactly the base layout.
		 */
		private constructor(parcel: Parcel) : super(parcel)
		constructor(startTime: Long, endTime: Long, duration: Long, distance: Long, stops: Array<ElmebexStop>, distances: DoubleArray?, shape: DoubleArray?) : super(startTime, endTime, duration, distance, stops, distances, shape)

		override fun describeContents(): Int {
			return 0
		}

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			super.writeToParcel(parcel, flags)
		}

		companion object CREATOR : Parcelable.Creator<ElmebexWalkSegment> {
			override fun createFromParcel(parcel: Parcel): ElmebexWalkSegment {
				return ElmebexWalkSegment(parcel)
			}

			override fun newArray(size: Int): Array<ElmebexWalkSegment?> {
				return arrayOfNulls(size)
			}
		}


	}
}
