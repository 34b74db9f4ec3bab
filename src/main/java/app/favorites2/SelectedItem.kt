/*
 * Defines a closed set of singleton status items, each pairing a fixed string key with a string
 * resource for its title. Because the class is sealed and every case is an object, callers can
 * match exhaustively with when and compare items by identity, while the distinct keys give each
 * case a stable textual identifier.
 */
package app.favorites2

import hu.torsalor.menetrend.szeged.R

sealed class SelectedItem {

    abstract fun key(): String
    abstract fun titleRes(): Int

    internal object DbReloadNeeded : SelectedItem() {
        override fun key(): String = "db_updated_restart_needed"
        override fun titleRes(): Int = R.string.touch_to_reload_database
    }

    internal object AppUpdateNeeded : SelectedItem() {
        override fun key(): String = "app_update_needed"
        override fun titleRes(): Int = R.string.app_update_needed_for_db_updates
    }

    internal object DbExpired : SelectedItem() {
        override fun key(): String = "database_expired"
        override fun titleRes(): Int = R.string.database_outdated
    }

    internal object TimetablesOutdated : SelectedItem() {
        override fun key(): String = "timetables_outdated"
        override fun titleRes(): Int = R.string.favorites_warning_outdated
    }

    internal object AppUpdateAvailable : SelectedItem() {
        override fun key(): String = "app_update_available"
        override fun titleRes(): Int = R.string.app_update_available
    }
}
