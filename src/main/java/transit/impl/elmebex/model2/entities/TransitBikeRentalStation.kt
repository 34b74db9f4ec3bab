/*
 * A Moshi-parsed bike rental station presented through the TripInfo getters, so its bike and space
 * counts surface as the route count and the sequence. It is written to a Parcel by writeToParcel
 * and rebuilt by CREATOR, which must use the same field order. brand is assigned separately after
 * construction and is not parceled.
 */
package transit.impl.elmebex.model2.entities

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import transit.api.TripInfo
import transit.model.Location
import transit.model.Place

@JsonClass(generateAdapter = true)
data class TransitBikeRentalStation(
    @JvmField @Json(name = "id") val id: String,
    @Json(name = "lat") override val latitude: Double,
    @Json(name = "lon") override val longitude: Double,
    @Json(name = "name") override val name: String,
    @JvmField @Json(name = "code") val code: String? = null,
    @JvmField @Json(name = "type") val type: String? = null,
    @JvmField @Json(name = "bikes") val bikes: Int? = null,
    @JvmField @Json(name = "spaces") val spaces: Int? = null,
) : TripInfo {
    // TripInfo is a Java interface: its getters are implemented as functions over the fields.
    override fun getId(): String = id
    override fun getCode(): String? = code

    /**
     * Transient, so it is skipped when serialized; getShortName throws
     * UninitializedPropertyAccessException until brand is assigned, including on copies rebuilt
     * from a parcel.
     */
    @Transient
    lateinit var brand: String

    override fun getRouteCount(): Int? = bikes

    override fun getSequence(): Int? = spaces

    override fun isAccessible(): Boolean {
        // True only when spaces is non-null and at least 999; null or 998 gives false.
        return getSequence()?.let { it >= 999 } == true
    }

    override fun isRealtime(): Boolean {
        // Null spaces gives false; only exactly 0 gives true.
        return getSequence() == 0
    }

    override fun getHeadsign(): String {
        return when {
            // When name and code are both non-empty this gives "code - name", e.g. "12 - Main St";
            // otherwise it gives the name, else the code or an empty string.
            name.isEmpty().or(code.isNullOrEmpty())
                .not() -> "$code - $name"
            name.isNotEmpty() -> name
            else -> code.orEmpty()
        }
    }

    override fun hasNonGeneratedName(): Boolean {
        return true
    }

    override fun getShortName(): String {
        return brand
    }

    override val description: String? get() {
        return null
    }

    override fun snapshot(): Location {
        Place.PlaceHelper.asLocation(this)
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(name)
            writeString(code)
            writeString(type)
            // writeValue keeps null counts distinct from zero; createFromParcel reads them back
            // with as? Int.
            writeValue(bikes)
            writeValue(spaces)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TransitBikeRentalStation> {
        override fun createFromParcel(parcel: Parcel): TransitBikeRentalStation {
            return with(parcel) {
                TransitBikeRentalStation(
                    id = readString()!!,
                    latitude = readDouble(),
                    longitude = readDouble(),
                    name = readString()!!,
                    code = readString(),
                    type = readString(),
                    bikes = readValue(Int::class.java.classLoader) as? Int,
                    spaces = readValue(Int::class.java.classLoader) as? Int,
                )
            }
        }

        override fun newArray(size: Int): Array<TransitBikeRentalStation?> {
            return arrayOfNulls(size)
        }
    }
}
