/*
 * A station grouping several NativeStop objects at one position, with a description derived from
 * its stop count and an optional extra text. The description is built once in the @Keep
 * constructor and then parceled as finished text, so the Parcel constructor does not rebuild it.
 * Stop ids are gathered from the stops on each access. The stops array is exposed both as
 * NativeStop through getNativeStops and as Stop through getStops.
 */
package transit.impl.vegas.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import transit.api.StopGroup

import ids.StopId

import station.StationDescriptions

import transit.model.Location
import transit.model.Place
import transit.model.Stop

/**
 * Native group of stops model.
 * @property id ID of this station.
 * @property name Name of this station.
 * @property description Textual description of this station.
 * @property latitude Latitude of this station in degrees.
 * @property longitude Longitude of this station in degrees.
 * @property stops Stops of this station.
 */
class NativeStation : StopGroup {
    val id: Int
    override val latitude: Double
    override val longitude: Double
    override val name: String
    override val description: String
    /**
     * The JVM getter is renamed so that it does not clash with the getStops() override below.
     */
    @get:JvmName("getNativeStops") val stops: Array<NativeStop>
    val capacity: Int

    @Keep constructor(id: Int, name: String, descriptionExtra: String?, latitude: Double, longitude: Double,
                      stops: Array<NativeStop>, capacity: Int) {
        this.id = id
        this.latitude = latitude
        this.longitude = longitude
        this.name = name
        val stopCount = stops.size

        // Up to 8 stops the description is built from cached strings, larger counts are formatted.
        this.description = if (descriptionExtra.isNullOrEmpty()) {
            // With no extra text, the stop count indexes the cached table directly, so the table
            // needs entries 0 through 8. A station of 12 stops has the count formatted into
            // stationDescriptionFormat instead.
            if (stopCount <= 8) StationDescriptions.cachedStationDescriptions[stopCount]
            else String.format(StationDescriptions.stationDescriptionFormat, stopCount)
        } else {
            // With extra text and up to 8 stops, the extra is placed between the two cached pieces
            // for that count. Beyond 8 stops, the count and the extra both go into one format
            // call, such as format(…, 12, extra).
            if (stopCount <= 8)
                StationDescriptions.cachedStationDescriptionsWithExtras1[stopCount] + descriptionExtra + StationDescriptions.cachedStationDescriptionsWithExtras2[stopCount]
            else String.format(StationDescriptions.stationDescriptionFormatWithExtras, stopCount, descriptionExtra)
        }

        this.stops = stops
        this.capacity = capacity
    }

    /**
     * Builds a fresh list on every access, in the same order as stops.
     */
    override val stopIds: List<StopId>
        get() {
            val result = ArrayList<StopId>(this.stops.size)
            for (stop in this.stops) result.add(stop.id)
            return result
        }

    /**
     * The cast returns the same array object, not a copy.
     */
    override fun getStops(): Array<Stop> = this.stops as Array<Stop>

    /**
     * The name is a required constructor argument, so it is never generated.
     */
    override fun hasNonGeneratedName() = true

    override fun snapshot(): Location {
        Place.PlaceHelper.asLocation(this)
        return this
    }

    // Parcelable implementation.

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeDouble(this.latitude)
        dest.writeDouble(this.longitude)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeTypedArray(this.stops, flags)
        dest.writeInt(this.capacity)
    }

    private constructor(input: Parcel) {
        this.id = input.readInt()
        this.latitude = input.readDouble()
        this.longitude = input.readDouble()
        this.name = input.readString()!!
        this.description = input.readString()!!
        this.stops = input.createTypedArray(NativeStop.CREATOR)!!
        this.capacity = input.readInt()
    }

    @SuppressWarnings("unused")
    companion object CREATOR : Parcelable.Creator<NativeStation> {
        override fun createFromParcel(source: Parcel): NativeStation {
            return NativeStation(source)
        }

        override fun newArray(size: Int): Array<NativeStation?> {
            return arrayOfNulls(size)
        }
    }
}
