package org.mapsforge.map.reader;

import java.io.File;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * Keeps the map file it is given; it reads no map data.
 */
public class MapDatabase {
    private File mapFile;

    /**
     * Opens the map file; fails when it is missing or unreadable.
     */
    public void openFile(File mapFile) {
        // Unreadable files throw here; mapsforge's openFile returns a failed FileOpenResult
        // instead.
        if (mapFile == null || !mapFile.canRead()) {
            throw new IllegalArgumentException("cannot read map file: " + mapFile);
        }
        this.mapFile = mapFile;
    }

    public boolean hasOpenFile() {
        return mapFile != null;
    }

    public void closeFile() {
        mapFile = null;
    }
}
