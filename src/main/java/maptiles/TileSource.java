/*
 * Contract for map image sources: image sizing, tile size and URL for a viewport.
 */
package maptiles;

import app.map.ViewPort;

public interface TileSource {
	final class TileSize {
		public final int width;
		public final int height;
		public final int scale;
		public final int scaledWidth;
		public final int scaledHeight;

		public TileSize(int width, int height, int scale) {
			this.width = width;
			this.height = height;
			this.scale = scale;
			// The scaled fields give the pixel size, logical size times scale: 540x960 at scale 2
			// is 1080x1920.
			scaledWidth = width * scale;
			scaledHeight = height * scale;
		}
	}

	TileSize getTile(int width, int height, float density);
	int getTileSize(int tiles);
	String getTileUrl(ViewPort viewPort);
}
