/*
 * Builds static map image URLs for a viewport and picks image sizes whose pixel width stays within
 * 1280.
 */
package maptiles;

import app.map.ViewPort;

import java.util.Locale;

public final class MapboxTileSource implements TileSource {
	public final String style;
	public final String accessToken;

	public MapboxTileSource(String style, String accessToken) {
		this.style = style;
		this.accessToken = accessToken;
	}

	@Override
	public int getTileSize(int tiles) {
		return 256 * tiles;
	}

	@Override
	public String getTileUrl(ViewPort viewPort) {
		// Locale.US keeps a dot as the decimal mark whatever the device language; the two trailing
		// 0.00 values are fixed, and scale 2 appends @2x.
		return "https://api.mapbox.com/styles/v1/mapbox/"
				+ style
				+ "/static/"
				+ String.format(Locale.US, "%.6f", viewPort.centerLon)
				+ ","
				+ String.format(Locale.US, "%.6f", viewPort.centerLat)
				+ ","
				+ viewPort.zoom
				+ ",0.00,0.00/"
				+ viewPort.targetBounds.width
				+ "x"
				+ viewPort.targetBounds.height
				+ (viewPort.targetBounds.scale != 1 ? "@" + viewPort.targetBounds.scale + "x" : "")
				+ "?access_token="
				+ accessToken;
	}

	@Override
	public TileSize getTile(int width, int height, float density) {
		// Example at density 3: 1080x1920 becomes 540x960 at scale 2; its 1080-pixel width fits,
		// so it is kept.
		int scale = 1;
		if (density > 1.9f) {
			width /= 2;
			height /= 2;
			scale = 2;
		}

		final int maxDimension = 1280;

		// Keep the image within the maximum width and, if possible, at least a quarter as high as wide
		if (width * scale > maxDimension) {
			height = (int) Math.floor(height * ((double) maxDimension / (width * scale)));
			width = (int) Math.floor(maxDimension / scale);

			// At density 1, 3000x500 is capped to 1280x213, then the height rises to 320, a
			// quarter of the width.
			if (height / (double) width < 0.25) {
				double minHeight = width * 0.25;
				if (scale * minHeight < maxDimension) {
					height = (int) Math.floor(minHeight);
				}
			}
		}

		return new TileSize(width, height, scale);
	}
}
