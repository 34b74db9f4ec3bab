/*
 * Reads colours from the context's theme by calling obtainStyledAttributes with a one-element
 * attribute array. It then applies them to TextViews as the text colour or as the compound
 * drawable tint. applyTextColor and applyHighlightTint share resolveColorStateList. When the
 * attribute resolves to nothing, both leave the view untouched.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Theme colours applied in code where the layout's theme attribute is not resolved by the
 * platform (before Android M), and small text styles of list rows.
 */
public final class StreamCopier {

    private StreamCopier() {
    }

    /**
     * Sets the text size in sp and the text color of a row's subtitle.
     */
    public static void applySubtitleStyle(TextView textView, int sizeSp, int color) {
        // COMPLEX_UNIT_SP makes sizeSp follow the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
    }

    /**
     * The color a theme attribute of the context's theme points at; black when it is not set.
     */
    public static int resolveAttrColor(Context context, int attr) {
        return resolveAttrColor(context, attr, 0xFF000000);
    }

    /**
     * The color a theme attribute of the context's theme points at, or {@code fallback} when it is
     * not set.
     */
    public static int resolveAttrColor(Context context, int attr, int fallback) {
        // The attribute array has a single entry, so index 0 below is attr itself.
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, fallback);
        } finally {
            // Recycled in finally, so the array goes back to the pool even when reading fails. The
            // colour is read before recycling.
            array.recycle();
        }
    }

    /**
     * Sets the text colour of textView to the colour the theme attribute attr names.
     */
    public static void applyTextColor(TextView textView, int attr) {
        ColorStateList colors = resolveColorStateList(textView, attr);
        if (colors != null) {
            textView.setTextColor(colors);
        }
    }

    /**
     * Tints the compound drawables of textView with the colour the theme attribute attr names.
     */
    public static void applyHighlightTint(TextView textView, int attr) {
        ColorStateList colors = resolveColorStateList(textView, attr);
        if (colors != null) {
            // TextViewCompat also applies the tint on platforms where TextView has no compound
            // drawable tint of its own.
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(textView, colors);
        }
    }

    private static ColorStateList resolveColorStateList(TextView textView, int attr) {
        TypedArray a = textView.getContext().obtainStyledAttributes(new int[]{attr});
        try {
            // Returns null when attr is not set in the theme, and the callers then skip the
            // update.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
