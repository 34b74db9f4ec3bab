/*
 * Holds the parsed payload of a vehicle positions response: the shared references block and the
 * list of vehicles, and both must be non-null. It is a value type whose equality, hash and text
 * form depend on exactly these two fields. Moshi generates its adapter from the @Json names on the
 * constructor.
 */
package transit.impl.elmebex.model2.responses.data;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import transit.impl.elmebex.model2.entities.TransitVehicle;
import transit.impl.elmebex.model2.responses.TransitReferences;

import adapters.ResponseData;

@JsonClass(generateAdapter = true)
public final class VehiclePositionsData implements ResponseData {

    public final TransitReferences references;

    public final List<TransitVehicle> list;

    public VehiclePositionsData(
            @Json(name = "references") TransitReferences references,
            @Json(name = "list") List<TransitVehicle> list) {

        Intrinsics.checkNotNullParameter(references, "references");
        Intrinsics.checkNotNullParameter(list, "list");
        this.references = references;
        this.list = list;
    }

    /**
     * Builds a new instance rather than changing this one, and both arguments pass the same
     * non-null checks as the constructor.
     */
    public final VehiclePositionsData copy(
            @Json(name = "references") TransitReferences references,
            @Json(name = "list") List<TransitVehicle> list) {

        Intrinsics.checkNotNullParameter(references, "references");
        Intrinsics.checkNotNullParameter(list, "list");
        return new VehiclePositionsData(references, list);
    }

    @Override
    public boolean equals(Object other) {
        VehiclePositionsData vehiclePositionsData;

        if (this != other) {
            if (!(other instanceof VehiclePositionsData)) {
                return false;
            }
            vehiclePositionsData = (VehiclePositionsData) other;
            // The lists are compared with List equality, so two lists holding equal vehicles in
            // the same order match.
            if (!Intrinsics.areEqual(references, vehiclePositionsData.references) || !Intrinsics.areEqual(list, vehiclePositionsData.list)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as references * 31 + list, which stays consistent with equals
        // because both compare the same two fields.
        return this.references.hashCode() * 31 + this.list.hashCode();
    }

    @Override
    public String toString() {
        return "VehiclePositionsData(references=" + this.references + ", list=" + this.list + ')';
    }
}
