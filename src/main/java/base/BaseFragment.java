/*
 * Declares the hooks the main activity calls on its current screen. Each default either does
 * nothing or answers false, so a subclass overrides only what it uses. The activity can treat
 * every screen alike without checking which kind it holds.
 */
package base;

import androidx.fragment.app.Fragment;

import theme.ContentInsets;

/**
 * The screens shown in the main activity. The activity forwards to the current one the back
 * press, the insets of the system bars, a change of the realtime setting and a request for help;
 * each does nothing here until a screen overrides it.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Returns true when the screen consumed the back press; false lets the caller handle it.
     */
    public boolean handleBackPressed() {
        // The default reports the press as not consumed, so the activity goes on with its own back
        // handling.
        return false;
    }

    /**
     * Called with the padding the system bars take, whenever it changes; screens drawing under
     * the bars (maps) pad their content by it.
     */
    public void onInsetsChanged(ContentInsets contentInsets) {
    }

    /**
     * Called after the drawer's offline switch changed the realtime data setting.
     */
    public void onRealtimeSettingChanged() {
    }

    /**
     * Shows the screen's help overlay, if it has one.
     */
    public void showHelpOverlay() {
    }

    /**
     * Whether the main activity shows its navigation for this screen.
     */
    public boolean shouldShowNavigation() {
        // The default hides the activity's navigation, and screens that want it return true.
        return false;
    }
}
