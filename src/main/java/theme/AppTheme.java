/*
 * Immutable value types that describe how a screen is coloured. An AppTheme pairs a light and a
 * dark Style, and each Style bundles a background, a status bar, a navigation bar and a toolbar
 * that may be null. Each type compares all its fields in equals, hashes them with a multiply-by-31
 * chain and prints them in toString. Two themes built from equal values therefore behave as the
 * same key in hash-based collections.
 */
package theme;

import kotlin.jvm.internal.Intrinsics;

/**
 * hashCode calls hashCode on both styles, so it needs them non-null, while equals compares them
 * with Intrinsics.areEqual, which accepts null.
 */
public final class AppTheme {

    /**
     * ThemeApplier fills this with the Style built on the dark background resource, and lightStyle
     * with the one built on the light background.
     */
    public final Style darkStyle;
    public final Style lightStyle;

    public AppTheme(Style lightStyle, Style darkStyle) {
        this.lightStyle = lightStyle;
        this.darkStyle = darkStyle;
    }

    /**
     * Returns true on identity and false for null or any non-AppTheme; otherwise it compares the
     * light styles first, then the dark ones.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof AppTheme)) {
            return false;
        }

        AppTheme otherTheme = (AppTheme) other;
        if (!Intrinsics.areEqual(lightStyle, otherTheme.lightStyle)) {
            return false;
        }

        if (!Intrinsics.areEqual(darkStyle, otherTheme.darkStyle)) {
            return false;
        }

        return true;
    }

    public final int hashCode() {
        int result = lightStyle.hashCode();
        // Example: a light hash of 2 and a dark hash of 5 give 2 * 31 + 5 = 67, while swapping the
        // styles gives 157, so the order of the styles matters.
        return darkStyle.hashCode() + result * 31;
    }

    public final String toString() {
        // Produces text like AppTheme(lightStyle=Style(...), darkStyle=Style(...)), nesting each
        // style's own toString.
        StringBuilder builder = new StringBuilder("AppTheme(lightStyle=");
        builder.append(lightStyle);
        builder.append(", darkStyle=");
        builder.append(darkStyle);
        builder.append(')');
        return builder.toString();
    }

    /**
     * One appearance variant. Its four parts are compared, hashed and printed in the fixed order
     * background, status bar, navigation bar, toolbar.
     */
    public final static class Style {

        public final Background background;
        public final NavigationBar navigationBar;
        public final StatusBar statusBar;
        /**
         * May be null: hashCode maps a null toolbar to 0, and equals treats two null toolbars as
         * equal.
         */
        public final Toolbar2 toolbar;

        public Style(Background background, StatusBar statusBar, NavigationBar navigationBar, Toolbar2 toolbar) {
            this.background = background;
            this.statusBar = statusBar;
            this.navigationBar = navigationBar;
            this.toolbar = toolbar;
        }

