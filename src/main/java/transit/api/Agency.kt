/*
 * Agency contact and time zone details, all nullable; fareUrl defaults to null for implementations
 * without one.
 */
package transit.api

import android.os.Parcelable

/**
 * Parcelable so agency details can be passed through a Parcel.
 */
interface Agency : Parcelable {
	
	val name: String?
	
	val url: String?
	
	val phone: String?
	
	val timezone: String?

	/**
	 * Link to the agency's fares page; null where the data has none.
	 */
	val fareUrl: String? get() = null

}
