/*
 * Thin wrappers over java.io.File and Kotlin's file extensions, exposed as static methods for Java
 * callers. The checked ones turn a false result from the file system into an IOException.
 */
package files

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * File helpers of the package repository (ContentManager) and the settings screen; each one
 * throws an IOException when the file system refuses it.
 */
object FileUtils {

    /** Makes the directory and its parents; it is fine if it is there already. */
    @JvmStatic
    @Throws(IOException::class)
    fun mkdirs(dir: File) {
        // isDirectory is checked first because mkdirs returns false when the directory already
        // exists.
        if (!dir.isDirectory && !dir.mkdirs()) throw IOException("Cannot create directory: $dir")
    }

    /** Deletes a file, or a directory with all it holds; a missing file is no error. */
    @JvmStatic
    @Throws(IOException::class)
    fun delete(file: File) {
        // deleteRecursively can leave part of a tree behind when it fails; the exception names
        // only the top path.
        if (file.exists() && !file.deleteRecursively()) throw IOException("Cannot delete: $file")
    }

    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(file: File) = delete(file)

    @JvmStatic
    @Throws(IOException::class)
    fun copyFile(source: File, target: File) {
        // Creates the target's missing parent directories and replaces an existing file; copyTo
        // throws when the source is missing.
        source.copyTo(target, overwrite = true)
    }

    /** Copies a directory's tree into target, overwriting files already there. */
    @JvmStatic
    @Throws(IOException::class)
    fun copyDir(source: File, target: File) {
        if (!source.isDirectory) throw IOException("Not a directory: $source")
        // Files that are in target but not in source are left in place.
        source.copyRecursively(target, overwrite = true)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readText(file: File): String = file.readText()

    /** Reads the stream to its end as UTF-8 text and closes it. */
    @JvmStatic
    @Throws(IOException::class)
    fun readText(input: InputStream): String = input.bufferedReader().use { it.readText() }

    @JvmStatic
    @Throws(IOException::class)
    fun writeText(file: File, text: String) {
        file.writeText(text)
    }
}
