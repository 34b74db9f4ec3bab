/*
 * Carries a transit agency's name, url, phone, timezone and id across Android parcels. One
 * constructor copies the values from a TransitAgency, and the other reads them back in the same
 * order that writeToParcel writes them.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import transit.api.Agency
import transit.impl.elmebex.model2.entities.TransitAgency

class ElmebexAgency : Agency, Parcelable {
	override val name: String?
	override val url: String?
	override val phone: String?
	override val timezone: String?
	val id: String

	private constructor(parcel: Parcel) {
		name = parcel.readString()
		url = parcel.readString()
		phone = parcel.readString()
		timezone = parcel.readString()
		// id is non-null in both constructors, so it is always written as a real string; the !!
		// can only fail on a parcel that writeToParcel did not produce.
		id = parcel.readString()!!
	}

	constructor(agency: TransitAgency) {
		name = agency.name
		url = agency.url
		phone = agency.phone
		// Agencies built from a TransitAgency always carry a null timezone, which writeString and
		// readString pass through as null.
		timezone = null
		id = agency.id
	}

	override fun toString(): String {
		return "ElmebexAgency(name=$name)"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(name)
		parcel.writeString(url)
		parcel.writeString(phone)
		parcel.writeString(timezone)
		parcel.writeString(id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ElmebexAgency> {
		override fun createFromParcel(parcel: Parcel): ElmebexAgency {
			return ElmebexAgency(parcel)
		}

		override fun newArray(size: Int): Array<ElmebexAgency?> {
			return arrayOfNulls(size)
		}
	}
}
