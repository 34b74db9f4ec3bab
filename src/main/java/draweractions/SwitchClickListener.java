/*
 * Passed to SwitchDelegate; checked is the switch's new state, and item is the bound row.
 */
package draweractions;

import app.drawer.MainMenuItem;

/**
 * Receives the new state of a drawer switch row after the user flips it.
 */
public interface SwitchClickListener {
    void onSwitchClicked(MainMenuItem.Switch item, boolean checked);
}
