/*
 * Builds static raster image URLs from a configurable base URL and style, with an optional key and
 * file format, and sizes images for screens up to 3x within a 2048-pixel width.
 */
package maptiles;

import app.map.ViewPort;

import java.util.Locale;

public final class RasterTileSource implements TileSource {
	public final String apiKey;
	public final String baseUrl;
	public final String format;
	public final String style;

	public RasterTileSource(String baseUrl, String style, String apiKey, String format) {
		this.baseUrl = baseUrl;
		this.style = style;
		this.apiKey = apiKey;
		this.format = format;
	}

	@Override
	public int getTileSize(int tiles) {
		return 256 * tiles;
	}

	@Override
	public String getTileUrl(ViewPort viewPort) {
		// Zoom rises by log2 of the scale, one level at 2x; a null format gives .png, an empty one
		// no extension, and a null key adds no query.
		return baseUrl
				+ "styles/"
				+ style
				+ "/static/"
				+ String.format(Locale.US, "%.6f", viewPort.centerLon)
				+ ","
				+ String.format(Locale.US, "%.6f", viewPort.centerLat)
				+ ","
				+ (viewPort.zoom + Math.log(viewPort.targetBounds.scale) / Math.log(2))
				+ "/"
				+ viewPort.targetBounds.width
				+ "x"
				+ viewPort.targetBounds.height
				+ (viewPort.targetBounds.scale != 1 ? "@" + viewPort.targetBounds.scale + "x" : "")
				+ ((format == null || format.length() > 0) ? "." + (format != null ? format : "png") : "")
				+ ((apiKey != null) ? "?key=" + apiKey : "");
	}

	@Override
	public TileSize getTile(int width, int height, float density) {
		// Density over 2.9 divides by 3 and over 1.9 by 2; 1440x2560 at density 3.5 gives 480x853
		// at scale 3.
		int scale = 1;
		if (density > 2.9f) {
			width /= 3;
			height /= 3;
			scale = 3;
		} else if (density > 1.9f) {
			width /= 2;
			height /= 2;
			scale = 2;
		}

		final int maxDimension = 2048;

		// Keep the image within the maximum width and, if possible, at least a quarter as high as wide
		if (width * scale > maxDimension) {
			// At density 3, 7000x1000 becomes 2333x333, is capped to 682x97, then its height rises
			// to 170, since 3x170.5 stays under 2048.
			height = (int) Math.floor(height * ((double) maxDimension / (width * scale)));
			width = (int) Math.floor(maxDimension / scale);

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
