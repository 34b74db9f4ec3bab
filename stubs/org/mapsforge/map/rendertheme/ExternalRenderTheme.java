package org.mapsforge.map.rendertheme;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * A render theme read from a file; only the file is kept.
 */
public class ExternalRenderTheme {
    public final File renderThemeFile;

    public ExternalRenderTheme(File renderThemeFile) throws FileNotFoundException {
        // Only existence is checked; mapsforge also rejects directories and unreadable files.
        if (!renderThemeFile.exists()) {
            throw new FileNotFoundException("file does not exist: " + renderThemeFile);
        }
        this.renderThemeFile = renderThemeFile;
    }
}
