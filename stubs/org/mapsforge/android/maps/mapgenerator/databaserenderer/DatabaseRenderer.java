package org.mapsforge.android.maps.mapgenerator.databaserenderer;

import android.graphics.Bitmap;

import org.mapsforge.android.maps.mapgenerator.MapGeneratorJob;
import org.mapsforge.map.reader.MapDatabase;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * Draws no map: each job fills the tile with the plain land colour and reports success while the
 * map database has its file open.
 */
public class DatabaseRenderer {
    private static final int LAND_COLOR = 0xFFF8F4F0;

    public final MapDatabase mapDatabase;
    public float density = 1f;

    public DatabaseRenderer(MapDatabase mapDatabase) {
        this.mapDatabase = mapDatabase;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public boolean executeJob(MapGeneratorJob job, Bitmap bitmap) {
        if (mapDatabase == null || !mapDatabase.hasOpenFile()) {
            return false;
        }
        bitmap.eraseColor(LAND_COLOR);
        return true;
    }
}
