package app.ui.util;

import transit.api.Route;

/**
 * Colour helpers for route colours. Route colours may come without an alpha byte (0 for an
 * unknown colour), so drawing code asks for them here with the alpha it needs.
 */
public final class ColorUtils {

    private ColorUtils() {
    }

    /**
     * The colour with its alpha byte replaced by alpha (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * The route's colour with the given alpha.
     */
    public static int toColorWithAlpha(Route route, int alpha) {
        return withAlpha(route.getColor(), alpha);
    }

    /**
     * The route's colour, fully opaque.
     */
    public static int toOpaqueColor(Route route) {
        return withAlpha(route.getColor(), 0xFF);
    }
}
