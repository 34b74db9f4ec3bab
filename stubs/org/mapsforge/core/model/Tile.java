package org.mapsforge.core.model;

/**
 * Stand-in for mapsforge 0.3.x (not served by the registry here; the map renderer does not run here).
 * A map tile: x, y and zoom level; TILE_SIZE is the edge length in pixels shared by all tiles.
 */
public class Tile {
    public static int TILE_SIZE = 256;

    public final long tileX;
    public final long tileY;
    public final byte zoomLevel;

    public Tile(long tileX, long tileY, byte zoomLevel) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.zoomLevel = zoomLevel;
    }
}
