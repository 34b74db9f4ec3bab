/*
 * Formats times, dates, durations, distances, file sizes and stop and route labels as plain or
 * styled text for the UI, using shared static formatters and localized strings.
 * updateLocale(Context) fills those fields from resources. It must run before any method that
 * reads them, because the date formats, labels and wheelchair icon start out null. The
 * SimpleDateFormat instances are shared, so every use of them is wrapped in a synchronized block
 * on lock. The span-producing methods append text to a SpannableStringBuilder and attach spans to
 * exactly the characters just appended, which the text layout then draws as pills, badges, icons
 * or highlights.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;

import transit.api.Itinerary;
import transit.api.Itinerary.ItineraryLeg;
import transit.api.Itinerary.RoutedItinerary;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.geo.model.SimplePlace;
import app.places.PlaceConstants;
import app.places.PlaceDefaults;

import app.text.spans.BadgeSpan;
import app.text.spans.IconSpan;
import app.text.spans.PillSpan;
import app.text.spans.PulsingTextSpan;

import station.StationDescriptions;

import transit.impl.vegas.Database;
import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

/**
 * Class that handles formatting of strings (numbers, dates, stop names) for display.
 */
public abstract class TextFormatter {
    /**
     * Monitor guarding each use of the shared SimpleDateFormat fields, which are not safe for
     * concurrent formatting.
     */
    public static final Object lock = new Object();
    /**
     * The date formats below stay null until updateLocale runs, and they are replaced together
     * whenever the language changes.
     */
    public static SimpleDateFormat timeFormat;
    public static SimpleDateFormat longTimeFormat;
    public static SimpleDateFormat dateTimeFormat;
    public static SimpleDateFormat longDateTimeFormat;
    public static SimpleDateFormat longDateFormat;
    public static SimpleDateFormat shortDateFormat;
    /**
     * DecimalFormat rounds half-even by default. With "#", 250.4 prints "250". With "#.0", the
     * leading zero is dropped below one, so 0.5 prints ".5", while "0.0" gives "0.5".
     */
    public static DecimalFormat integerFormat = new DecimalFormat("#");
    public static DecimalFormat oneDecimalFormat = new DecimalFormat("#.0");
    public static DecimalFormat fixedOneDecimalFormat = new DecimalFormat("0.0");
    public static DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
    public static String minutesLabel;
    public static String stopCountSuffix;
    public static String yesterdayLabel;
    public static String todayLabel;
    public static String tomorrowLabel;

    /**
     * Language id that the cached formats and labels were built for; null until the first
     * updateLocale call.
     */
    public static String currentLanguage;

    public static Drawable wheelchairIcon;
    public static Locale locale;

    /**
     * Compares both ends truncated to whole minutes. So 10:05:10 and 10:05:50 give a single time,
     * while 10:05:50 and 10:06:00 give a range.
     */
    public static CharSequence formatTimeRange(Date start, Date end) {
        synchronized (lock) {
            boolean sameTime =
                    (start.getTime() / DateUtils.MINUTE_IN_MILLIS)
                            == (end.getTime() / DateUtils.MINUTE_IN_MILLIS);
            if (sameTime) {
                return timeFormat.format(start);
            } else {
                return timeFormat.format(start) + " - " + timeFormat.format(end);
            }
        }
    }

