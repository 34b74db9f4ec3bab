/*
 * Callback receiving the newly selected item when a filter changes.
 */
package app.ui.callbacks;

import app.favorites2.SelectedItem;

public interface FilterListener {
    void onFilterChanged(SelectedItem selectedItem);
}
