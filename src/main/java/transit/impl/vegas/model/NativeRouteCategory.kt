/*
 * A route category with a native id, name, color and flags, built by a @Keep private constructor
 * or from a Parcel. Its toString shows the color in hex.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import transit.model.RouteCategory

/**
 * Native route category model.
 */
class NativeRouteCategory @Keep private constructor(override val nativeId: Int, override val name: String, override val color: Int, val flags: Int)
    : RouteCategory, Parcelable {

    /**
     * Returns string representation of this native route category.
     */
    override fun toString(): String {
        return "NativeRouteCategory [nativeId=" + this.nativeId +
               ", name=" + this.name +
               ", color=" + Integer.toHexString(this.color) +
               ", flags=" + this.flags + "]"
    }

    // Parcelable implementation.
    override fun describeContents(): Int = 0
    /**
     * Writes id, name, color and flags in this order, and the Parcel constructor reads them back
     * by position. this.flags is needed because the parameter flags hides the property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.nativeId)
        dest.writeString(this.name)
        dest.writeInt(this.color)
        dest.writeInt(this.flags)
    }

    /**
     * Throws NullPointerException if the parceled name was null.
     */
    private constructor(input: Parcel) : this(input.readInt(), input.readString()!!, input.readInt(), input.readInt())

    companion object {
        @SuppressWarnings("unused")
        @JvmField val CREATOR: Parcelable.Creator<NativeRouteCategory> = object : Parcelable.Creator<NativeRouteCategory> {
            override fun createFromParcel(source: Parcel): NativeRouteCategory {
                return NativeRouteCategory(source)
            }

            override fun newArray(size: Int): Array<NativeRouteCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
