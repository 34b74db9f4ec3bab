/*
 * Builds the size line from the welcome_download_size string. The size is formatted by
 * Formatter.formatShortFileSize, which picks the unit and rounding for the device's locale.
 */
package util;

import android.content.Context;
import android.text.format.Formatter;
import android.widget.TextView;

import binding.SheetBinding;

import hu.torsalor.menetrend.szeged.R;

/**
 * Formatting for the first-run download screen.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * Shows the total download size of the selected regions (bytes) in the screen's size text
     * (download_size_text, the binding's primary message view).
     */
    public static void updateTotalSize(SheetBinding binding, int totalSize) {
        TextView sizeText = binding.primaryMessageView;
        Context context = sizeText.getContext();
        // totalSize is an int that is widened to long for the formatter, so sizes above
        // Integer.MAX_VALUE bytes cannot be passed in.
        sizeText.setText(context.getString(R.string.welcome_download_size, Formatter.formatShortFileSize(context, totalSize)));
    }
}
