/*
 * formatDate compares date with the three days around now, in date's time zone, before falling
 * back to the shared short date format, which it uses only while holding TextFormatter.lock.
 * formatTime leaves the whole job to TextFormatter.
 */
package dates;

import android.content.Context;

import java.util.Calendar;

import app.widget.TextFormatter;

import hu.torsalor.menetrend.szeged.R;

/**
 * Dates and times of the service alert rows, in the app's formats (TextFormatter, which
 * MainActivity sets up): a day as today, tomorrow or yesterday when it is one of those, else as a
 * short date.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** The day of date, told against the day of now (epoch milliseconds). */
    public static String formatDate(Context context, Calendar date, long now) {
        // Offsets -1, 0 and 1 map to yesterday, today and tomorrow. Both year and day of year must
        // match, and add carries across year ends: now on 31 December and date on 1 January of the
        // next year match at offset 1, giving "tomorrow".
        for (int offset = -1; offset <= 1; offset++) {
            // Uses date's time zone, so both calendars count their days from the same midnight.
            Calendar day = Calendar.getInstance(date.getTimeZone());
            day.setTimeInMillis(now);
            day.add(Calendar.DAY_OF_MONTH, offset);
            if (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                return context.getString(offset < 0 ? R.string.yesterday : offset == 0 ? R.string.today : R.string.tomorrow);
            }
        }
        // DateFormat instances are not meant for concurrent use, so the shared one is used only
        // while holding the lock.
        synchronized (TextFormatter.lock) {
            return TextFormatter.shortDateFormat.format(date.getTime());
        }
    }

    /** The time of day of date; start tells the start of a span from its end, both shown alike. */
    public static String formatTime(Context context, Calendar date, boolean start) {
        return TextFormatter.formatTime(date.getTime());
    }
}
