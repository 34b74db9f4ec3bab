/*
 * An immutable value that holds one non-null points string, bound to the JSON key points and
 * marked with @JsonClass so Moshi uses a dedicated adapter. Equality, the hash code and the text
 * form all depend only on that string.
 */
package transit.impl.elmebex.model2.entities;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;
import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.lang.StringBuilder;

@JsonClass(generateAdapter = true)
public final class TransitPolyline {
    public final String points;

    public TransitPolyline(@Json(name = "points") String points) {
        // Null is rejected at construction, which is what lets hashCode call points.hashCode()
        // without a null check.
        Intrinsics.checkNotNullParameter(points, "points");
        this.points = points;
    }

    /**
     * Returns a new instance and leaves the receiver unchanged.
     */
    public final TransitPolyline copy(@Json(name = "points") String points) {
        Intrinsics.checkNotNullParameter(points, "points");
        return new TransitPolyline(points);
    }

    @Override
    public String toString() {
        return new StringBuilder("TransitPolyline(points=").append(this.points).append(')').toString();
    }

    @Override
    public int hashCode() {
        return this.points.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransitPolyline)) {
            return false;
        }
        TransitPolyline transitPolyline = (TransitPolyline) other;
        // Two polylines are equal exactly when their points strings are equal.
        if (!Intrinsics.areEqual(this.points, transitPolyline.points)) {
            return false;
        }
        return true;
    }
}
