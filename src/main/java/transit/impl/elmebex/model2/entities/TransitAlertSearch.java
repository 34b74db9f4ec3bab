/*
 * Immutable wrapper around a required, non-null list of alert ids. It has generated JSON binding,
 * value equality based on List.equals, and a copy method that builds a new instance.
 */
package transit.impl.elmebex.model2.entities;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class TransitAlertSearch {
    public final List<String> alertIds;

    public TransitAlertSearch(@Json(name = "alertIds") List<String> alertIds) {
        Intrinsics.checkNotNullParameter(alertIds, "alertIds");
        // The list reference is stored as given, so the instance is only as unchangeable as the
        // list passed in.
        this.alertIds = alertIds;
    }

    /**
     * Applies the same null check as the constructor and returns a fresh instance holding the
     * given list.
     */
    public final TransitAlertSearch copy(@Json(name = "alertIds") List<String> alertIds) {
        Intrinsics.checkNotNullParameter(alertIds, "alertIds");
        return new TransitAlertSearch(alertIds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransitAlertSearch)) {
            return false;
        }
        return Intrinsics.areEqual(this.alertIds, ((TransitAlertSearch) obj).alertIds);
    }

    @Override
    public int hashCode() {
        return this.alertIds.hashCode();
    }

    @Override
    public String toString() {
        return "TransitAlertSearch(alertIds=" + this.alertIds + ')';
    }
}
