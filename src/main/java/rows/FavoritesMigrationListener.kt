/*
 * Lets a screen ask for the favourites migration sources to be offered again.
 */
package rows

/**
 * Asked to offer again the apps favourites can be migrated from.
 */
interface FavoritesMigrationListener {
    fun onShowMigrationSources()
}
