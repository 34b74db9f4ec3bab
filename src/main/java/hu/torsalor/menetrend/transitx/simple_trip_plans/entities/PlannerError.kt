/*
 * Holds an error reported by the trip planner, with an optional id, two optional texts and a list
 * of missing items, and can be written to and read from an Android Parcel.
 */
package hu.torsalor.menetrend.transitx.simple_trip_plans.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlannerError(
    @Json(name = "id") @JvmField val id: Int? = null,
    @Json(name = "msg") @JvmField val msg: String? = null,
    @Json(name = "message") @JvmField val message: String? = null,
    @Json(name = "missing") @JvmField val missing: List<String>? = null,
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        // A Parcel has no nullable int, so a 0 or 1 marker comes first: a null id writes just 0,
        // and id 42 writes 1 then 42.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        writeString(msg)
        writeString(message)
        // writeStringList pairs with createStringArrayList, which returns null for a list written
        // as null.
        writeStringList(missing)
    }

    companion object CREATOR : Parcelable.Creator<PlannerError> {
        /**
         * Kotlin evaluates arguments left to right, so the reads follow the write order: marker,
         * optional id, msg, message, missing.
         */
        override fun createFromParcel(parcel: Parcel) = PlannerError(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList())

        override fun newArray(size: Int): Array<PlannerError?> = arrayOfNulls(size)
    }
}
