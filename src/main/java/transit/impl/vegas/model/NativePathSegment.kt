/*
 * Models one part of a computed path as an abstract Itinerary: its times, duration, a long kept in
 * distance, an ordered array of NativePathStep visits and two optional double arrays. Walk,
 * Bicycle and Transit specialize it. The base class owns the shared parcel layout. Each subclass's
 * private Parcel constructor calls the base one to read those fields first, and Transit then reads
 * its route line, because its writeToParcel appends that after super's fields. Each subclass has
 * its own CREATOR, so the class name stored in the parcel selects the right type.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import elmebex.parcel.ParcelHelper
import transit.api.Itinerary
import transit.api.Visit
import transit.model.Place
import transit.model.RouteLine
import transit.model.Stop
import ids.TripId

abstract class NativePathSegment @Keep constructor(
        internal val startTime:Long, internal val endTime:Long,
        internal val duration:Long, internal val distance:Long,
        private val steps:Array<NativePathStep>,
        internal val shape:DoubleArray?, internal val shapeX:DoubleArray?)
    : Itinerary, Parcelable
{
    // Reads four longs, the step array and the two nullable double arrays in writeToParcel's
    // order. createTypedArray returns null only when a null array was written, and the non-null
    // steps field never writes one.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.createTypedArray(NativePathStep.CREATOR)!!,
        parcel.createDoubleArray(),
        parcel.createDoubleArray())

    // A segment counts as complete only when shape has more than two values. A null array, or one
    // with two or fewer values, makes it incomplete.
    override fun isComplete() = shape != null && shape.size > 2

    final override fun getCoordinates(): DoubleArray? = shapeX
    final override fun getDistances(): DoubleArray? = shape

    final override fun getDuration(): Long = duration
    final override fun getStartTime(): Long = startTime
    final override fun getEndTime(): Long = endTime
    final override fun getWaitTime(): Long = distance

    // Returns the steps in the order they were given to the constructor.
    override fun getLegs(): Array<out Visit> = steps
    override fun getTransferCount(): Int = steps.size
    // The app reads getFirstLeg as the visit where the segment ends and getLastLeg as the one
    // where it starts (a walk's minutes are the first leg's time less the last leg's).
    override fun getFirstLeg(): Visit? = steps.lastOrNull()
    override fun getLastLeg(): Visit? = steps.firstOrNull()

    // index must be between 0 and steps.size minus 1, or the array access throws
    // ArrayIndexOutOfBoundsException.
    override fun getPlaceAt(index: Int): Place? = steps[index].place
    override fun getStopAt(index: Int): Stop? = steps[index].stop

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeLong(duration)
        dest.writeLong(distance)
        // writeTypedArray leaves out each step's class name, so the reader must already know the
        // element type. The Parcel constructor supplies it through NativePathStep.CREATOR.
        dest.writeTypedArray(steps, flags)
        // A null array is written as a null marker, and createDoubleArray reads it back as null.
        dest.writeDoubleArray(shape)
        dest.writeDoubleArray(shapeX)
    }

    override fun describeContents(): Int = 0


    class Walk : NativePathSegment, Itinerary.ItineraryLeg {

        /**
         * Private so that only WalkCreator builds a Walk from a parcel. The base constructor does
         * all of the reading.
         */
        private constructor(parcel: Parcel) : super(parcel)

        @Keep
        public constructor(startTime:Long, endTime:Long, duration:Long, distance:Long,
                    steps:Array<NativePathStep>, shape:DoubleArray?, shapeX:DoubleArray?) : super(startTime, endTime,
            duration, distance, steps, shape, shapeX)

        /**
         * Adds nothing after the base fields, so a Walk's parcel layout is exactly the base
         * layout.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0

        class WalkCreator : Parcelable.Creator<Walk> {
            override fun createFromParcel(parcel: Parcel) = Walk(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Walk>(size)
        }

        companion object {
            @JvmField val CREATOR : Parcelable.Creator<Walk> = WalkCreator()
        }
    }



    // Uses the same parcel layout as Walk, but implements no Itinerary sub-interface of its own.
    class Bicycle : NativePathSegment {

        private constructor(parcel: Parcel) : super(parcel)

        @Keep
        public constructor(startTime:Long, endTime:Long, duration:Long, distance:Long,
                    steps:Array<NativePathStep>, shape:DoubleArray?, shapeX:DoubleArray?) : super(startTime, endTime,
            duration, distance, steps, shape, shapeX)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
        }

        override fun describeContents(): Int = 0

        class BicycleCreator : Parcelable.Creator<Bicycle> {
            override fun createFromParcel(parcel: Parcel) = Bicycle(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Bicycle>(size)
        }

        companion object {
            @JvmField val CREATOR : Parcelable.Creator<Bicycle> = BicycleCreator()
        }
    }



    class Transit : NativePathSegment, Itinerary.RoutedItinerary {

        /**
         * Both constructors set this field. The parcel constructor reads it only after
         * super(parcel) has read the base fields.
         */
        private val routeLine: NativeRouteLine

        @Keep
        public constructor(startTime:Long, endTime:Long, duration:Long, distance:Long,
                    steps:Array<NativePathStep>, shape:DoubleArray?, shapeX:DoubleArray?,
                    line: NativeRouteLine
        ) : super(startTime, endTime, duration, distance, steps, shape, shapeX) {
            routeLine = line
        }

        private constructor(parcel: Parcel) : super(parcel) {
            routeLine = ParcelHelper.readParcelable(NativeRouteLine::class.java, parcel)
        }

        override fun getRouteLine(): RouteLine? = routeLine
        override fun writeToParcel(dest: Parcel, flags: Int)
        {
            super.writeToParcel(dest, flags)
            // Written after the base fields because the Parcel constructor reads it last. Moving
            // this line would put the reads out of step with the writes.
            dest.writeParcelable(routeLine, flags)
        }

        /**
         * Returns null in every case, so a Transit segment never carries a trip reference.
         */
        override fun getSegmentRef(): TripId? = null
        override fun describeContents(): Int = 0

        class TransitCreator : Parcelable.Creator<Transit> {
            override fun createFromParcel(parcel: Parcel)       = Transit(parcel)
            override fun newArray(size: Int)                    = arrayOfNulls<Transit>(size)
        }
        companion object {
            @JvmField val CREATOR : Parcelable.Creator<Transit> =
                TransitCreator()
        }

    } // NativePathSegment.Transit


}
