/*
 * Puts the app's files where a returning user has them, so that a test starts past first-run
 * setup. launch() adds BootstrapActivity's start on top of installTimetable().
 */
package hu.torsalor.menetrend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import org.robolectric.Robolectric;

import hu.torsalor.menetrend.gui.BootstrapActivity;
import vegasengine.MainDbBuilder;

/** A user who installed the region's timetable before: how the tests and the start command begin. */
public final class ReturningUser {

    private ReturningUser() {
    }

    /**
     * The data set's main.db (stubs/data/transit) where the app kept it before regions had folders:
     * the repository moves it into the current region's folder on its first start.
     */
    public static void installTimetable() throws Exception {
        // Writes into the root of the files dir under BootstrapActivity.MAIN_DATABASE; it has to
        // run before BootstrapActivity is built.
        MainDbBuilder.build(new File("stubs/data/transit"), new File(App.getInstance().getFilesDir(), BootstrapActivity.MAIN_DATABASE));
    }

    /** Installs the timetable, runs the launcher and returns the intent it starts the main screen with. */
    public static Intent launch() throws Exception {
        installTimetable();
        BootstrapActivity bootstrap = Robolectric.buildActivity(BootstrapActivity.class).setup().get();
        // Null when the launcher started no activity.
        return shadowOf(bootstrap).getNextStartedActivity();
    }
}
