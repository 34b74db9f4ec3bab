/*
 * Keeps one folder's favorites in memory and writes the whole folder through its store after every
 * change. Each change holds the store's lock, raises version and saves before releasing the lock.
 * Removal is two-step: tryRemove records each removed favorite's index for restore, and refuses
 * any folder entry. fromJson rebuilds a folder, picking each entry's reader by its type key.
 */
package app.favorite

import app.favorites3.FavoriteStore
import org.json.JSONException
import app.favorites3.RegionBindInfo
import org.json.JSONArray
import org.json.JSONObject
import util.getOptionalString

/**
 * One folder of a region's favorites, stored by [store] as one JSON file. Id 0 is the root
 * folder. Changes are made under [lock], then [version] is raised and the folder saved.
 */
class FavoriteFolder(
    @JvmField val store: FavoriteStore,
    @JvmField val id: Long,
    @JvmField var name: String?,
    @JvmField val contentVersion: Int,
    @JvmField val appVersion: Int,
    @JvmField val favorites: ArrayList<Favorite>
) {
    /**
     * Raised on every change, so screens can tell their copy is stale.
     */
    @JvmField
    var version = 0

    /**
     * The store's lock, so that edits and file writes never interleave.
     */
    @JvmField
    val lock: Any = store.lock

    fun isRoot() = id == 0L

    /**
     * Reads also take the lock, so they never see the list in the middle of an edit.
     */
    fun hasFavorites() = synchronized(lock) { favorites.isNotEmpty() }

    fun itemCount() = synchronized(lock) { favorites.size }

    fun getFavorite(favoriteId: Long): Favorite? = synchronized(lock) {
        // The first favorite with that id, or null when none matches.
        favorites.firstOrNull { it.base.id == favoriteId }
    }

    /**
     * Appends [favorite] at the end of the folder and saves it.
     */
    fun add(favorite: Favorite) {
        // Saving inside the lock means the file is written before any other change can start.
        synchronized(lock) {
            favorites.add(favorite)
            version++
            save()
        }
    }

    fun save() {
        // add, tryRemove and restore call this while holding the lock.
        store.saveFolder(this)
    }

    /**
     * Called under [lock] before [favorite] leaves this folder: a folder entry takes what its
     * folder holds with it.
     */
    fun onRemove(favorite: Favorite) {
        // Only entries for another folder are cleared; an entry whose groupId is this folder's own
        // id is skipped, so the folder never empties itself.
        if (favorite is FolderFavorite && favorite.groupId != id) {
            // The subfolder is fetched by its groupId, with the entry's name or an empty string.
            val subfolder = store.loadOrCreateFolder(favorite.groupId, favorite.base.name ?: "")
            subfolder.favorites.clear()
            subfolder.version++
            subfolder.save()
        }
    }

    /**
     * Removes [toRemove] at once when none of them is a folder, and returns what [restore] needs
     * to put them back. Deleting a folder also deletes what it holds, so that is left to a
     * confirmed delete and null is returned without removing anything.
     */
    fun tryRemove(toRemove: List<Favorite>): FavoriteRecord? = synchronized(lock) {
        // Returns before touching the list, so nothing is removed, version stays the same and
        // nothing is saved.
        if (toRemove.any { it is FolderFavorite }) return null
        val removed = ArrayList<Pair<Int, Favorite>>()
        // Matching is by identity, so an equal but distinct object is not removed. Indexes are
        // recorded in ascending order, which restore relies on.
        favorites.forEachIndexed { index, favorite ->
            if (toRemove.any { it === favorite }) removed.add(index to favorite)
        }
        favorites.removeAll { favorite -> removed.any { it.second === favorite } }
        // Raised and saved even when nothing matched; an empty toRemove yields an empty record.
        version++
        save()
        FavoriteRecord(removed)
    }

    /**
     * Puts back the favorites of [record] at the positions they had.
     */
    fun restore(record: FavoriteRecord) {
        synchronized(lock) {
            for ((index, favorite) in record.entries) {
                // Ascending order puts each favorite back at its old place. From A, B, C, D with B
                // (1) and D (3) removed, A, C becomes A, B, C and then A, B, C, D. An index beyond
                // the current size goes to the end.
                favorites.add(index.coerceAtMost(favorites.size), favorite)
            }
            version++
            save()
        }
    }

    /**
     * Favorites removed by [tryRemove], each with its index before the removal, in ascending
     * order.
     */
    class FavoriteRecord(@JvmField val entries: List<Pair<Int, Favorite>>)

    /**
     * Built under the lock, so the JSON is one consistent snapshot of the folder.
     */
    fun toJson(): JSONObject = synchronized(lock) {
        JSONObject().apply {
            put("id", id)
            put("name", name ?: JSONObject.NULL)
            put("app_version", appVersion)
            put("content_version", contentVersion)
            put("favorites", JSONArray().also { array ->
                for (favorite in favorites) {
                    array.put(JSONObject().also { entry ->
                        entry.put("type", favorite.type)
                        favorite.toJson(entry)
                    })
                }
            })
        }
    }

    companion object {

        /**
         * Readers for each stored type.
         */
        private val deserializers: Map<String, FavoriteDeserializer> = mapOf(
            "directions" to DirectionsFavorite,
            "folder" to FolderFavorite,
            "route" to RouteFavorite,
            "route_search" to RouteSearchFavorite,
            "separator" to SeparatorFavorite,
            "stop" to StopFavorite,
            "stop_search" to StopSearchFavorite
        )

        /**
         * Reads a folder written by [toJson]. The versions it was written with go into
         * [loadInfo]; when they differ from the current ones the favorites are rebound to the
         * current database, the folder takes the current versions and [loadInfo] is marked dirty
         * so the store writes it back.
         */
        @JvmStatic
        fun fromJson(store: FavoriteStore, json: JSONObject, loadInfo: RegionBindInfo): FavoriteFolder {
            // Both loaded versions are stored before needsUpdate is read and before any reader
            // receives loadInfo.
            loadInfo.loadedAppVersion = json.getInt("app_version")
            loadInfo.loadedContentVersion = json.getInt("content_version")
            val needsUpdate = loadInfo.needsUpdate()
            val array = json.getJSONArray("favorites")
            val favorites = ArrayList<Favorite>(array.length())
            for (i in 0 until array.length()) {
                val entry = array.getJSONObject(i)
                val type = entry.getString("type")
                // One unknown type throws, so the whole folder fails to load rather than dropping
                // the entry.
                val deserializer = deserializers[type] ?: throw JSONException("Unknown favorite type: $type")
                favorites.add(deserializer.parse(entry, loadInfo))
            }
            // Only ever set to true here, so a clean loadInfo passed in stays clean when no update
            // is needed.
            if (needsUpdate) loadInfo.dirty = true
            return FavoriteFolder(
                store,
                json.getLong("id"),
                json.getOptionalString("name"),
                if (needsUpdate) loadInfo.currentContentVersion else loadInfo.loadedContentVersion,
                if (needsUpdate) loadInfo.currentAppVersion else loadInfo.loadedAppVersion,
                favorites
            )
        }
    }
}
