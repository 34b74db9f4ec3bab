package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import geo.DistanceUtils

import transit.model.Location
import transit.model.Place

/**
 * Native routePlace model.
 */
/**
 * Creates new routePlace.
 *
 * @param nameOrNull Name of this routePlace or null if this routePlace has generated name, see [transit.model.Place.getName].
 * @param latitude Latitude of this routePlace.
 * @param longitude Longitude of this routePlace.
 * @param description Description of this routePlace.
 *
 * @see transit.model.Place.getName
 */
class NativePlace @Keep constructor(override val latitude: Double, override val longitude: Double, private val nameOrNull: String?, override val description: String?) : Place {
    /**
     * Without a stored name the name is generated on every read, so it can change if generation
     * does.
     */
    override val name: String
        get() = nameOrNull ?: DistanceUtils.generateName(this)

    override fun hasNonGeneratedName(): Boolean {
        return nameOrNull != null
    }

    override fun snapshot(): Location {
        Place.PlaceHelper.asLocation(this)
        return this
    }

    // Parcelable implementation.

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        // Writes the resolved name, so after a round trip a generated name is stored and
        // hasNonGeneratedName returns true.
        dest.writeString(this.name)
        dest.writeString(this.description)
    }

    /**
     * The name is read with !!, which holds because writeToParcel always writes a name.
     */
    private constructor(input: Parcel) : this(input.readDouble(), input.readDouble(), input.readString()!!, input.readString())

    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<NativePlace> {
        override fun createFromParcel(source: Parcel): NativePlace {
            return NativePlace(source)
        }

        override fun newArray(size: Int): Array<NativePlace?> {
            return arrayOfNulls(size)
        }
    }
}
