package app.bikerental;

import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import transit.api.TripInfo;

import app.ads4.ie_2;

import ak.Lambda;

import oj.Unit;

import zj.Function1;

/**
 * Opens directions with the chosen station as the destination.
 */
public final class PlanToStationAction extends Lambda implements Function1 {

    public final BikeStationsFragment fragment;

    @Override
    public Object invoke(
            Object p1
    ) {
        TripInfo station = (TripInfo) p1;
        ie_2.g(station, "station");

        Screen.BikeStationsListScreen bikeScreen = fragment.screen;
        // Throws if the screen has not been set.
        if (bikeScreen == null) {
            ie_2.o("screen");
            throw null;
        }

        String regionId = bikeScreen.regionId;
        ie_2.g(regionId, "regionId");
        ie_2.g(station, "destination");
        // The source is null and the station goes in the destination slot.
        Screen.DirectionsScreen directionsScreen = new Screen.DirectionsScreen(regionId, null, station, null, null);
        MainActivity.switchToView(fragment.A0(), directionsScreen, null, false);
        return Unit.INSTANCE;
    }

    public PlanToStationAction(
            final BikeStationsFragment fragment
    ) {
        super(1);
        this.fragment = fragment;
    }

}
