/*
 * readBytes loads a file entirely into memory and turns any IOException, such as a missing file,
 * into null, so callers must check the result.
 */
package util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public final class FileUtils {

    /**
     * The file's whole content, or null when it can't be read.
     */
    public static byte[] readBytes(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
