/*
 * Compares two points for exact equality: the same reference or two nulls count as equal, one null
 * does not, and otherwise both x and y must match.
 */
package geo.point;

import android.graphics.PointF;

public final class PointUtils {

    public static final boolean pointsEqual(final PointF p0, final PointF p1) {
        if (p0 == p1) {
            return true;
        } else if (p0 == null || p1 == null) {
            return false;
        } else if (p0.x != p1.x || p0.y != p1.y) {
            return false;
        } else {
            return true;
        }
    }

}
