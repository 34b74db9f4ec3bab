/*
 * Models a transit stop from native data and exposes its names, position, access bits and serving
 * routes through Stop. Instances come from the raw-id constructor, which derives the StopId, or
 * from a Parcel, which reads fields back in the order writeToParcel writes them. The derived text
 * properties combine name, subname and street for display.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import transit.api.Route
import ids.StopId
import transit.model.Stop

/**
 * The primary constructor is private, so a StopId is either derived from a raw id or restored from
 * a Parcel.
 */
class NativeStop private constructor(override val id: StopId,
                 override val nativeId: Int,
                 override val name: String,
                 override val subname: String?,
                 override val street: String?,
                 override val groupId: Int,
                 override val latitude: Double,
                 override val longitude: Double,
                 override val orientation: Int,
                 val accessFlags: Int,
                 routes: Array<NativeRoute>) : Stop, Parcelable {

    // Without a service id the raw id holds both parts, split at the last '_'
    @Keep
    private constructor(nativeId: Int,
                        name: String,
                        subname: String?,
                        street: String?,
                        groupId: Int,
                        latitude: Double,
                        longitude: Double,
                        orientation: Int,
                        accessFlags: Int,
                        serviceId: String?,
                        rawId: String,
                        routes: Array<NativeRoute>) : this(
            serviceId?.let { StopId(it, rawId) }
                    ?: rawId.lastIndexOf('_').let { i ->
                        if (i == -1)
                            // If there is no service id and the raw id has no '_', the id cannot
                            // be split, so construction fails with AssertionError.
                            throw AssertionError("Invalid native id $rawId: separator '_' not found in string")
                        // For example, rawId "abc_12" gives StopId("abc", "12"), and "a_b_3" gives
                        // StopId("a_b", "3") because the split uses the last '_'.
                        StopId(rawId.substring(0, i), rawId.substring(i + 1))
                    },
            nativeId, name, subname, street, groupId, latitude, longitude, orientation, accessFlags, routes)

    override val combinedDescription: String
        get() {
            val subnameText = subname.orEmpty()
            val streetText = street.orEmpty()
            return when {
                // A null part counts as empty. With street "Main St" and subname "Platform 2" the
                // result is "Main St, Platform 2"; with both empty it is an empty string.
                subnameText.isNotEmpty() && streetText.isNotEmpty() -> "$streetText, $subnameText"
                subnameText.isNotEmpty() -> subnameText
                else -> streetText
            }
        }

    override val combinedNameAndDescription: String
        get() {
            // This is a substring check. With name "Fremont St & 4th" and street "Fremont St", the
            // street is dropped and only a non-empty subname is added, giving "Fremont St & 4th
            // (B)" or just the name.
            if (street == null || street in name)
                return name.let { subname?.takeIf { sn -> sn.isNotEmpty() }?.let { sn -> "$it ($sn)" } ?: it }

            val combined = combinedDescription
            return if (combined.isEmpty())
                name
            else "$name ($combined)"
        }

    override val nativeStopIds: IntArray
        get() = intArrayOf(nativeId)

    override val stopIds: List<StopId>
        get() = listOf(id)

    @Suppress("UNCHECKED_CAST")
    override val routes: Array<Route> = routes as Array<Route>

    override val isWheelchairDataPresent: Boolean
        get() = accessFlags and 1 != 0

    override val isWheelchairAccessible: Boolean
        get() = accessFlags and 1 != 0 && accessFlags and 2 != 0

    override val isUnderground: Boolean
        get() = accessFlags and 4 != 0

    override fun hasNonGeneratedName(): Boolean = true

    override val description: String? get() =
            combinedDescription

    /**
     * Reads follow the exact order of writeToParcel; reordering either side would shift every
     * later field.
     */
    private constructor(parcel: Parcel) : this(parcel.readParcelable<StopId>(StopId::class.java.classLoader)!!,
            parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readInt(),
            parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readInt(),
            parcel.createTypedArray(NativeRoute.CREATOR)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(id, flags)
        parcel.writeInt(nativeId)
        parcel.writeString(name)
        parcel.writeString(subname)
        parcel.writeString(street)
        parcel.writeInt(groupId)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeInt(orientation)
        parcel.writeInt(accessFlags)
        parcel.writeTypedArray(routes as Array<NativeRoute>, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "NativeStop(nativeId=$nativeId, name='$name')"
    }

    companion object CREATOR : Parcelable.Creator<NativeStop> {
        override fun createFromParcel(parcel: Parcel): NativeStop {
            return NativeStop(parcel)
        }

        override fun newArray(size: Int): Array<NativeStop?> {
            return arrayOfNulls(size)
        }
    }
}
