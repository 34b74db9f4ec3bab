package app.ui.util;

import transit.api.Route;

/**
 * Colour helpers for route badges and rows.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The colour with its alpha replaced by alpha (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * The route's colour with its alpha replaced by alpha (0..255).
     */
    public static int toColorWithAlpha(Route route, int alpha) {
        return withAlpha(route.getColor(), alpha);
    }
}
