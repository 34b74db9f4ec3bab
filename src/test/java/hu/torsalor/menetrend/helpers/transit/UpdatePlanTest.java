/*
 * Builds an older timetable database from the stub transit data, fetches the update index from the
 * local server and checks which packages estimateUpdatePlan returns. One test installs Szeged
 * through UpdateService with a forced download and polls until the installed version changes;
 * after that, the plan for Szeged is empty. The other test stops the server, checks that a failed
 * index download leaves the package record and plan untouched, and starts the server again. Both
 * tests use the process-wide ContentManager.INSTANCE, which is why installTimetableOfVersion
 * resets its repository after writing the database.
 */
package hu.torsalor.menetrend.helpers.transit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.packages.PackageInfo2;
import app.packages.PackageSelector;
import app.packages.UpdatePlan;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.gui.BootstrapActivity;
import hu.torsalor.menetrend.updates.UpdateService;
import localserver.LocalServer;
import vegasengine.MainDbBuilder;

/**
 * The update plan against the local server's data set (feed version 2026.12): a package the device
 * lacks or holds in an older version is planned (Szeged's, and Budapest's from its own data set), one installed in the server's version is not, and
 * an unreachable server changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePlanTest {

    /**
     * The plan's task keys are compared with these selectors by equality, so each one pairs a
     * region with the main database path in the same way findPackage is queried.
     */
    private static final PackageSelector SZEGED = new PackageSelector("szeged", ContentManager.MAIN_DB_PATH);
    private static final PackageSelector BUDAPEST = new PackageSelector("budapest", ContentManager.MAIN_DB_PATH);

    @Test
    public void anOlderTimetableIsPlannedAndOnceInstalledNoLonger() throws Exception {
        LocalServer.start();
        installTimetableOfVersion("2026.11");
        ContentManager cm = ContentManager.INSTANCE;
        // The feed version "2026.11" reads back as the content version 202611.
        assertEquals(202611, cm.findPackage("szeged", ContentManager.MAIN_DB_PATH).installedVersion.getContentVersion());

        cm.downloadUpdateIndex();
        // The assertions below expect the plan's tasks in the same order as these selectors,
        // Szeged first and Budapest second.
        UpdatePlan plan = cm.estimateUpdatePlan(Arrays.asList(SZEGED, BUDAPEST));
        // Szeged has a newer package on the server, and Budapest, which the device lacks, has one.
        assertEquals(2, plan.tasks.size());
        assertEquals(SZEGED, plan.tasks.get(0).packageKey);
        assertEquals(BUDAPEST, plan.tasks.get(1).packageKey);
        assertEquals(202612, cm.findPackage("szeged", ContentManager.MAIN_DB_PATH).latestVersion.getContentVersion());
        assertEquals(202612, cm.findPackage("budapest", ContentManager.MAIN_DB_PATH).latestVersion.getContentVersion());
        assertTrue(cm.isUpdatesAvailable());

        // The user installs it from the updates screen (UpdateService, forced download).
        Intent install = new Intent(App.getInstance(), UpdateService.class)
                .putExtra("manual", true).putExtra("force_download", true)
                .putParcelableArrayListExtra("packages_to_update", new ArrayList<>(List.of(SZEGED)));
        // startCommand with start id 1 starts the install; it finishes asynchronously, so the loop
        // below waits for it.
        Robolectric.buildService(UpdateService.class, install).create().startCommand(0, 1);
        // Polls up to 200 times, 50 ms apart (about 10 seconds), idling the main looper each time
        // so posted callbacks run; if the version never reaches 202612, the assertion after the
        // loop fails.
        for (int i = 0; i < 200 && cm.findPackage("szeged", ContentManager.MAIN_DB_PATH).installedVersion.getContentVersion() != 202612; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        PackageInfo2 szeged = cm.findPackage("szeged", ContentManager.MAIN_DB_PATH);
        assertEquals(202612, szeged.installedVersion.getContentVersion());

        // Asked again, the server has nothing newer than what is installed.
        cm.downloadUpdateIndex();
        assertTrue(cm.estimateUpdatePlan(List.of(SZEGED)).tasks.isEmpty());
        assertFalse(cm.isUpdatesAvailable());
    }

    @Test
    public void anUnreachableServerLeavesThePackagesAsTheyWere() throws Exception {
        LocalServer.start();
        installTimetableOfVersion("2026.11");
        ContentManager cm = ContentManager.INSTANCE;
        cm.downloadUpdateIndex();
        PackageInfo2 before = cm.findPackage("szeged", ContentManager.MAIN_DB_PATH);

        // Stopping the server makes the next index download fail; the record read just above is
        // the baseline it is compared with.
        LocalServer.stop();
        try {
            cm.downloadUpdateIndex();
            fail("the index came from a stopped server");
        } catch (Exception expected) {
            // what UpdateService reports as a failed check
            assertTrue(String.valueOf(expected), expected instanceof IOException);
        } finally {
            // Restarting in finally keeps the server up for later tests in this process, even when
            // the assertion inside the catch fails.
            LocalServer.start();
        }
        // An equal record shows the failed download left the package as the earlier successful
        // index described it.
        assertEquals(before, cm.findPackage("szeged", ContentManager.MAIN_DB_PATH));
        // One Szeged task remains, so the latest version learned from the earlier index is still
        // known after the failure.
        assertEquals(1, cm.estimateUpdatePlan(List.of(SZEGED)).tasks.size());
    }

    /** A returning user's timetable, where the app kept it before regions had folders, built from the data set with another feed version. */
    private static void installTimetableOfVersion(String version) throws Exception {
        // The stub files are copied to a temporary folder so the data set in stubs is never
        // edited.
        File data = Files.createTempDirectory("transit").toFile();
        for (File f : new File("stubs/data/transit").listFiles()) {
            Files.copy(f.toPath(), new File(data, f.getName()).toPath());
        }
        File feed = new File(data, "feed.txt");
        String text = Files.readString(feed.toPath());
        // The current feed version is read from the unedited stubs and replaced only where it
        // stands between commas, so ",2026.12," becomes ",2026.11," and no other field changes.
        Files.writeString(feed.toPath(), text.replace("," + MainDbBuilder.feed(new File("stubs/data/transit")).get("version") + ",", "," + version + ","));
        // The built database goes to the app's main database name inside its files directory.
        MainDbBuilder.build(data, new File(App.getInstance().getFilesDir(), BootstrapActivity.MAIN_DATABASE));
        // The repository takes it over as on the app's first start (another test may have run
        // in this process before).
        ContentManager.INSTANCE.resetRepository();
    }
}
