package transit.model;

import android.os.Parcelable;

import androidx.annotation.Keep;

import transit.api.Route;

import lines.LineType;

/**
 * Represents route line
 */
@Keep
public interface RouteLine extends Parcelable {

    int getNativeId();

    String getName();

    Route getRoute();

    boolean isSomeStopsOmitted();

    int getFlags();

    int getDirection();

    boolean isUnusual();

    boolean isDepot();

    LineType lineType();

    final class RouteLineHelper {

        /**
         * Unusual takes precedence over depot, so a line with both flags resolves to UNUSUAL.
         * REFERENCE is the fallback.
         */
        public static LineType resolveLineType(final RouteLine routeLine) {

            if (routeLine.isUnusual()) {
                return LineType.UNUSUAL;
            }

            if (routeLine.isDepot()) {
                return LineType.DEPOT;
            }

            return LineType.REFERENCE;
        }
    }
}
