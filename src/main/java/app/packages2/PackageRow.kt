/*
 * Describes one downloadable data package as a list row, pairing its region, selectors, category
 * resource and name with its current install state.
 */
package app.packages2

import app.packages.PackageSelector
import java.util.Date

data class PackageRow(
    @JvmField val regionId: String,
    val selectors: List<PackageSelector>,
    @JvmField val categoryResourceId: Int,
    val name: String,
    val state: PackageState2,
    val mandatory: Boolean,
) {
    /**
     * A row holds exactly one state. Installed and UpdateAvailable keep the installed size and
     * last update, while Available and UpdateAvailable carry the download size.
     */
    sealed class PackageState2 {
        object Idle : PackageState2()
        data class Updating(val progressPct: Int) : PackageState2()
        data class Installed(val installedSize: Long, val lastUpdate: Date,
                             val version: Int?, val validFrom: Int?, val validUntil: Int?) : PackageState2()
        data class Available(val downloadSize: Long) : PackageState2()
        data class UpdateAvailable(val installedSize: Long, val downloadSize: Long, val lastUpdate: Date) : PackageState2()
    }
}
