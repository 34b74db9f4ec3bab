/*
 * Builds AppTheme values and hands each to the host MainActivity's applyTheme. Each apply method
 * pairs a light Style with a dark Style and chooses the bar and toolbar colours for each variant.
 * The helper methods supply the background colours from resources and bar styles with a fixed
 * overlay. The activity is resolved once in the constructor, so the fragment must be attached to a
 * MainActivity when this object is created.
 */
package theme;

import androidx.fragment.app.Fragment;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;

import app.ui.util.ColorUtils;

import androidx.core.content.ContextCompat;

import theme.AppTheme.Style;
import theme.AppTheme.Style.Toolbar2;

public final class ThemeApplier {

    public final MainActivity activity;

    public ThemeApplier(Fragment fragment) {
        // requireActivity throws if the fragment is not attached, and the cast throws if the host
        // is a different activity type.
        MainActivity activity = (MainActivity) fragment.requireActivity();
        this.activity = activity;
    }

    public final void applyTitleTheme(CharSequence title) {
        applyDefaultTheme(title, null);
    }

    /**
     * The light variant uses the palette colour nearest to the given colour for its bars and
     * toolbar. The dark variant keeps the fixed dark bar colour but gives its toolbar a darkened
     * form of the given colour with drawAccent set.
     */
    public final void applyTheme(CharSequence title, CharSequence subTitle, int color) {
        int nearestColor = ColorUtils.nearestPaletteColor(color);
        int darkenedColor = ColorUtils.darken(color);
        int darkThemeColor = -14606047;
        int uniqueId = -1;

        boolean hasActionText = false;
        boolean hasToolbar = true;

        // uniqueId is passed as textColor for both toolbars, and hasActionText and hasToolbar
        // become their drawAccent flags.
        AppTheme theme = new AppTheme(new Style(lightBackground(),
                statusBarStyle(nearestColor), navigationBarStyle(nearestColor),
                new Toolbar2(title, null, nearestColor, uniqueId, hasActionText)),
                new Style(darkBackground(),
                statusBarStyle(darkThemeColor), navigationBarStyle(darkThemeColor),
                new Toolbar2(title, null, darkenedColor, uniqueId, hasToolbar)));

        activity.applyTheme(theme);
    }

    public final void applyDefaultTheme(CharSequence title, CharSequence subTitle) {
        int darkThemeColor = -14606047;

        int uniqueId = -1;
        boolean hasToolbar = false;

        // Light bars and toolbar use the primary colour from resources, the dark variant uses the
        // fixed dark colour throughout, and neither toolbar draws the accent.
        int primaryColor = ContextCompat.getColor(activity, R.color.flavorColorPrimary);
        AppTheme theme = new AppTheme(new Style(lightBackground(),
                statusBarStyle(primaryColor), navigationBarStyle(primaryColor),
                new Toolbar2(title, subTitle, primaryColor, uniqueId, hasToolbar)),
                new Style(darkBackground(),
                statusBarStyle(darkThemeColor), navigationBarStyle(darkThemeColor),
                new Toolbar2(title, subTitle, darkThemeColor, uniqueId, hasToolbar)));

        activity.applyTheme(theme);
    }

    public final void applyDimmedTheme(CharSequence title, CharSequence subTitle) {
        int uniqueName = -1;
        // The same constant fills the bars and toolbars of both variants, so only the backgrounds
        // differ between light and dark.
        int darkThemeColor = -2139062144;

        boolean hasToolbar = false;

        AppTheme theme = new AppTheme(new Style(lightBackground(),
                statusBarStyle(darkThemeColor), navigationBarStyle(darkThemeColor),
                new Toolbar2(title, subTitle, darkThemeColor, uniqueName, hasToolbar)),
                new Style(darkBackground(),
                statusBarStyle(darkThemeColor), navigationBarStyle(darkThemeColor),
                new Toolbar2(title, subTitle, darkThemeColor, uniqueName, hasToolbar)));

        activity.applyTheme(theme);
    }

    public final Style.Background darkBackground() {
        int color = ContextCompat.getColor(activity, R.color.mainBackgroundColorDark);
        return new Style.Background(color);
    }

    public final Style.Background lightBackground() {
        int color = ContextCompat.getColor(activity, R.color.mainBackgroundColorLight);
        return new Style.Background(color);
    }

    public final Style.NavigationBar navigationBarStyle(int color) {
        // The caller's colour becomes the scrim under a fixed overlay value, with darkSystemIcons
        // false.
        return new Style.NavigationBar(855638016, color, false);
    }

    public final Style.StatusBar statusBarStyle(int color) {
        return new Style.StatusBar(855638016, color, false);
    }
}
