/*
 * A route line tied to its NativeRoute, with a name, direction and flags. Its depot, omitted-stops
 * and unusual states come from flag bits, and its line type is resolved by
 * RouteLine.RouteLineHelper. The route is parceled nested inside the line.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import lines.LineType

import transit.model.RouteLine

import elmebex.parcel.ParcelHelper

/**
 * Native route line implementation.
 */
class NativeRouteLine @Keep private constructor(override val nativeId: Int, override val route: NativeRoute, override val name: String,
                                                override val direction: Int, override val flags: Int)
    : RouteLine {

    /**
     * Flag bits are 1 for unusual, 2 for depot and 4 for some stops omitted. For example, flags 5
     * means unusual with some stops omitted, but not a depot.
     */
    override val isDepot: Boolean
        get() = (flags and 2) != 0

    override val isSomeStopsOmitted: Boolean
        get() = (flags and 4) != 0

    override fun lineType(): LineType = RouteLine.RouteLineHelper.resolveLineType(this)

    override val isUnusual: Boolean
        get() = (flags and 1) != 0

    /**
     * Returns string representation of this native route line.
     */
    override fun toString(): String {
        return "NativeRouteLine(nativeId=$nativeId, name='$name')"
    }

    // Parcelable implementation.
    override fun describeContents() = 0
    /**
     * This order must match the Parcel constructor: id, nested route, name, direction, flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.nativeId)
        dest.writeParcelable(this.route, flags)
        dest.writeString(this.name)
        dest.writeInt(this.direction)
        dest.writeInt(this.flags)
    }

    /**
     * Kotlin evaluates the arguments left to right, which follows the order writeToParcel used.
     */
    private constructor(input: Parcel) : this(input.readInt(), ParcelHelper.readParcelable(NativeRoute::class.java, input),
                                              input.readString()!!, input.readInt(), input.readInt())

    companion object {
        @SuppressWarnings("unused")
        @JvmField val CREATOR: Parcelable.Creator<NativeRouteLine> = object : Parcelable.Creator<NativeRouteLine> {
            override fun createFromParcel(source: Parcel): NativeRouteLine {
                return NativeRouteLine(source)
            }

            override fun newArray(size: Int): Array<NativeRouteLine?> {
                return arrayOfNulls(size)
            }
        }
    }
}
