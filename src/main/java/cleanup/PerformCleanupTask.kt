/*
 * Passes a fixed set of leftover paths one by one to e_2.f. Each call is wrapped so that an
 * IOException is ignored and the remaining paths are still processed. The paths are two ACRA
 * directories and an installation file, the single-region transit data under the internal files
 * directory and, when storage is mounted, the external one, and a maps-cache directory under both
 * cache directories. The time spent after z.a_2.i(10000) is measured and passed to sl.a_2.a.e.
 */
package cleanup

import android.content.Context
import android.os.Environment
import android.os.SystemClock
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import o7.e_2
import java.io.File
import java.io.IOException

suspend fun performCleanupTask() {
    z.a_2.i(10000)
    // elapsedRealtime is monotonic and unaffected by wall-clock changes, so the difference below
    // is a true duration.
    val startTime = SystemClock.elapsedRealtime()

    // Leftover ACRA report directories and installation file.
    var dir = App.getInstance().getDir("ACRA-approved", Context.MODE_PRIVATE)
    try {
        e_2.f(dir)
    } catch (e: IOException) {
        // Ignored.
    }
    dir = App.getInstance().getDir("ACRA-unapproved", Context.MODE_PRIVATE)
    try {
        e_2.f(dir)
    } catch (e: IOException) {
        // Ignored.
    }
    var file = File(App.getInstance().filesDir, "ACRA-INSTALLATION")
    try {
        e_2.f(file)
    } catch (e: IOException) {
        // Ignored.
    }

    // Transit data files left over from the single-region format.
    if (ContentManager.migratedToMultiRegionFormat()) {
        // This whole block is skipped until migratedToMultiRegionFormat() returns true.
        var dir2: File
        var file2: File
        dir2 = App.getInstance().filesDir
        // These paths are passed without an existence check, unlike the maps-cache directories
        // further down.
        file = File(dir2, "databases/")
        try {
            e_2.f(file)
        } catch (e: IOException) {
            // Ignored.
        }
        file = File(dir2, "maps/")
        try {
            e_2.f(file)
        } catch (e: IOException) {
            // Ignored.
        }
        file2 = File(dir2, "packages.json")
        try {
            e_2.f(file2)
        } catch (e: IOException) {
            // Ignored.
        }
        file2 = File(dir2, "updates.json")
        try {
            e_2.f(file2)
        } catch (e: IOException) {
            // Ignored.
        }
        file = File(dir2, ".lock")
        try {
            e_2.f(file)
        } catch (e: IOException) {
            // Ignored.
        }

        // The same files in the external files directory.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            // getExternalFilesDir can still return null while storage is mounted, hence the null
            // and exists checks.
            val extFilesDir = App.getInstance().getExternalFilesDir(null)
            if (extFilesDir != null && extFilesDir.exists()) {
                file = File(extFilesDir, "databases/")
                try {
                    e_2.f(file)
                } catch (e: IOException) {
                    // Ignored.
                }
                file = File(extFilesDir, "maps/")
                try {
                    e_2.f(file)
                } catch (e: IOException) {
                    // Ignored.
                }
                file = File(extFilesDir, "packages.json")
                try {
                    e_2.f(file)
                } catch (e: IOException) {
                    // Ignored.
                }
                file = File(extFilesDir, "updates.json")
                try {
                    e_2.f(file)
                } catch (e: IOException) {
                    // Ignored.
                }
                file = File(extFilesDir, ".lock")
                try {
                    e_2.f(file)
                } catch (e: IOException) {
                    // Ignored.
                }
            }
        }
    }

    // Old map cache directories.
    dir = File(App.getInstance().cacheDir, "maps-cache")
    if (dir.exists()) {
        try {
            e_2.f(dir)
        } catch (e: IOException) {
            // Ignored.
        }
    }
    // externalCacheDir is null when shared storage is unavailable, and this path is then skipped.
    val externalCacheDir = App.getInstance().externalCacheDir
    if (externalCacheDir != null) {
        dir = File(externalCacheDir, "maps-cache")
        if (dir.exists()) {
            try {
                e_2.f(dir)
            } catch (e: IOException) {
                // Ignored.
            }
        }
    }
    val finishedTime = SystemClock.elapsedRealtime()
    // For example, a start of 5000 and a finish of 5230 give "Finished cleanup in 230 ms".
    sl.a_2.a.e("Finished cleanup in ${finishedTime - startTime} ms")
}
