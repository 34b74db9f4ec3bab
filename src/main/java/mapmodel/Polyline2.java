package mapmodel;

/**
 * A line drawn on a static map through the given points, latitudes and longitudes by index.
 */
public final class Polyline2 {
    public final int color;
    public final double[] latitudes;
    public final double[] longitudes;

    public Polyline2(int color, double[] latitudes, double[] longitudes) {
        this.color = color;
        this.latitudes = latitudes;
        this.longitudes = longitudes;
    }
}
