/*
 * A static helper that passes an activity's outgoing state bundle to StateSaver, which writes the
 * activity's @State fields into it.
 */
package state;

import android.app.Activity;
import android.os.Bundle;

import com.evernote.android.state.StateSaver;

/**
 * Saving a screen's state the way the app's screens do it.
 */
public final class StateUtils {

    /**
     * Saves the activity's {@code @State} fields into the outgoing state bundle.
     */
    public static void saveArguments(Bundle outState, Activity activity) {
        StateSaver.saveInstanceState(activity, outState);
    }
}