        /**
         * Each part's own equals decides the result, so, for example, two styles that differ only
         * in the toolbar's drawAccent flag are unequal.
         */
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof Style)) {
                return false;
            }

            Style otherStyle = (Style) other;
            if (!Intrinsics.areEqual(background, otherStyle.background)) {
                return false;
            }

            if (!Intrinsics.areEqual(statusBar, otherStyle.statusBar)) {
                return false;
            }

            if (!Intrinsics.areEqual(navigationBar, otherStyle.navigationBar)) {
                return false;
            }

            if (!Intrinsics.areEqual(toolbar, otherStyle.toolbar)) {
                return false;
            }

            return true;
        }

        public final int hashCode() {
            // Uses background.color directly, which is what Background.hashCode returns, so the
            // result matches hashing the Background object. Example with colour 1, status hash 2,
            // navigation hash 3 and a null toolbar: ((1*31+2)*31+3)*31+0 = 31806. Larger values
            // overflow and wrap, which still gives the same result each time.
            int result = background.color * 31;
            int withStatusBar = (statusBar.hashCode() + result) * 31;
            int withNavigationBar = (navigationBar.hashCode() + withStatusBar) * 31;
            Toolbar2 toolbar = this.toolbar;
            return withNavigationBar + (toolbar == null ? 0 : toolbar.hashCode());
        }

        public final String toString() {
            StringBuilder builder = new StringBuilder("Style(background=");
            builder.append(background);
            builder.append(", statusBar=");
            builder.append(statusBar);
            builder.append(", navigationBar=");
            builder.append(navigationBar);
            builder.append(", toolbar=");
            builder.append(toolbar);
            builder.append(')');
            return builder.toString();
        }

        /**
         * Holds a single colour int; its hash is the colour itself, which lets Style.hashCode read
         * the field directly.
         */
        public final static class Background {

            public final int color;

            public Background(int color) {
                this.color = color;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Background)) {
                    return false;
                }

                Background background = (Background) other;
                return color == background.color;
            }

            public final int hashCode() {
                return color;
            }

            public final String toString() {
                StringBuilder builder = new StringBuilder("Background(color=");
                builder.append(color);
                builder.append(')');
                return builder.toString();
            }
        }

        public final static class NavigationBar {

            /**
             * ThemeApplier sets overlayColor to a fixed value, puts the caller's colour in
             * scrimColor and sets darkSystemIcons to false.
             */
            public final boolean darkSystemIcons;
            public final int overlayColor;
            public final int scrimColor;

            public NavigationBar(int overlayColor, int scrimColor, boolean darkSystemIcons) {
                this.overlayColor = overlayColor;
                this.scrimColor = scrimColor;
                this.darkSystemIcons = darkSystemIcons;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof NavigationBar)) {
                    return false;
                }

                NavigationBar navigationBar = (NavigationBar) other;
                if (overlayColor != navigationBar.overlayColor) {
                    return false;
                }

                if (scrimColor != navigationBar.scrimColor) {
                    return false;
                }

                if (darkSystemIcons != navigationBar.darkSystemIcons) {
                    return false;
                }

                return true;
            }

            public final int hashCode() {
                // Example: overlay 1, scrim 2 and dark icons true give (1*31+2)*31+1 = 1024.
                int result = ((overlayColor * 31) + scrimColor) * 31;
                int darkIcons = darkSystemIcons ? 1 : 0;
                return result + darkIcons;
            }

            public final String toString() {
                StringBuilder builder = new StringBuilder("NavigationBar(overlayColor=");
                builder.append(overlayColor);
                builder.append(", scrimColor=");
                builder.append(scrimColor);
                builder.append(", darkSystemIcons=");
                builder.append(darkSystemIcons);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Has the same fields and the same equals, hashCode and toString shape as NavigationBar,
         * but the instanceof check means a StatusBar never equals a NavigationBar with the same
         * values.
         */
        public final static class StatusBar {

            public final boolean darkSystemIcons;
            public final int overlayColor;
            public final int scrimColor;

            public StatusBar(int overlayColor, int scrimColor, boolean darkSystemIcons) {
                this.overlayColor = overlayColor;
                this.scrimColor = scrimColor;
                this.darkSystemIcons = darkSystemIcons;
            }

            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof StatusBar)) {
                    return false;
                }

                StatusBar statusBar = (StatusBar) other;
                if (overlayColor != statusBar.overlayColor) {
                    return false;
                }

                if (scrimColor != statusBar.scrimColor) {
                    return false;
                }

                if (darkSystemIcons != statusBar.darkSystemIcons) {
                    return false;
                }

                return true;
            }

            public final int hashCode() {
                int result = ((overlayColor * 31) + scrimColor) * 31;
                int darkIcons = darkSystemIcons ? 1 : 0;
                return result + darkIcons;
            }

            public final String toString() {
                StringBuilder builder = new StringBuilder("StatusBar(overlayColor=");
                builder.append(overlayColor);
                builder.append(", scrimColor=");
                builder.append(scrimColor);
                builder.append(", darkSystemIcons=");
                builder.append(darkSystemIcons);
                builder.append(')');
                return builder.toString();
            }
        }

        /**
         * Toolbar text and colours. The title must be non-null for hashCode, while subTitle may be
         * null and then contributes 0 to the hash.
         */
        public final static class Toolbar2 {

            public final int color;
            public final boolean drawAccent;
            public final int textColor;
            public final CharSequence subTitle;
            public final CharSequence title;

            public Toolbar2(CharSequence title, CharSequence subTitle, int color, int textColor, boolean drawAccent) {
                this.title = title;
                this.subTitle = subTitle;
                this.color = color;
                this.textColor = textColor;
                this.drawAccent = drawAccent;
            }

            /**
             * The CharSequence fields are compared with their own equals through
             * Intrinsics.areEqual: content equality for String titles, and whatever equals the
             * other CharSequence types define.
             */
            public final boolean equals(Object other) {
                if (this == other) {
                    return true;
                }

                if (!(other instanceof Toolbar2)) {
                    return false;
                }

                Toolbar2 toolbar = (Toolbar2) other;
                if (!Intrinsics.areEqual(title, toolbar.title)) {
                    return false;
                }

                if (!Intrinsics.areEqual(subTitle, toolbar.subTitle)) {
                    return false;
                }

                if (color != toolbar.color) {
                    return false;
                }

                if (textColor != toolbar.textColor) {
                    return false;
                }

                if (drawAccent != toolbar.drawAccent) {
                    return false;
                }

                return true;
            }

            public final int hashCode() {
                int result = title.hashCode() * 31;
                CharSequence subTitle = this.subTitle;
                // Folds in subTitle, color and textColor, each followed by a multiply by 31, then
                // adds 1 or 0 for drawAccent.
                result = (((result + (subTitle == null ? 0 : subTitle.hashCode())) * 31 + color) * 31 + textColor) * 31;
                int accent = drawAccent ? 1 : 0;
                return result + accent;
            }

            public final String toString() {
                // The printed label is "Toolbar(", not the class name.
                StringBuilder builder = new StringBuilder("Toolbar(title=");
                builder.append(title);
                builder.append(", subTitle=");
                builder.append(subTitle);
                builder.append(", color=");
                builder.append(color);
                builder.append(", textColor=");
                builder.append(textColor);
                builder.append(", drawAccent=");
                builder.append(drawAccent);
                builder.append(')');
                return builder.toString();
            }
        }
    }
}
