package app.maps;

import app.network.w_2;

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
		w_2.a_2 builder = new w_2.a_2();
		builder.f(null, baseStyleUrl);
		w_2 base = builder.b();
		if (tileUrl == null) {
			return base.j;
		}
		// The tile URL is added to a builder derived from the parsed base, so the base URL itself
		// is never altered.
		w_2.a_2 withTileUrl = base.f();
		withTileUrl.a("tileUrl", tileUrl);
		return withTileUrl.b().j;
	}
}
