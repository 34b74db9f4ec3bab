/*
 * Models a transit route, built either through the @Keep constructor or from a Parcel, and exposes
 * its ids, names, color, type, category and agency through Route. The RouteId is made from a given
 * agency id or split out of a combined id string. Four boolean properties are read from bits of
 * the flags value. writeToParcel and the Parcel constructor share one field order, and the CREATOR
 * field rebuilds instances.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import transit.api.Route

import ids.RouteId

import elmebex.parcel.ParcelHelper

/**
 * Native route implementation.
 */
class NativeRoute : Route, Parcelable {
    override val id: RouteId
    override val nativeId: Int
    override val name: String
    override val shortName: String
    override val description: String
    override val color: Int
    override val type: Int
    val category: NativeRouteCategory
    override val agency: NativeAgency
    val flags: Int

    /**
     * With a non-null agencyId, id is used as it is. Otherwise id must hold the agency and route
     * joined by '_' and is split at the first one: "abc_12_x" gives agency "abc" and route "12_x",
     * while "abc12" throws AssertionError.
     */
    @Keep private constructor(nativeId: Int, name: String, shortName: String, description: String, color: Int, type: Int,
                              category: NativeRouteCategory, agency: NativeAgency, flags: Int, agencyId: String?, id: String) {
        this.id = if (agencyId != null) RouteId(agencyId, id)
                  else {
                      val scoreIndex = id.indexOf('_')
                      if (scoreIndex == -1) throw AssertionError("Invalid native id $id: separator '_' not found in string")
                      else RouteId(id.substring(0, scoreIndex), id.substring(scoreIndex + 1))
                  }
        this.nativeId = nativeId
        this.name = name
        this.shortName = shortName
        this.description = description
        this.color = color
        this.type = type
        this.category = category
        this.agency = agency
        this.flags = flags
    }

    /**
     * Flag bits are 2 for active, 4 for visible, 0x20 for express and 0x40 for default. For
     * example, flags 0x26 means active, visible and express, but not default. Bits 1, 8 and 0x10
     * are not read here.
     */
    override val isActive: Boolean
        get() = (flags and 2) != 0

    override val isVisible: Boolean
        get() = (flags and 4) != 0

    override val isExpress: Boolean
        get() = (flags and 0x20) != 0

    override val isDefault: Boolean
        get() = (flags and 0x40) != 0

    /**
     * Returns string representation of this native route.
     */
    override fun toString(): String {
        return "NativeRoute(nativeId=$nativeId, name='$name')"
    }

    // Parcelable part.
    override fun describeContents() = 0
    /**
     * The parameter named flags hides the property, so the route's own flags are written as
     * this.flags, while the parameter is passed on to the nested writeParcelable calls.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.id, flags)
        dest.writeInt(this.nativeId)
        dest.writeString(this.name)
        dest.writeString(this.shortName)
        dest.writeString(this.description)
        dest.writeInt(this.color)
        dest.writeInt(this.type)
        dest.writeParcelable(this.category, flags)
        dest.writeParcelable(this.agency, flags)
        dest.writeInt(this.flags)
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. The three strings must be
     * non-null, or !! throws NullPointerException.
     */
    private constructor(input: Parcel) {
        this.id = ParcelHelper.readParcelable(RouteId::class.java, input)
        this.nativeId = input.readInt()
        this.name = input.readString()!!
        this.shortName = input.readString()!!
        this.description = input.readString()!!
        this.color = input.readInt()
        this.type = input.readInt()
        this.category = ParcelHelper.readParcelable(NativeRouteCategory::class.java, input)
        this.agency = ParcelHelper.readParcelable(NativeAgency::class.java, input)
        this.flags = input.readInt()
    }

    companion object {
        @SuppressWarnings("unused")
        @JvmField val CREATOR: Parcelable.Creator<NativeRoute> = object : Parcelable.Creator<NativeRoute> {
            override fun createFromParcel(source: Parcel): NativeRoute {
                return NativeRoute(source)
            }

            override fun newArray(size: Int): Array<NativeRoute?> {
                return arrayOfNulls(size)
            }
        }
    }
}
