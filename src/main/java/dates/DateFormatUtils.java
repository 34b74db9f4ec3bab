package dates;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Calendar;

import hu.torsalor.menetrend.szeged.R;

/**
 * Dates and times of the service alert rows: a day as today, tomorrow or yesterday when it is one
 * of those, else as a date; a time in the device's 12 or 24 hour form.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** The day of date, told against the day of now (epoch milliseconds). */
    public static String formatDate(Context context, Calendar date, long now) {
        Calendar day = Calendar.getInstance(date.getTimeZone());
        day.setTimeInMillis(now);
        for (int offset = -1; offset <= 1; offset++) {
            Calendar other = (Calendar) day.clone();
            other.add(Calendar.DAY_OF_MONTH, offset);
            if (other.get(Calendar.YEAR) == date.get(Calendar.YEAR) && other.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR)) {
                return context.getString(offset < 0 ? R.string.yesterday : offset == 0 ? R.string.today : R.string.tomorrow);
            }
        }
        // The year is shown only when it is not this year's.
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                | (day.get(Calendar.YEAR) == date.get(Calendar.YEAR) ? DateUtils.FORMAT_NO_YEAR : DateUtils.FORMAT_SHOW_YEAR);
        return DateUtils.formatDateTime(context, date.getTimeInMillis(), flags);
    }

    /** The time of day of date; start tells the start of a span from its end, both shown alike. */
    public static String formatTime(Context context, Calendar date, boolean start) {
        return DateFormat.getTimeFormat(context).format(date.getTime());
    }
}
