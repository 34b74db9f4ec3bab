/*
 * Maps each main screen to a path string; fromValue returns the first constant whose path equals
 * the argument, or null if none matches.
 */
package hu.torsalor.menetrend.ui.main

enum class MainScreen(@JvmField val path:String) {

    FAVORITES("favorites"),
    NEWS("news_central"),
    ROUTES_LIST("routes"),
    STOPS_LIST("stops"),
    BIKE_STATIONS_LIST("bike_stations_list"),
    STATIONS("stations"),
    SCHEDULE_DETAIL("route"),
    STOP_DETAIL("stop"),
    DIRECTIONS("planner"),
    PATH("path"),
    TRIP_DETAIL("trip"),

    MAP("map"),
    OBRENIA_DETAILS("obrenia_details"),
    SEARCH("search"),
    ;

    companion object {

        @JvmStatic
        fun fromValue(value: String) = MainScreen.find(value)

        /**
         * Linear scan over values() with exact, case-sensitive string equality.
         */
        private fun find(path: String)= MainScreen.values().find { page -> page.path == path }
    }
}
