/*
 * Models the drawer's rows as a closed family of MainMenuItem subclasses, each carrying only what
 * its row needs. Logo and Separator use fixed ids, and every other kind takes its id from the
 * caller. Primary, Secondary and Switch hold title as an int, while RegionChooser and Icon hold a
 * String. Primary.endIcon and Switch.checked are the only fields that can change after
 * construction.
 */
package app.drawer;

import android.graphics.drawable.Drawable;

import hu.torsalor.menetrend.ui.main.Screen;

import java.util.List;

/**
 * One row of the navigation drawer; the id names the action that a click on the row runs.
 */
public abstract class MainMenuItem {
    public final String id;

    public MainMenuItem(String id) {
        this.id = id;
    }

    /**
     * Carries no data beyond its fixed id "logo".
     */
    public static final class Logo extends MainMenuItem {
        public Logo() {
            super("logo");
        }
    }

    /**
     * Carries no data beyond its fixed id "separator".
     */
    public static final class Separator extends MainMenuItem {
        public Separator() {
            super("separator");
        }
    }

    /**
     * The row that opens the region chooser; title is the current region's name.
     */
    public static final class RegionChooser extends MainMenuItem {
        public final String title;

        public RegionChooser(String id, String title) {
            super(id);
            this.title = title;
        }
    }

    /**
     * A top-level row: an icon, a title and an optional badge drawn at its end.
     */
    public static final class Primary extends MainMenuItem {
        public final int iconRes;
        /**
         * An int title here, unlike the String titles of RegionChooser and Icon.
         */
        public final int title;
        /**
         * Not final, unlike Secondary's, so the badge of an existing row can be set or replaced
         * without rebuilding the item.
         */
        public Drawable endIcon;

        public Primary(String id, int iconRes, int title, Drawable endIcon) {
            super(id);
            this.iconRes = iconRes;
            this.title = title;
            this.endIcon = endIcon;
        }
    }

    /**
     * An indented row under a primary row; iconRes 0 means no icon.
     */
    public static final class Secondary extends MainMenuItem {
        public final int iconRes;
        public final int title;
        public final Drawable endIcon;

        public Secondary(String id, int iconRes, int title, Drawable endIcon) {
            super(id);
            this.iconRes = iconRes;
            this.title = title;
            this.endIcon = endIcon;
        }
    }

    /**
     * A row with an on/off switch; checked follows the switch as the user flips it.
     */
    public abstract static class Switch extends MainMenuItem {
        public final int iconRes;
        public final int title;
        /**
         * Not final, so the item can follow a flip of the switch without being rebuilt.
         */
        public boolean checked;

        public Switch(String id, int iconRes, int title, boolean checked) {
            super(id);
            this.iconRes = iconRes;
            this.title = title;
            this.checked = checked;
        }

        /**
         * The offline mode switch: checked while realtime data is off.
         */
        public static final class Offline extends Switch {
            /**
             * The one concrete Switch; it adds no fields, so its type alone sets it apart.
             */
            public Offline(String id, int iconRes, int title, boolean checked) {
                super(id, iconRes, title, checked);
            }
        }
    }

    /**
     * A small icon that opens a screen, shown in a row of icons.
     */
    public static final class Icon extends MainMenuItem {
        public final Drawable icon;
        public final String title;
        /**
         * The screen that a click on this icon opens.
         */
        public final Screen screen;

        public Icon(String id, Drawable icon, String title, Screen screen) {
            super(id);
            this.icon = icon;
            this.title = title;
            this.screen = screen;
        }
    }

    /**
     * A row of icons, one per route category.
     */
    public static final class RouteIcons extends MainMenuItem {
        public final List<Icon> icons;

        public RouteIcons(String id, List<Icon> icons) {
            super(id);
            // Stores the caller's list itself, so later changes to that list show up in the row.
            this.icons = icons;
        }
    }
}
