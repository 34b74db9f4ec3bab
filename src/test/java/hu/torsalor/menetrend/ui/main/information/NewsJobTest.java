/*
 * Opens news and information from the drawer and checks its tabs, the news list's order and
 * contents, and the page an item opens. After starting the local server, the test selects the News
 * tab, finds the NewsListFragment among the central fragment's child fragments, and waits until
 * the feed's rows are bound before reading them. Clicking a row is expected to start an
 * ACTION_VIEW activity for that item's page on the local server.
 */
package hu.torsalor.menetrend.ui.main.information;

import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.waitFor;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.texts;
import static hu.torsalor.menetrend.ui.main.stops.StopsJobTest.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.ReturningUser;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.information.rss.NewsListFragment;
import localserver.LocalServer;

/**
 * From the drawer's news and information, the news tab lists the items of the local server's feed,
 * newest first, and an item opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @Test
    public void newsTabListsTheFeedsItems() throws Exception {
        LocalServer.start();
        Intent next = ReturningUser.launch();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        main.mainDrawer.onItemClicked(new MainMenuItem.Primary("news_and_information", R.drawable.ic_drawer_news_mtrl_alpha, R.string.news_and_information, null));
        // 300 ms of looper time lets the drawer's fragment transaction commit before
        // currentFragment is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(main.currentFragment instanceof NewsCentralFragment);
        NewsCentralFragment central = (NewsCentralFragment) main.currentFragment;

        // The configuration enables all four tabs, in their fixed order.
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < central.tabLayout.getTabCount(); i++) tabs.add(String.valueOf(central.tabLayout.getTabAt(i).getText()));
        assertEquals(List.of("Service alerts", "News", "Information", "Pages"), tabs);

        // Index 1 is News in the tab order asserted above.
        central.tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        NewsListFragment news = null;
        // The list fragment is found by type among the child fragments, not by tag or position.
        for (androidx.fragment.app.Fragment child : central.getChildFragmentManager().getFragments()) {
            if (child instanceof NewsListFragment) news = (NewsListFragment) child;
        }
        // Copied to a local that is never reassigned, because the lambda below cannot capture
        // news, which the loop reassigns.
        NewsListFragment list = news;
        waitFor(list.recyclerView, () -> texts(list.recyclerView).contains("Track works on tram 1"));

        // The feed holds the news rows of stubs/data/transit/news.txt, not its page-only row.
        List<String> shown = texts(list.recyclerView);
        int winter = shown.indexOf("Winter holiday timetable");
        int works = shown.indexOf("Track works on tram 1");
        int names = shown.indexOf("New stop names at Széchenyi tér");
        // indexOf returns −1 for a missing title, so 0 <= winter also checks presence. The three
        // titles must appear newest first.
        assertTrue(shown.toString(), 0 <= winter && winter < works && works < names);
        assertTrue(shown.toString(), !shown.contains("Tickets and passes"));
        // The summary line is shown as its own text among the rows, next to its title.
        assertTrue(shown.toString(), shown.contains("The two stops of Széchenyi tér are now marked N and S on the signs."));

        // An item opens its page on the server.
        row(list.recyclerView, "Winter holiday timetable").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The expected base comes from the local.server system property, falling back to the
        // default written here.
        assertEquals(System.getProperty("local.server", "http://127.0.0.1:8765") + "/info/szeged/winter-timetable", opened.getDataString());
    }
}
