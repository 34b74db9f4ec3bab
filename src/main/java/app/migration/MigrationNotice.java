package app.migration;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.config.ConfigStore;
import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

/**
 * When MainActivity shows the migration screen in its overlay container: when the data
 * configuration gives the current region to the new app (its "app" entry names the new app's
 * package instead of this one). PostponeAction hides it until the region is loaded again.
 */
public final class MigrationNotice {

    private MigrationNotice() {
    }

    public static boolean isDue(String regionId) {
        for (Region region : ConfigStore.INSTANCE.getDataConfig().regions) {
            if (region.regionId.equals(regionId)) {
                return region.app != null
                        && PlannerSearch.NEW_APP_PACKAGE.equals(region.app.packageName)
                        && !region.app.packageName.equals(App.getInstance().getPackageName());
            }
        }
        return false;
    }

    /** Shows the migration screen over the main screen when it is due for the region, else hides it. */
    public static void update(MainActivity activity, String regionId) {
        View container = activity.findViewById(R.id.main_fragment_overlay_container);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        Fragment shown = fragmentManager.findFragmentById(R.id.main_fragment_overlay_container);
        if (isDue(regionId)) {
            if (!(shown instanceof MigrationFragment)) {
                fragmentManager.beginTransaction()
                        .replace(R.id.main_fragment_overlay_container, new MigrationFragment())
                        .commitNow();
            }
            container.setVisibility(View.VISIBLE);
        } else if (shown instanceof MigrationFragment) {
            fragmentManager.beginTransaction().remove(shown).commitNow();
            container.setVisibility(View.GONE);
        }
    }
}
