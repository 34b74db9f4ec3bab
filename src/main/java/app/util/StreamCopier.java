package app.util;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.widget.TextView;

/**
 * Theme colours applied in code where the layout's theme attribute is not resolved by the
 * platform (before Android M).
 */
public final class StreamCopier {
    private StreamCopier() {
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
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(textView, colors);
        }
    }

    private static ColorStateList resolveColorStateList(TextView textView, int attr) {
        TypedArray a = textView.getContext().obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
