/*
 * Passed to RouteIconsDelegate, whose icons report taps with their own MainMenuItem.Icon.
 */
package draweractions;

import app.drawer.MainMenuItem;

/**
 * Receives clicks on the drawer's icons.
 */
public interface IconClickListener {
    void onIconClicked(MainMenuItem.Icon item);
}
