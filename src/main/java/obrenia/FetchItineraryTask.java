package obrenia;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import hu.torsalor.menetrend.config.entities.data.OtherApisConfig;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.DetailsResult;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItinerary;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.TripPlanDetails;

import geo.DistanceUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import transit.model.Place;

import tripplans.TripPlanServiceFactory;

/**
 * The coroutine body of the walk/bike detail screen's fetch: asks the region's trip-plan server
 * for the itinerary between the two places and hands it, or the failure, to the result handler.
 * A planner error in the answer fails with PlannerException, an answer without an itinerary with
 * an IOException.
 */
public final class FetchItineraryTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OtherApisConfig.SimpleTripPlansExtension config;
    public final String mode;
    public final Place source;
    public final Place destination;
    public final String preset;
    public final String locale;
    public final ItineraryResultHandler handler;
    /** 0 before the request, 1 while it runs. */
    public int label;

    public FetchItineraryTask(OtherApisConfig.SimpleTripPlansExtension config, String mode,
                              Place source, Place destination, String preset, String locale,
                              ItineraryResultHandler handler, Continuation<? super FetchItineraryTask> completion) {
        super(2, (Continuation) completion);
        this.config = config;
        this.mode = mode;
        this.source = source;
        this.destination = destination;
        this.preset = preset;
        this.locale = locale;
        this.handler = handler;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((FetchItineraryTask) (Continuation) create(scope, (Continuation<?>) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new FetchItineraryTask(config, mode, source, destination,
                preset, locale, handler, (Continuation) completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        SimpleItinerary itinerary;
        try {
            if (label == 0) {
                ResultKt.throwOnFailure(result);
                label = 1;
                result = TripPlanServiceFactory.create(config).getDetails(mode,
                        DistanceUtils.getKey(source), DistanceUtils.getKey(destination),
                        preset, locale, (Continuation) this);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            } else if (label == 1) {
                ResultKt.throwOnFailure(result);
            } else {
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            DetailsResult answer = (DetailsResult) result;
            TripPlanDetails details = answer.result;
            itinerary = details == null ? null : details.getItinerary();
            if (!answer.success || itinerary == null) {
                if (details != null && details.getError() != null) {
                    throw new PlannerException(details.getError());
                }
                throw new IOException("Unable to load itinerary");
            }
        } catch (CancellationException e) {
            // A cancelled fetch ends the coroutine and tells the screen nothing.
            throw e;
        } catch (Throwable e) {
            handler.onFailure(e);
            return Unit.INSTANCE;
        }
        handler.onSuccess(itinerary);
        return Unit.INSTANCE;
    }
}
