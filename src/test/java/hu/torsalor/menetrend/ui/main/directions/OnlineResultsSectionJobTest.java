package hu.torsalor.menetrend.ui.main.directions;

import static hu.torsalor.menetrend.ui.main.directions.OnlinePlannerJobTest.choose;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.layout;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.texts;
import static hu.torsalor.menetrend.ui.places.PlaceSearchJobTest.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import app.planner.online.OnlineResultsPresenter;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.directions.detail.PathFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;

/**
 * Online, the planner's paths come through its online source and presenter: the list shows the
 * "Online results" header over the local server's itineraries, and the first opens with its legs.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineResultsSectionJobTest {

    @Test
    public void onlineResultsShowUnderTheirHeaderAndOpen() throws Exception {
        localserver.LocalServer.start();
        ShadowGeocoder.setIsPresent(false);
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("directions", 0, R.string.dashboard_planner, null));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        RoutePlannerFragment planner = (RoutePlannerFragment) main.currentFragment;
        assertTrue(planner.presenter instanceof OnlineResultsPresenter);

        choose(main, planner, R.id.planner_source_view, "mora", "Móra Ferenc Múzeum");
        choose(main, planner, R.id.planner_destination_view, "uszoda", "Tarjáni uszoda");
        planner.requireView().findViewById(R.id.planner_plan_button).performClick();
        waitFor(planner.recyclerView, () -> planner.presenter.pathInfos.size() > 0
                && planner.plannerState.searchState == RoutePlannerState.SearchState.FINISHED);

        layout(planner.recyclerView);
        List<String> shown = texts(planner.recyclerView);
        assertEquals(shown.toString(), main.getString(R.string.planner_results_online), shown.get(0));
        // Under the header, the server's first itinerary: its steps, and a tap opens its legs.
        TextView steps = planner.recyclerView.getChildAt(1).findViewById(R.id.stepsView);
        assertTrue(shown.toString(), steps.getText().length() > 0);
        planner.recyclerView.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.currentFragment instanceof PathFragment);
        layout(main.currentFragment.requireView());
        List<String> legs = texts(main.currentFragment.requireView());
        assertTrue(legs.toString(), legs.contains("Móra Ferenc Múzeum") && legs.contains("Tarjáni uszoda"));
    }
}
