/*
 * One callback takes every clickable row kind as the general MainMenuItem.
 */
package draweractions;

import app.drawer.MainMenuItem;

/**
 * Receives clicks on the drawer's primary, secondary and region chooser rows.
 */
public interface ItemListener {
    void onItemClicked(MainMenuItem item);
}
