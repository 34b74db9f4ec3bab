/*
 * Opens the file through the native engine only to read its info. It passes an empty feed id and
 * an identity name mapper, so names are left as stored.
 */
package database

import transit.api2.IdentityNameMapper
import transit.impl.vegas.Database
import transit.impl.vegas.Native
import transit.impl.vegas.model.NativeDatabaseInfo
import java.io.File

/**
 * Reads the info of a timetable database that is not loaded (ContentManager: a package installed
 * before the repository kept its state, or a check of the file on disk). The path is the database
 * file, or a region's directory that holds it as databases/main.db. Null when there is no file,
 * the engine is not ready, or the engine can't open it.
 */
object NativeDatabaseInfoReader {

    @JvmStatic
    fun read(path: String): NativeDatabaseInfo? {
        var file = File(path)
        // Example: a directory /x resolves to /x/databases/main.db; a file path is used as it is.
        if (file.isDirectory) file = File(file, "databases/main.db")
        // This check runs after the path is resolved, so a directory without databases/main.db
        // also returns null.
        if (!file.isFile || !Native.INSTANCE.isInitialized()) return null
        val handle = Native.INSTANCE.loadDatabaseImpl(file.absolutePath, null, null)
        // A handle of 0 means the engine could not open the file.
        if (handle == 0L) return null
        // The Database releases the handle when it is collected.
        return Database(handle, DatabaseOptions("", IdentityNameMapper())).getDatabaseInfo()
    }
}
