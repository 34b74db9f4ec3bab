/*
 * Every helper is static and works on packed ARGB ints. Only nearestPaletteColor and darken read
 * the individual colour channels.
 */
package app.ui.util;

import android.graphics.Color;

import transit.api.Route;

/**
 * Colour helpers for route colours. Route colours may come without an alpha byte (0 for an
 * unknown colour), so drawing code asks for them here with the alpha it needs. Toolbars tinted
 * with a route's colour use the nearest colour of a fixed palette of dark shades in light mode
 * (white text stays readable on it) and a darkened colour in dark mode.
 */
public final class ColorUtils {

    /**
     * Material Design 700 shades: red, pink, purple, deep purple, indigo, blue, light blue, cyan,
     * teal, green, light green, lime, amber, orange, deep orange, brown, grey, blue grey.
     */
    private static final int[] PALETTE = {
            0xFFD32F2F, 0xFFC2185B, 0xFF7B1FA2, 0xFF512DA8, 0xFF303F9F, 0xFF1976D2, 0xFF0288D1,
            0xFF0097A7, 0xFF00796B, 0xFF388E3C, 0xFF689F38, 0xFFAFB42B, 0xFFFFA000, 0xFFF57C00,
            0xFFE64A19, 0xFF5D4037, 0xFF616161, 0xFF455A64,
    };

    private ColorUtils() {
    }

    /**
     * The colour with its alpha byte replaced by alpha (0..255).
     */
    public static int withAlpha(int color, int alpha) {
        // Clears the top byte and shifts the masked alpha into it. For example, colour 0x00123456
        // with alpha 0x80 gives 0x80123456. An alpha above 255 keeps only its low byte, so 256
        // becomes 0.
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /**
     * The colour at half opacity, as rows that can't be boarded are drawn.
     */
    public static int toTranslucent(int color) {
        return withAlpha(color, 0x80);
    }

    /**
     * The route's colour with the given alpha.
     */
    public static int toColorWithAlpha(Route route, int alpha) {
        // Any alpha already in the route's colour is dropped and replaced.
        return withAlpha(route.getColor(), alpha);
    }

    /**
     * The route's colour, fully opaque.
     */
    public static int toOpaqueColor(Route route) {
        // An unknown colour of 0 comes out as opaque black, 0xFF000000.
        return withAlpha(route.getColor(), 0xFF);
    }

    /**
     * The palette colour closest to the given colour (by distance in RGB), fully opaque.
     */
    public static int nearestPaletteColor(int color) {
        int nearest = PALETTE[0];
        // Starts above any real distance, which is at most 3 × 255² = 195075, so the first
        // candidate always wins the first comparison.
        long nearestDistance = Long.MAX_VALUE;
        for (int candidate : PALETTE) {
            // Alpha is ignored and only red, green and blue are compared, each difference squared.
            // For example, pure red against the first entry gives 44² + 47² + 47² = 6354.
            long dr = Color.red(candidate) - Color.red(color);
            long dg = Color.green(candidate) - Color.green(color);
            long db = Color.blue(candidate) - Color.blue(color);
            long distance = dr * dr + dg * dg + db * db;
            // Strict less-than keeps the earlier palette entry on a tie.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = candidate;
            }
        }
        return nearest;
    }

    /**
     * The colour with its brightness (HSV value) lowered to 60%, fully opaque.
     */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Hue and saturation stay unchanged. For example, opaque pure red at value 1.0 drops to
        // 0.6 and gives 0xFF990000. HSVToColor sets alpha to 0xFF.
        hsv[2] *= 0.6f;
        return Color.HSVToColor(hsv);
    }
}
