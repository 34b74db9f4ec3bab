package app.maps;

import okhttp3.HttpUrl;

public class MapStyles {

	/**
	 * The dark flag picks one of two fixed style URLs; a null tileUrl returns the base URL
	 * unchanged.
	 */
	public static String buildStyleUrl(boolean dark, String tileUrl) {
		// The tile URL, when given, is passed on to the style as a query parameter.
		String baseStyleUrl = dark
				? "https://mapsforge.local/style-dark.json"
				: "https://mapsforge.local/style-light.json";
		HttpUrl.Builder builder = new HttpUrl.Builder();
		builder.parse$okhttp(null, baseStyleUrl);
		HttpUrl base = builder.build();
		if (tileUrl == null) {
			return base.toString();
		}
		// The tile URL is added to a builder derived from the parsed base, so the base URL itself
		// is never altered.
		HttpUrl.Builder withTileUrl = base.newBuilder();
		withTileUrl.addQueryParameter("tileUrl", tileUrl);
		return withTileUrl.build().toString();
	}
}
