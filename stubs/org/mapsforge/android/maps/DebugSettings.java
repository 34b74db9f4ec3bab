package org.mapsforge.android.maps;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * Which debug overlays to draw: tile coordinates, tile frames, water tiles.
 */
public class DebugSettings {
    public final boolean drawTileCoordinates;
    public final boolean drawTileFrames;
    public final boolean highlightWaterTiles;

    public DebugSettings(boolean drawTileCoordinates, boolean drawTileFrames, boolean highlightWaterTiles) {
        this.drawTileCoordinates = drawTileCoordinates;
        this.drawTileFrames = drawTileFrames;
        this.highlightWaterTiles = highlightWaterTiles;
    }
}
