/*
 * A Parcelable view of one route: names, ids, type, colour, four state flags and its agency, which
 * may be null.
 */
package transit.api

import android.os.Parcelable

import ids.RouteId

/**
 * Parcelable route with display, agency and state flags.
 */
interface Route : Parcelable {
	
	val name: String?
	
	val description: String?
	
	val id: RouteId?
	
	val nativeId: Int
	
	val type: Int
	
	val shortName: String?
	
	val color: Int
	
	val isVisible: Boolean
	
	val isDefault: Boolean
	
	val isExpress: Boolean
	
	val isActive: Boolean
	
	val agency: Agency?

}
