/*
 * Carries one trip-plan summary, decoded from JSON by Moshi and passed between Android components
 * as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both must change together.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Summary(
        @Json(name = "mode")
        @JvmField val mode: String,

        @Json(name = "distance")
        @JvmField val distance: Int = 0,

        @Json(name = "duration")
        @JvmField val duration: Int = 0,

        @Json(name = "departureTime")
        @JvmField val departureTime: Long = 0,

        @Json(name = "arrivalTime")
        @JvmField val arrivalTime: Long = 0,

        @Json(name = "geometry")
        @JvmField val geometry: EncodedGeometry? = null,

        @Json(name = "error")
        @JvmField val error: PlannerError? = null
) : Parcelable {
    /**
     * Rebuilds a Summary from a parcel written by writeToParcel; mode can take !! because
     * writeToParcel writes the non-null mode field.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readLong(),
            source.readLong(),
            // A non-zero marker int precedes each nullable parcelable
            source.readInt().takeIf { it != 0 }?.let { EncodedGeometry.CREATOR.createFromParcel(source) },
            source.readInt().takeIf { it != 0 }?.let { PlannerError.CREATOR.createFromParcel(source) }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mode)
        writeInt(distance)
        writeInt(duration)
        writeLong(departureTime)
        writeLong(arrivalTime)
        // A null geometry writes only 0 and no body, so the constructor reads 0 and yields null
        // without reading a geometry.
        if (geometry == null) writeInt(0)
        else {
            writeInt(1)
            geometry.writeToParcel(this, flags)
        }
        if (error == null) writeInt(0)
        else {
            writeInt(1)
            error.writeToParcel(this, flags)
        }
    }

    /**
     * Exposes the creator Android needs to rebuild Summary instances.
     */
    companion object CREATOR : Parcelable.Creator<Summary> {
        override fun createFromParcel(source: Parcel) = Summary(source)
        override fun newArray(size: Int): Array<Summary?> = arrayOfNulls(size)
    }
}