    /**
     * Uses the same minute test as formatTimeRange. A single time gets the pulsing colon if either
     * flag asks for it; otherwise the start and end go on two separate lines.
     */
    public static CharSequence formatTimeRangeWithSpans(View view,
                                                        Date start, Date end,
                                                        boolean startWithSpan,
                                                        boolean endWithSpan) {
        boolean sameTime =
                (start.getTime() / DateUtils.MINUTE_IN_MILLIS)
                        == (end.getTime() / DateUtils.MINUTE_IN_MILLIS);
        if (sameTime) {
            if (startWithSpan || endWithSpan) {
                return formatTimeWithSpan(view, start);
            } else {
                return formatTime(start);
            }
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(startWithSpan ? formatTimeWithSpan(view, start) : formatTime(start));
            // Shrinks only the start time to 80%, because the builder holds nothing else yet. With
            // SPAN_EXCLUSIVE_EXCLUSIVE, the newline and end time appended next stay full size.
            builder.setSpan(new RelativeSizeSpan(0.8f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("\n");
            builder.append(endWithSpan ? formatTimeWithSpan(view, end) : formatTime(end));
            return builder;
        }
    }

    /**
     * Rebuilds formats, labels and station description formats only when the app's locale id
     * differs from currentLanguage, so repeated calls with an unchanged language do little work.
     * The wheelchair icon is still reloaded on every call.
     */
    public static void updateLocale(Context ctx) {
        String language = App.getInstance().getCurrentLocaleId();
        if (currentLanguage == null || !currentLanguage.equals(language)) {
            currentLanguage = language;
            locale = new Locale(language);

            timeFormat = new SimpleDateFormat(ctx.getString(R.string.format_time_of_day), locale);
            longTimeFormat = new SimpleDateFormat(ctx.getString(R.string.format_time_of_day_long), locale);
            dateTimeFormat = new SimpleDateFormat(ctx.getString(R.string.format_date_time), locale);
            longDateTimeFormat = new SimpleDateFormat(ctx.getString(R.string.format_date_time_long), locale);
            longDateFormat = new SimpleDateFormat(ctx.getString(R.string.format_long_date), locale);
            shortDateFormat = new SimpleDateFormat(ctx.getString(R.string.format_short_date), locale);
            minutesLabel = ctx.getString(R.string.minutes);
            stopCountSuffix = ctx.getString(R.string.count_stops_suffix);
            yesterdayLabel = ctx.getString(R.string.yesterday);
            todayLabel = ctx.getString(R.string.today);
            tomorrowLabel = ctx.getString(R.string.tomorrow);

            String shortFormat = ctx.getString(R.string.fmt_station_description);
            String longFormat = ctx.getString(R.string.fmt_station_description_with_extras);
            StationDescriptions.stationDescriptionFormat = shortFormat;
            StationDescriptions.stationDescriptionFormatWithExtras = longFormat;
            // Runs after both station format strings are set, so the refresh sees the new pair
            // together.
            StationDescriptions.refresh();
        }

        // Image spans need explicit bounds on the drawable, otherwise nothing is drawn.
        wheelchairIcon = ctx.getResources().getDrawable(R.drawable.ic_wheelchair_14dp);
        wheelchairIcon.setBounds(
                0, 0,
                wheelchairIcon.getIntrinsicWidth(),
                wheelchairIcon.getIntrinsicHeight());
    }

    /**
     * Returns null for a null or empty list, and the stop itself for a single stop. For more
     * stops, the place sits at the arithmetic mean of the coordinates (latitudes 46.0 and 46.2
     * give 46.1). Its name joins the distinct mapped stop names with ", " in HashSet iteration
     * order, which is unspecified.
     */
    public static Place averageStopPlace(Database db, List<Stop> stops) {
        if (stops == null || stops.size() == 0) {
            return null;
        } else if (stops.size() == 1) {
            return stops.get(0);
        }
        HashSet<String> distinctStopNames = new HashSet<String>();
        double lat = 0d;
        double lon = 0d;
        for (Stop stop : stops) {
            lat += stop.getLatitude();
            lon += stop.getLongitude();
            // Names are mapped before being added to the set, so stops whose names map to the same
            // text appear only once in the joined name.
            distinctStopNames.add(db.getIdResolver().getNameMapper().mapName(stop.getName()));
        }
        lat /= stops.size();
        lon /= stops.size();
        StringBuilder builder = new StringBuilder();
        for (String name : distinctStopNames) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(name);
        }
        // The second text is the stop count followed by the localized suffix, so 3 stops give "3"
        // plus stopCountSuffix.
        return new SimplePlace(lat, lon, builder.toString(), stops.size() + stopCountSuffix);
    }

    /**
     * Wraps only the first colon of the formatted time in a PulsingTextSpan tied to the view. A
     * time format without a colon returns the plain string.
     */
    public static CharSequence formatTimeWithSpan(View view, Date date) {
        String time = formatTime(date);
        if (time.indexOf(':') >= 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(time);
            builder.setSpan(new PulsingTextSpan(view),
                    time.indexOf(':'), time.indexOf(':') + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return builder;
        } else {
            return time;
        }
    }

    /**
     * Splits a YYYYMMDD integer by division: integer / 10000 is the year, the middle two digits
     * are the month and the last two are the day. Calendar months are zero-based, hence month - 1,
     * and the default lenient Calendar rolls out-of-range parts forward instead of failing. The
     * time is set to 12:00:00.000 in the default time zone, which keeps the instant far from
     * midnight on both sides.
     */
    public static Date parseDateInt(int dateInt) {
        int year = dateInt / 10000;
        int month = (dateInt % 10000) / 100;
        int day = dateInt % 100;

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Above 999.49 m the distance prints in kilometres with one decimal, so 1500 gives "1.5 km"
     * and 999.6 gives "1.0 km". Smaller values print whole metres, so 250.4 gives "250 m".
     */
    public static String formatDistance(double meters) {
        StringBuilder sb = new StringBuilder();
        if (meters > 999.49) { // Values that would round to 1000 m are shown in km
            sb.append(oneDecimalFormat.format(meters / 1000.0));
            sb.append(" km");
        } else if (!Double.isNaN(meters)) {
            // NaN yields an empty string
            sb.append(integerFormat.format(meters));
            sb.append(" m");
        }
        return sb.toString();
    }

    /**
     * Rounds to the nearest whole minute by adding half a minute before the integer divisions:
     * 89,000 ms gives 1 and 90,000 ms gives 2. Negative inputs truncate toward zero. Requires
     * minutesLabel from updateLocale.
     */
    public static String formatMinutes(long millis) {
        int minutes = (int) (((millis + 30000) / 1000) / 60);
        return "" + minutes + " " + minutesLabel;
    }

    /**
     * Uses the same rounding as formatMinutes but appends an apostrophe instead of the label, so
     * 150,000 ms gives "3'".
     */
    public static String formatMinutesShort(long millis) {
        int minutes = (int) (((millis + 30000) / 1000) / 60);
        return "" + minutes + "'";
    }

    /**
     * Divides by binary multiples but labels them kB, MB and GB. Between 1 and 10 units one
     * decimal is shown, and above that whole numbers: 1536 gives "1.5 kB", 20480 gives "20 kB",
     * 1572864 gives "1.5 MB", and 1073741824 gives "1.00 GB". Below 1024 the raw count is printed.
     */
    public static String formatFileSize(long sizeInBytes) {
        if (sizeInBytes >= 1073741824) { // 1 Gi bytes
            return twoDecimalFormat.format(sizeInBytes / 1024.0 / 1024.0 / 1024.0) + " GB";
        } else if (sizeInBytes >= 10485760) { // 10 Mi bytes
            return integerFormat.format(Math.round(sizeInBytes / 1024.0 / 1024.0)) + " MB";
        } else if (sizeInBytes >= 1048576) { // 1 Mi bytes
            return fixedOneDecimalFormat.format(sizeInBytes / 1024.0 / 1024.0) + " MB";
        } else if (sizeInBytes >= 10240) { // 10 Ki bytes
            return integerFormat.format(Math.round(sizeInBytes / 1024.0)) + " kB";
        } else if (sizeInBytes >= 1024) {
            return fixedOneDecimalFormat.format(sizeInBytes / 1024.0) + " kB";
        } else {
            return sizeInBytes + " B";
        }
    }

    /**
     * Resolves a place to a human-readable representation.
     *
     * This function is usually the same as place.getName(), but the special places
     * {@link PlaceConstants#STRING_PLACE} and {@link PlaceDefaults#MY_LOCATION} are shown
     * with string resources instead.
     *
     * @param context The {@link Context} used to resolve strings
     * @param place The {@link Place} object
     * @param blankStringResId String resource shown for {@link PlaceConstants#STRING_PLACE}
     * @return The place's name, or a string resource for the special places
     */
    public static CharSequence placeName(Context context, Place place, int blankStringResId) {
        // Special places are matched by identity (==), not equals, so only those exact instances
        // get a string resource.
        if (place == PlaceConstants.STRING_PLACE) {
            return context.getString(blankStringResId);
        } else if (place == PlaceDefaults.MY_LOCATION) {
            return context.getString(R.string.my_location);
        } else {
            return place.getName();
        }
    }

    /**
     * Works with one Calendar in the default time zone. It first records the date's year and day
     * of year, then moves the calendar to now, one day back and two days forward, testing today,
     * yesterday and tomorrow in that order. Comparing the year as well keeps the same day of
     * another year from matching. Any other date falls through to the short or long date format.
     */
    public static String formatDay(Date date, boolean shortIfPossible) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(System.currentTimeMillis());
        if ((cal.get(Calendar.YEAR) == year) && (cal.get(Calendar.DAY_OF_YEAR) == day)) {
            return todayLabel;
        }
        // Day arithmetic crosses month and year boundaries, so on the first day of a year the
        // yesterday test checks the previous year's last day.
        cal.add(Calendar.DAY_OF_MONTH, -1);
        if ((cal.get(Calendar.YEAR) == year) && (cal.get(Calendar.DAY_OF_YEAR) == day)) {
            return yesterdayLabel;
        }
        // Adding two days to yesterday lands on tomorrow.
        cal.add(Calendar.DAY_OF_MONTH, 2);
        if ((cal.get(Calendar.YEAR) == year) && (cal.get(Calendar.DAY_OF_YEAR) == day)) {
            return tomorrowLabel;
        }
        synchronized (lock) {
            return shortIfPossible ? shortDateFormat.format(date) : longDateFormat.format(date);
        }
    }

    public static String formatTime(Date date) {
        synchronized (lock) {
            return timeFormat.format(date);
        }
    }

    /**
     * Appends two spaces and puts the icon span on the last one, so the first space separates the
     * name from the icon. The icon is the drawable bounded in updateLocale, which must have run
     * first.
     */
    public static Spanned stopLabel(Stop stop) {
        SpannableStringBuilder builder = new SpannableStringBuilder(stop.getName());
        if (stop.isWheelchairAccessible()) {
            IconSpan wheelchairSpan = new IconSpan(wheelchairIcon);
            builder.append("  ");
            builder.setSpan(wheelchairSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Highlights matching substrings in a string.
     *
     * @param fullText A full-length string
     * @param match The substring to search for
     * @return A CharSequence with highlighting spans added to all instances of 'match'
     */
    public static CharSequence highlightMatches(String fullText, String match) {
        // Null text gives null, and a null or empty match returns the text unchanged without
        // searching.
        if (fullText == null) {
            return null;
        } else if (match == null || match.isEmpty()) {
            return fullText;
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            int from = 0;
            while (from != -1) {
                // Each hit returned from the current offset is highlighted over match.length()
                // characters. The next search starts right after that hit, so highlighted ranges
                // never overlap.
                from = transit.impl.vegas.Native.INSTANCE.accentedIndexOf(fullText, match, from);
                if (from != -1) {
                    builder.setSpan(new BackgroundColorSpan(0x40FFCB00),
                            from, from + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    from += match.length();
                }
            }
            return builder;
        }
    }

    /**
     * Creates the "path info" description string for a {@link PathInfo}
     *
     * @param ctx {@link Context} that is used to resolve theme attributes and get resources
     * @param pathInfo {@link PathInfo} to be rendered
     * @param routeColorAsBgColor Color passed to the walk and wait badges
     * @return The description with icon spans
     */
    public static SpannableStringBuilder pathDescription(Context ctx, PathInfo pathInfo,
                                                         int routeColorAsBgColor) {
        // Each segment becomes one token followed by a space. Routed segments show the route name
        // inside a PillSpan; other segments show a minute count, with a badge added for
        // ItineraryLeg segments and for wait segments. A segment with no wait time, no duration
        // and sitting at either end of the list is skipped entirely.
        SpannableStringBuilder result = new SpannableStringBuilder();
        Itinerary[] seg = pathInfo.getSegments();

        // Theme attributes for the walk and wait icons, read below at index 0 and 1, with ic_walk
        // and ic_wait as fallbacks when the theme lacks them. The TypedArray is recycled just
        // before returning.
        final int[] attrs = new int[]{R.attr.walkDrawable, R.attr.waitDrawable};
        TypedArray ta = ctx.obtainStyledAttributes(attrs);

        for (int i = 0; i < seg.length; i++) {
            Itinerary itinerary = seg[i];

            if (itinerary instanceof RoutedItinerary) {
                RoutedItinerary ri = (RoutedItinerary) itinerary;
                result.append(ri.getRouteLine().getName());
                PillSpan pillSpan = new PillSpan(ctx, ri.getRouteLine().getRoute());
                // The span starts where the just-appended name began, covering exactly its
                // characters.
                int spanStart = result.length() - ri.getRouteLine().getName().length();
                result.setSpan(pillSpan, spanStart, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (itinerary.getWaitTime() > 0) {
                // Minute counts use +30,000 then / 60,000 to round to the nearest minute, so
                // 150,000 ms gives 3. A second count other than "0" is appended after a plus sign,
                // as in "5+2".
                String time = Long.toString(
                        (itinerary.getFirstLeg().getDepartureTime() - itinerary.getLastLeg().getArrivalTime() + 30000) / 60000);
                String waitTime = Long.toString(
                        (itinerary.getFirstLeg().getArrivalTime() - itinerary.getFirstLeg().getDepartureTime() + 30000) / 60000);
                if (!waitTime.equals("0")) {
                    time += "+" + waitTime;
                }

                // Segments that are not ItineraryLeg get a "?? " prefix and no badge. ItineraryLeg
                // segments get a badge with the walk icon over the number only, not the prefix.
                if (!(itinerary instanceof ItineraryLeg)) {
                    result.append("?? ");
                }
                result.append(time);
                if (itinerary instanceof ItineraryLeg) {
                    result.setSpan(new BadgeSpan(ctx, routeColorAsBgColor, 0x28999999,
                                    ta.getResourceId(0, R.drawable.ic_walk)),
                            result.length() - time.length(), result.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (itinerary.getDuration() > 0 || (i > 0 && i < seg.length - 1)) {
                // Reached by segments without wait time that either have a duration or sit between
                // the first and the last. So interior segments always show a wait badge, even when
                // their duration is zero.
                String time = Long.toString(
                        (itinerary.getStartTime() - itinerary.getEndTime() + 30000) / 60000);
                result.append(time);
                result.setSpan(new BadgeSpan(ctx, routeColorAsBgColor, 0x18999999,
                                ta.getResourceId(1, R.drawable.ic_wait)),
                        result.length() - time.length(), result.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // A skipped segment also skips the trailing separator, so no double spaces appear.
                continue;
            }

            // Separator between segments
            result.append(" ");
        }

        // With no segments, or a single segment whose wait and duration are both zero, an icon
        // span is drawn on one space and another space follows. Both are appended after whatever
        // the loop produced.
        if (seg.length == 0 || (seg.length == 1 && seg[0].getWaitTime() == 0 && seg[0].getDuration() == 0)) {
            result.append(" ");
            result.setSpan(new IconSpan(ctx, R.drawable.ic_path_coolguy),
                    result.length() - 1, result.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result.append(" ");
        }

        ta.recycle();
        return result;
    }
}
