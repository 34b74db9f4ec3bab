package org.mapsforge.android.maps.mapgenerator;

import java.io.File;

import org.mapsforge.android.maps.DebugSettings;
import org.mapsforge.core.model.Tile;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * One tile to render from a map file with the given parameters.
 */
public class MapGeneratorJob {
    public final Tile tile;
    public final File mapFile;
    public final JobParameters jobParameters;
    public final DebugSettings debugSettings;

    public MapGeneratorJob(Tile tile, File mapFile, JobParameters jobParameters, DebugSettings debugSettings) {
        this.tile = tile;
        this.mapFile = mapFile;
        this.jobParameters = jobParameters;
        this.debugSettings = debugSettings;
    }
}
