/*
 * Carries a polyline-encoded route shape with its precision and length, decodes it into a Mapbox
 * LineString on construction, and can travel through an Android Parcel.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import android.os.Parcel
import android.os.Parcelable
import com.mapbox.geojson.LineString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.log10
import kotlin.math.roundToInt

/**
 * lineString is derived and not parcelled, so createFromParcel rebuilds it by calling the
 * constructor. log10 of the default 100000.0 rounds to exponent 5, and 1000000.0 would give 6.
 */
@JsonClass(generateAdapter = true)
data class EncodedGeometry(
    @Json(name = "points") @JvmField val points: String,
    @Json(name = "precision") @JvmField val precision: Double = 100_000.0,
    @Json(name = "length") @JvmField val length: Int = 0,
) : Parcelable {

    // Precision is a power of ten; the polyline decoder takes its exponent
    @JvmField val lineString: LineString = LineString.fromPolyline(points, log10(precision).roundToInt())

    override fun describeContents(): Int = 0
    /**
     * The write order of points, precision and length must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(points)
        writeDouble(precision)
        writeInt(length)
    }

    companion object CREATOR : Parcelable.Creator<EncodedGeometry> {
        /**
         * readString()!! throws if no string was written, which the non-null points field rules
         * out.
         */
        override fun createFromParcel(parcel: Parcel) = EncodedGeometry(
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readInt())

        override fun newArray(size: Int): Array<EncodedGeometry?> = arrayOfNulls(size)
    }
}
