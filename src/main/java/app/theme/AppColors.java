/*
 * Holds one theme's colours as public final fields that only the constructor sets, so a set never
 * changes once built. Each app colour is the packed long of a Compose Color. Kotlin code rebuilds
 * the Color from it with toULong in AppComposeColors. The Material Colors object is kept whole
 * next to these longs, so one AppColors carries both palettes of a theme together. AppTheme can
 * then hand out a single object for the chosen theme.
 */
package app.theme;

import androidx.compose.material.Colors;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The app's colours for one theme: the Material colours plus the app's own, each a Compose Color
 * in its packed long form. AppTheme holds one set for each theme and provides the chosen one.
 */
public final class AppColors {
    /**
     * The Material palette of the same theme. AppComposeColors takes onPrimary from it for
     * Base.contentColor, while the longs below carry the app's own colours.
     */
    public final Colors materialColors;
    /** The colour of the toolbar and header bars. */
    public final long toolbarColor;
    /** The colour of primary text. */
    public final long textPrimary;
    /** The colour of secondary text. */
    public final long textSecondary;
    /** The colour of dividers between rows. */
    public final long divider;
    /** The colour of the scrim behind dialogs and sheets. */
    public final long scrimColor;
    /** The colour of accented text and icons. */
    public final long accentColor;
    /** The colour of the screen background and sticky headers. */
    public final long backgroundColor;
    /** The colour of icons. */
    public final long iconColor;
    /** The colour of highlighted rows. */
    public final long highlightColor;
    /** The colour of warnings. */
    public final long warningColor;
    /** The colour of list rows. */
    public final long rowBackground;
    /** The colour of footers. */
    public final long footerBackground;
    /** The colour of the top of the footer gradient. */
    public final long footerGradientStart;
    /** The colour of the bottom of the footer gradient. */
    public final long footerGradientEnd;
    /** The colour of links. */
    public final long linkText;
    /** The colour of the purchase banner. */
    public final long purchaseBackground;
    /** The colour of pressed rows. */
    public final long pressedColor;
    /** The colour of selected rows. */
    public final long selectedColor;
    /** The colour of disabled controls. */
    public final long disabledColor;

    /**
     * The last parameter stands where Kotlin callers pass their constructor marker; it is not read.
     */
    public AppColors(
            Colors materialColors,
            long toolbarColor,
            long textPrimary,
            long textSecondary,
            long divider,
            long scrimColor,
            long accentColor,
            long backgroundColor,
            long iconColor,
            long highlightColor,
            long warningColor,
            long rowBackground,
            long footerBackground,
            long footerGradientStart,
            long footerGradientEnd,
            long linkText,
            long purchaseBackground,
            long pressedColor,
            long selectedColor,
            long disabledColor,
            DefaultConstructorMarker marker) {
        // Each argument is copied straight into its field, with no defaults and no checks.
        // materialColors may arrive null and is stored as given. The twenty colour arguments are
        // all longs, so they are matched by position only: the nth long fills the nth colour field
        // in the order the fields are declared. Adding or reordering a colour means changing every
        // caller in the same order, because the compiler cannot catch two swapped longs.
        this.materialColors = materialColors;
        this.toolbarColor = toolbarColor;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.divider = divider;
        this.scrimColor = scrimColor;
        this.accentColor = accentColor;
        this.backgroundColor = backgroundColor;
        this.iconColor = iconColor;
        this.highlightColor = highlightColor;
        this.warningColor = warningColor;
        this.rowBackground = rowBackground;
        this.footerBackground = footerBackground;
        this.footerGradientStart = footerGradientStart;
        this.footerGradientEnd = footerGradientEnd;
        this.linkText = linkText;
        this.purchaseBackground = purchaseBackground;
        this.pressedColor = pressedColor;
        this.selectedColor = selectedColor;
        this.disabledColor = disabledColor;
    }
}
