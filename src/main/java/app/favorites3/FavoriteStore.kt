/*
 * Keeps the favorite folders for one region as one JSON file per folder and caches loaded folders
 * by id. loadOrCreateFolder reads or creates a folder and stores it through saveFolder, which also
 * copies the root folder's item count into the "favorites_count" preference. exportTo zips the
 * directory and adds a ".signature" entry. importFrom extracts into "favorites-new", checks that
 * entry, then swaps the directory and clears the cache. All of this is guarded by the shared lock.
 */
package app.favorites3

import android.widget.Toast
import app.favorite.FavoriteFolder
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger
import org.json.JSONException
import org.json.JSONObject

class FavoriteStore(val signature: String, val directory: File) {
    /**
     * Id 0 is the root folder. After an import the cache is cleared so folders are reread from the
     * new files.
     */
    @JvmField val folders = mutableMapOf<Long, FavoriteFolder>()
    @JvmField val lock = Any()

    /**
     * If the file is missing or unreadable, a new empty folder with the given name is created and
     * saved at once, overwriting the unreadable file.
     */
    fun loadOrCreateFolder(id: Long, name: String): FavoriteFolder = synchronized(lock) {
        var folder = folders[id]
        if (folder == null) {
            var loadFailed = false
            val file = File(directory, fileNameFor(id))
            if (file.exists()) {
                try {
                    val json = JSONObject(file.readText())
                    val loadInfo = RegionBindInfo(signature,
                                                  ContentManager.getLoadedDatabaseForRegion(signature),
                                                  9763,
                                                  ContentManager.getContentVersion(signature))
                    folder = FavoriteFolder.fromJson(this, json, loadInfo)
                    // Parsing may leave the bind info dirty, and then the folder is written back
                    // in its updated form.
                    if (loadInfo.dirty) saveFolder(folder)
                } catch (e: IOException) {
                    loadFailed = true
                    AppLogger.debug(e, "Failed to load favorite folder with id = $id")
                } catch (e: JSONException) {
                    loadFailed = true
                    AppLogger.debug(e, "Failed to load favorite folder with id = $id")
                }

            }
            if (folder == null) folder = FavoriteFolder(this,
                                                        id, name,
                                                        ContentManager.getContentVersion(signature),
                                                        9763,
                                                        ArrayList()).also {
                saveFolder(it)
            }
            if (loadFailed) {
                // A toast must be shown on the main thread, so it is posted there rather than
                // shown while the lock is held.
                GlobalScope.launch(Dispatchers.Main) {
                    Toast.makeText(App.getInstance(), R.string.could_not_load_favorites, Toast.LENGTH_LONG).show()
                }
            }
            // The preference is written only when the stored count differs; the default -1 makes
            // an unset or reset count get rewritten.
            if (folder.isRoot() && folder.itemCount() != App.getInstance().preferences.getInt("favorites_count", -1)) {
                App.getInstance().preferences.putInt("favorites_count", folder.itemCount())
            }
            folders[id] = folder
        }
        folder
    }

    /**
     * Returns 0 on success, or a string resource id on IOException. For example, root.json and
     * 12.json give the entries root.json, 12.json and .signature.
     */
    fun exportTo(output: OutputStream): Int {
        synchronized(lock) {
            return try {
                ZipOutputStream(BufferedOutputStream(output)).use { zip ->
                    for (file in directory.listFiles() ?: emptyArray()) {
                        FileInputStream(file).use { fin ->
                            zip.putNextEntry(ZipEntry(file.name))
                            fin.copyTo(zip)
                            zip.closeEntry()
                        }
                    }
                    zip.putNextEntry(ZipEntry(".signature"))
                    zip.write(signature.toByteArray())
                    zip.closeEntry()
                }
                0
            } catch (e: IOException) {
                R.string.internal_error
            }
        }
    }

    /**
     * Returns 0 or a string resource id. Success needs a ".signature" entry that matches byte for
     * byte and a root.json entry; a matching archive with only root.xml is reported as an old
     * version.
     */
    fun importFrom(stream: InputStream): Int {
        synchronized(lock) {
            try {
                val importDir = File(App.getInstance().filesDir, "favorites-new").apply { mkdirs() }
                var isValid = false
                var hasFavoriteJson = false
                var hasFavoriteXml = false
                ZipInputStream(stream).use {
                    while (true) {
                        val entry = it.nextEntry ?: break
                        when (entry.name) {
                            ".signature" -> {
                                val expected = signature.toByteArray()
                                val magic = ByteArray(expected.size)
                                // The entry must hold exactly the signature's bytes. A 6-byte
                                // signature needs a read of 6 followed by -1, so a longer entry
                                // fails.
                                if (it.read(magic) == expected.size &&
                                    it.read(magic, 0, 1) == -1 &&
                                    expected.contentEquals(magic)) {
                                    isValid = true
                                }
                            }
                            "root.json" -> hasFavoriteJson = true
                            "root.xml" -> hasFavoriteXml = true
                        }
                        // Only plain file names that resolve inside the import directory are extracted
                        if (entry.name.let { it.startsWith(".") ||
                                             it.endsWith("/") ||
                                             it.endsWith("\\") ||
                                             File(importDir, it).canonicalFile.parentFile != importDir.canonicalFile }) {
                            it.closeEntry()
                            continue
                        }
                        // Only names that pass the check above reach this point, so ".signature"
                        // is never written to disk.
                        FileOutputStream(File(importDir, entry.name)).use { fout ->
                            it.copyTo(fout)
                        }
                        it.closeEntry()
                    }
                }

                return if (!isValid || !hasFavoriteJson) {
                    // A rejected import's partial extraction is removed so it cannot mix into a
                    // later one.
                    importDir.deleteRecursively()
                    if (isValid && hasFavoriteXml) R.string.favorites_import_old_version
                    else R.string.favorites_import_bad_file
                } else {
                    directory.deleteRecursively()
                    importDir.renameTo(directory)
                    synchronized(lock) {
                        folders.clear()
                    }
                    // Resetting to -1 makes the next root load store its real count.
                    App.getInstance().preferences.putInt("favorites_count", -1)
                    0
                }
            } catch (ignored: IOException) {
                return R.string.favorites_import_bad_file
            }
        }
    }

    fun isRootEmpty(): Boolean {
        if (folders.isEmpty()) return true
        // Reads no files, so it reflects only folders already loaded.
        return folders[0L]?.hasFavorites()?.not() ?: true
    }

    /**
     * Exceptions reach the caller, but the root's count is updated in finally even when writing
     * throws.
     */
    fun saveFolder(folder: FavoriteFolder) {
        synchronized(lock) {
            val file = File(directory, fileNameFor(folder.id))
            try {
                val data = folder.toJson().toString(4)
                file.writeText(data)
            } finally {
                if (folder.isRoot()) {
                    App.getInstance().preferences.putInt("favorites_count", folder.itemCount())
                }
            }
        }
    }

    /**
     * For example, 0 gives "root.json" and 42 gives "42.json".
     */
    private fun fileNameFor(id: Long, ext: String = ".json") =
            (if (id == 0L) "root" else id.toString()) + ext
}
