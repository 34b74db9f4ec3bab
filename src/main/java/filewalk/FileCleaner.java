/*
 * Deletes a file or a whole directory tree by walking it bottom up, so each directory's children
 * are removed before the directory itself. Every entry is attempted even after a failure. The
 * result is false only if some entry failed to delete and still exists; an entry that vanished
 * anyway counts as removed, and a missing root gives true.
 */
package filewalk;

import java.io.File;
import java.util.Iterator;

import files.FileUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public class FileCleaner extends FileUtilsKt {
    public static final boolean deleteRecursively(File $this$deleteRecursively) {
        Intrinsics.checkNotNullParameter($this$deleteRecursively, "$this$deleteRecursively");
        Intrinsics.checkNotNullParameter($this$deleteRecursively, "$this$walkBottomUp");
        WalkDirection direction = WalkDirection.BOTTOM_UP;
        Intrinsics.checkNotNullParameter($this$deleteRecursively, "$this$walk");
        Intrinsics.checkNotNullParameter(direction, "direction");

        boolean anyFailures = true;
        Iterator<File> iterator = new FileTreeWalk($this$deleteRecursively, direction).iterator();

        while (iterator.hasNext()) {
            File f = iterator.next();

            if (!f.delete()) {
                if (f.exists()) {
                    anyFailures = false;
                }
            }
        }

        return anyFailures;
    }
}
