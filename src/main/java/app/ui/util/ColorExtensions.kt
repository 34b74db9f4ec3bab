package app.ui.util

import transit.api.Route

/**
 * The route's colour, fully opaque (see [ColorUtils.toOpaqueColor]).
 */
fun Route.toOpaqueColor(): Int = ColorUtils.toOpaqueColor(this)
