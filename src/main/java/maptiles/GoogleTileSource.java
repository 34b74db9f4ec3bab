package maptiles;

import app.map.ViewPort;

import java.util.Locale;

/**
 * Static map images from Google's Static Maps service: one image per view, at most 640 pixels on
 * each side before the scale factor.
 */
public final class GoogleTileSource implements TileSource {
	public final String style;
	public final String apiKey;
	public final String format;

	/**
	 * The built-in night style: dark land and roads, dim labels and dark water.
	 */
	private static final String NIGHT_STYLE = "&style=element:geometry%7Ccolor:0x242f3e"
			+ "&style=element:labels.text.fill%7Ccolor:0x746855"
			+ "&style=element:labels.text.stroke%7Ccolor:0x242f3e"
			+ "&style=feature:road%7Celement:geometry%7Ccolor:0x38414e"
			+ "&style=feature:water%7Celement:geometry%7Ccolor:0x17263c";

	/**
	 * The style is a map id, or one of the built-in names "standard" and "night", which need no
	 * map id.
	 */
	public GoogleTileSource(String style, String apiKey, String format) {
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
		boolean builtIn = style == null || "standard".equals(style) || "night".equals(style);
		return "https://maps.googleapis.com/maps/api/staticmap?center="
				+ String.format(Locale.US, "%.6f", viewPort.centerLat)
				+ ","
				+ String.format(Locale.US, "%.6f", viewPort.centerLon)
				+ "&zoom="
				+ viewPort.zoom
				+ "&size="
				+ viewPort.targetBounds.width
				+ "x"
				+ viewPort.targetBounds.height
				+ "&scale="
				+ viewPort.targetBounds.scale
				+ (format != null ? "&format=" + format : "")
				+ (builtIn ? "" : "&map_id=" + style)
				+ ("night".equals(style) ? NIGHT_STYLE : "")
				+ (apiKey != null ? "&key=" + apiKey : "");
	}

	@Override
	public TileSize getTile(int width, int height, float density) {
		// Above 1.9 density the request is halved and asked at scale 2.
		int scale = 1;
		if (density > 1.9f) {
			width /= 2;
			height /= 2;
			scale = 2;
		}

		final int maxDimension = 640;

		// Keep the image within the maximum width, and if possible at least a quarter as high as wide.
		if (width > maxDimension) {
			height = (int) Math.floor(height * ((double) maxDimension / width));
			width = maxDimension;

			if (height / (double) width < 0.25) {
				height = (int) Math.floor(width * 0.25);
			}
		}
		if (height > maxDimension) {
			height = maxDimension;
		}

		return new TileSize(width, height, scale);
	}
}
