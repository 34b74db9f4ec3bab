/*
 * Handles a tapped station by switching the fragment's activity to the directions screen for the
 * current region, with the station as the destination and no source. Map support is not checked.
 */
package app.bikerental;

import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import transit.api.TripInfo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class PlanToStationAction extends Lambda implements Function1 {

    public final BikeStationsFragment fragment;

    @Override
    public Object invoke(
            Object p1
    ) {
        TripInfo station = (TripInfo) p1;
        Intrinsics.checkNotNullParameter(station, "station");

        Screen.BikeStationsListScreen bikeScreen = fragment.screen;
        // screen is set late; reading it before that throws instead of using null.
        if (bikeScreen == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }

        String regionId = bikeScreen.regionId;
        Intrinsics.checkNotNullParameter(regionId, "regionId");
        Intrinsics.checkNotNullParameter(station, "destination");
        // The station goes in the third argument, the destination; the source slot stays null.
        Screen.DirectionsScreen directionsScreen = new Screen.DirectionsScreen(regionId, null, station, null, null);
        MainActivity.switchToView(fragment.getActivity(), directionsScreen, null, false);
        return Unit.INSTANCE;
    }

    public PlanToStationAction(
            final BikeStationsFragment fragment
    ) {
        super(1);
        this.fragment = fragment;
    }

}
