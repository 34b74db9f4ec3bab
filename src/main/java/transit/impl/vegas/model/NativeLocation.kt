/*
 * Stores one latitude/longitude pair as an immutable Location that can be cloned and written to a
 * Parcel. Both coordinates are vals, so snapshot can return the same instance, and clone gives a
 * shallow copy that equals the original.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.model.Location

class NativeLocation @Keep constructor(
    override val latitude: Double,
    override val longitude: Double) : Location, Cloneable, Parcelable {

    /**
     * No copy is needed because both fields are read-only Doubles, so the returned object cannot
     * change later.
     */
    override fun snapshot(): Location = this

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun toString() = "NativeLocation(latitude=$latitude, longitude=$longitude)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeLocation) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    class LocationCreator : Parcelable.Creator<NativeLocation> {
        /**
         * Reads latitude and then longitude, the same order that writeToParcel uses.
         */
        override fun createFromParcel(parcel: Parcel) = NativeLocation(parcel.readDouble(), parcel.readDouble())
        override fun newArray(i: Int) = arrayOfNulls<NativeLocation>(i)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NativeLocation> = LocationCreator()
    }
}
