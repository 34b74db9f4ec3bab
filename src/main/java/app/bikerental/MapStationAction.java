/*
 * Handles a tapped station by switching the fragment's activity to the map screen for the current
 * region, with that station passed in. This happens only on platforms that support maps, and
 * before the switch it stores true under map_bike_stations_visible.
 */
package app.bikerental;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import transit.api.TripInfo;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class MapStationAction extends Lambda implements Function1 {

    public final BikeStationsFragment fragment;

    @Override
    public Object invoke(
            Object p1
    ) {

        final TripInfo station = (TripInfo) p1;
        Intrinsics.checkNotNullParameter(station, "station");

        // Without map support the tap does nothing and still returns Unit.
        if (CompatibilityUtils.isMapsSupportedByPlatform()) {

            App.getInstance().preferences.putBoolean("map_bike_stations_visible", true);

            Screen.BikeStationsListScreen bikeScreen = fragment.screen;
            // screen is set late; reading it before that throws instead of passing null on.
            if (bikeScreen == null) {
                Intrinsics.throwUninitializedPropertyAccessException("screen");
                throw null;
            }

            String regionId = bikeScreen.regionId;
            Intrinsics.checkNotNullParameter(regionId, "regionId");
            // Only the region id, the string overview and the station are filled; every other
            // argument is null.
            Screen.MapScreen mapScreen = new Screen.MapScreen(regionId, "overview", null, null, null, null, null, null, station, null, null);
            MainActivity.switchToView(fragment.getActivity(), mapScreen, null, false);
        }

        return Unit.INSTANCE;
    }

    public MapStationAction(
            final BikeStationsFragment fragment
    ) {
        super(1);
        this.fragment = fragment;
    }
}
