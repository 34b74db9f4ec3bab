/*
 * No-op HelpListener for callers that want none of the overlay callbacks.
 */
package app.highlight;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public class EmptyHelpListener implements HelpListener {
    @Override
    public void onItemClicked(int id) {

    }

    @Override
    public void onOverlayClosed(boolean byUser) {

    }

    @Override
    public void onViewInflated(View view) {

    }

    @Override
    public void onViewLaidOut(View view) {
        // Throws when given a null view, unlike the other callbacks here.
        Intrinsics.checkNotNullParameter(view, "root");
    }
}
