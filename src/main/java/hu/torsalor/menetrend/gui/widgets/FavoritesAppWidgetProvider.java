/*
 * Subclasses WidgetProvider without adding or overriding anything, inheriting all of its behavior.
 */
package hu.torsalor.menetrend.gui.widgets;

import ui.WidgetProvider;

public final class FavoritesAppWidgetProvider extends WidgetProvider {
}
