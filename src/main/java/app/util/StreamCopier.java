package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Small view helpers for favorite rows: a subtitle text style and a color read from the theme.
 */
public final class StreamCopier {

    private StreamCopier() {
    }

    /**
     * Sets the text size in sp and the text color of a row's subtitle.
     */
    public static void applySubtitleStyle(TextView textView, int sizeSp, int color) {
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
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, fallback);
        } finally {
            array.recycle();
        }
    }
}
