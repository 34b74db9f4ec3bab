/*
 * Wraps a route from the transit database as a Route that can pass through Android parcels. The
 * TransitRoute constructor keeps the text fields non-null, turns hex color strings into ARGB ints,
 * wraps the agency as an ElmebexAgency and sets sortOrder to 0. The parcel constructor rebuilds
 * the same fields in writeToParcel's order. isActive, isVisible, isExpress and isDefault are
 * always false.
 */
package elmebex.parcel

import android.os.Parcel
import android.os.Parcelable
import elmebex.parcel.ParcelHelper.readParcelable
import transit.api.Agency
import transit.api.Route
import transit.impl.elmebex.model2.entities.TransitAgency
import transit.impl.elmebex.model2.entities.TransitRoute
import transit.impl.vegas.Database
import transit.model.RouteCategory
import ids.RouteId

class ElmebexRoute : Route, Parcelable {
	override val id: RouteId?
	override val name: String
	override val shortName: String
	override val description: String
	override val color: Int
	val textColor: Int
	val category: RouteCategory?
	override val agency: Agency?
	override val isActive: Boolean
		get() = false
	override val isVisible: Boolean
		get() = false
	override val isExpress: Boolean
		get() = false
	override val isDefault: Boolean
		get() = false
	val sortOrder: Int

	/**
	 * type reports textColor, the parsed route text color.
	 */
	override val type: Int get() {
		return textColor
	}

	private constructor(parcel: Parcel) {
		id = readParcelable(RouteId::class.java, parcel)
		name = parcel.readString()!!
		shortName = parcel.readString()!!
		description = parcel.readString()!!
		color = parcel.readInt()
		textColor = parcel.readInt()
		category = readParcelable(RouteCategory::class.java, parcel)
		agency = readParcelable(Agency::class.java, parcel)
		sortOrder = parcel.readInt()
	}

	constructor(RouteId: RouteId?, route: TransitRoute, agency: TransitAgency, database: Database) {
		this.id = RouteId
		// name takes the route's shortName (or "??") and shortName takes its longName. These
		// fallbacks keep both fields non-null, so the readString()!! calls in the parcel
		// constructor hold.
		name = route.shortName ?: "??"
		shortName = route.longName ?: ""
		description = route.description ?: ""
		color = parseColor(route.color)
		textColor = parseColor(route.textColor)
		// category does not depend on the route; every route built here gets the database's first
		// visible route category.
		category = database.getVisibleRouteCategories().first()
		this.agency = ElmebexAgency(agency)
		sortOrder = 0
	}

	override fun toString(): String {
		return "ElmebexRoute(id=$id, name='$name')"
	}

	override fun describeContents(): Int {
		return 0
	}

	override val nativeId: Int get() {
		// nativeId always throws, so callers must not read it on this route.
		throw UnsupportedOperationException("This route does not have a nativeId")
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(id, flags)
		parcel.writeString(name)
		parcel.writeString(shortName)
		parcel.writeString(description)
		parcel.writeInt(color)
		parcel.writeInt(textColor)
		parcel.writeParcelable(category, flags)
		parcel.writeParcelable(agency, flags)
		parcel.writeInt(sortOrder)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ElmebexRoute> = object : Parcelable.Creator<ElmebexRoute> {
			override fun createFromParcel(parcel: Parcel): ElmebexRoute {
				return ElmebexRoute(parcel)
			}

			override fun newArray(size: Int): Array<ElmebexRoute?> {
				return arrayOfNulls(size)
			}
		}

		/**
		 * Parses a six-digit hex color code (RRGGBB) and returns the
		 * corresponding opaque ARGB color.
		 *
		 * @return 0 for invalid input, otherwise the color with full alpha.
		 */
		private fun parseColor(rgb: String?): Int {
			return if (rgb == null || rgb.length != 6) {
				0
			} else try {
				// Subtracting 0x1000000 from a value below 2^24 wraps into the alpha byte. For
				// example, "FF0000" parses to 16711680, and minus 16777216 gives -65536, which is
				// 0xFFFF0000, opaque red.
				Integer.parseInt(rgb, 16) - 0x1000000
			} catch (e: NumberFormatException) {
				0
			}
		}
	}

}
