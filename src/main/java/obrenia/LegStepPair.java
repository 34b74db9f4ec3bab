/*
 * Bundles an itinerary step with a leg into one immutable value, with both fields public and
 * final.
 */
package obrenia;

import kotlin.jvm.internal.Intrinsics;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItineraryLeg;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItineraryStep;

public final class LegStepPair {
    public final SimpleItineraryLeg leg;
    public final SimpleItineraryStep step;

    public LegStepPair(SimpleItineraryLeg simpleItineraryLeg, SimpleItineraryStep simpleItineraryStep) {
        // Only the step is null-checked, so the leg may be null.
        Intrinsics.checkNotNullParameter(simpleItineraryStep, "step");
        this.leg = simpleItineraryLeg;
        this.step = simpleItineraryStep;
    }
}
