/*
 * Carries summary metadata about a transit database as a Parcelable value: an id, a schema
 * version, a file size, a timestamp, and counts of agencies, stops and routes. writeToParcel and
 * the private Parcel constructor must agree on order and types: six ints and one long, with the
 * long in fourth place.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

class NativeDatabaseInfo @Keep constructor(
    val databaseId:Int,
    val schemaVersion:Int,
    val fileSize:Int,
    val timestamp:Long,
    val agencyCount:Int,
    val stopCount:Int,
    val routeCount:Int) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(databaseId)
        dest.writeInt(schemaVersion)
        dest.writeInt(fileSize)
        dest.writeLong(timestamp)
        dest.writeInt(agencyCount)
        dest.writeInt(stopCount)
        dest.writeInt(routeCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes it the static field that Parcel looks up when it rebuilds
     * this class.
     */
    companion object CREATOR : Parcelable.Creator<NativeDatabaseInfo> {
        override fun createFromParcel(parcel: Parcel): NativeDatabaseInfo {
            return NativeDatabaseInfo(parcel)
        }

        override fun newArray(size: Int): Array<NativeDatabaseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
