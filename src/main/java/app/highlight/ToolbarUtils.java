/*
 * Finds the on-screen view of a toolbar action item by menu id, searching each ActionMenuView
 * among the toolbar's direct children and returning the first ActionMenuItemView whose item has
 * that id.
 */
package app.highlight;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolbarUtils {

	public static ActionMenuItemView findMenuItemView(Toolbar toolbar, int id) {
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			View view = toolbar.getChildAt(i);
			if (view instanceof ActionMenuView) {
				ActionMenuView menu = (ActionMenuView) view;
				for (int j = 0; j < menu.getChildCount(); j++) {
					View item = menu.getChildAt(j);
					if (item instanceof ActionMenuItemView) {
						ActionMenuItemView viewItem = ((ActionMenuItemView) item);
						MenuItemImpl menuItem = viewItem.getItemData();
						if (menuItem != null && menuItem.getItemId() == id) {
							return viewItem;
						}
					}
				}
			}
		}
		// Null when no action view among those children carries the id.
		return null;
	}

}
