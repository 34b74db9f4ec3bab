/*
 * A task run against a posted view: it finds the fragment that owns the view and, for kind 1 on a
 * stops list, sends that list's handler a reload message whose arg1 chooses the progress view.
 */
package tasks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment;
import views.ViewUtils;

/**
 * Work posted to a list's view, run for the fragment that shows it. Kind 1: the stops list loads
 * its stops again; after a location change without the progress view, otherwise with it.
 */
public final class ReloadTask implements ViewUtils.ViewTask {
    public final boolean viaLocationUpdate;
    public final int kind;

    public ReloadTask(boolean viaLocationUpdate, int kind) {
        this.viaLocationUpdate = viaLocationUpdate;
        this.kind = kind;
    }

    @Override
    public void run(View view) {
        // Other kinds, and views detached from the window, return at once, so nothing is sent.
        if (kind != 1 || !view.isAttachedToWindow()) {
            return;
        }
        Fragment fragment = FragmentManager.findFragment(view);
        // A view hosted by any other type of fragment is ignored.
        if (fragment instanceof StopsListFragment) {
            StopsListFragment stops = (StopsListFragment) fragment;
            // What 1 is to StopsUpdateHandler: MSG_RELOAD_STOPS; its arg1 1 shows the progress view.
            stops.updaterHandler.sendMessage(stops.updaterHandler.obtainMessage(1, viaLocationUpdate ? 0 : 1, 0));
        }
    }
}
