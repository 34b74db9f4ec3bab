/*
 * Represents a latitude/longitude bounding box as four doubles, exposed through the Area interface
 * and passable through a Parcel. equals and hashCode both use all four bounds, so two boxes with
 * the same corners can stand in for each other as map keys or set members. AreaCreator rebuilds a
 * box by reading the doubles in the order writeToParcel writes them: latMin, lonMin, latMax,
 * lonMax.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.model.Area

class NativeArea @Keep constructor(
    val latMin:Double, val lonMin:Double, val latMax:Double, val lonMax:Double) : Area, Parcelable
{
    override val minLatitude: Double
        get() = latMin

    override val maxLatitude: Double
        get() = latMax

    override val minLongitude: Double
        get() = lonMin

    override val maxLongitude: Double
        get() = lonMax

    override fun toString() = "NativeArea(latMin=$latMin, lonMin=$lonMin, latMax=$latMax, lonMax=$lonMax)"

    // Compares each bound as a primitive double, so a bound that is NaN never matches another
    // instance. Only the identity check returns true for such an area.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeArea) return false
        if (latMin != other.latMin) return false
        if (lonMin != other.lonMin) return false
        if (latMax != other.latMax) return false
        if (lonMax != other.lonMax) return false
        return true
    }

    // Folds the bounds in field order with a multiplier of 31, so two boxes with the same numbers
    // in different fields get different hashes.
    override fun hashCode(): Int {
        var result = latMin.hashCode()
        result = 31 * result + lonMin.hashCode()
        result = 31 * result + latMax.hashCode()
        result = 31 * result + lonMax.hashCode()
        return result
    }

    class AreaCreator : Parcelable.Creator<NativeArea> {
        /**
         * Kotlin evaluates the arguments left to right, so the four reads fill latMin, lonMin,
         * latMax and lonMax in that order, matching writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = NativeArea(
            parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        override fun newArray(size: Int) = arrayOfNulls<NativeArea>(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latMin)
        dest.writeDouble(lonMin)
        dest.writeDouble(latMax)
        dest.writeDouble(lonMax)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeArea> = AreaCreator()
    }
}
