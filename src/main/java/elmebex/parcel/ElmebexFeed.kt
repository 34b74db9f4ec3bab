/*
 * Adapts feed metadata to RouteGroup: label is name, size and count are validFrom and validUntil,
 * title is url, and isFavorite holds only when url starts with http: or https:, in any letter
 * case.
 */
package elmebex.parcel

import transit.api.Route
import transit.api.RouteGroup

class ElmebexFeed(override val id: String, val name: String?, id2: String?, val url: String?,
				   number: Int, hidden: Int, val validFrom: Long, val validUntil: Long,
				   override val routes: Array<Route>) : RouteGroup {
	override val isFavorite: Boolean
		get() = url != null && (url.lowercase().startsWith("http:") || url.lowercase().startsWith("https:"))
	override val label: String?
		get() = name
	override val size: Long
		get() = validFrom
	override val count: Long
		get() = validUntil
	override val title: String?
		get() = url
}
