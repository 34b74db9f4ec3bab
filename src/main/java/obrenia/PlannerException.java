/*
 * Wraps a planner error in a checked exception; the error is null-checked but neither stored nor
 * used as the message.
 */
package obrenia;

import kotlin.jvm.internal.Intrinsics;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.PlannerError;

public final class PlannerException extends Exception {
    public PlannerException(PlannerError plannerError) {
        super();
        Intrinsics.checkNotNullParameter(plannerError, "error");
    }
}
