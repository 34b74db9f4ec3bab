package mapmodel;

/**
 * A point drawn on a static map; markers with a higher zIndex are drawn above the others.
 */
public final class Marker2 {
    public final double latitude;
    public final double longitude;
    public final CircleStyle style;
    public final int zIndex;

    public Marker2(double latitude, double longitude, CircleStyle style, int zIndex) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.style = style;
        this.zIndex = zIndex;
    }

    /**
     * A filled circle with an outline; the radius is in density-independent pixels.
     */
    public static final class CircleStyle {
        public final float radius;
        public final int fillColor;
        public final int strokeColor;

        public CircleStyle(float radius, int fillColor, int strokeColor) {
            this.radius = radius;
            this.fillColor = fillColor;
            this.strokeColor = strokeColor;
        }
    }
}
