/*
 * formatDepartures walks the departures in the order given and skips those already gone. It writes
 * up to MAX_DEPARTURES of them into a SpannableStringBuilder through append, which gives each
 * piece its own colour span. The time it returns tells the caller when the text must be rebuilt.
 */
package favorites;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.szeged.R;
import transit.api.Route;
import transit.api.TripLeg;
import transit.model.RouteLine;

/**
 * Builds the details line of live favorite rows: the next departures. {@link #colors} holds the
 * themed colours set by the favorites screen: 0 secondary text, 1 dimmed secondary, 2 dimmed main,
 * 3 realtime, 4 dimmed realtime, 5 lighter realtime, 6 badge.
 */
public final class FavoriteDetailsFormatter {
    /**
     * At most this many departures are listed.
     */
    public static final int MAX_DEPARTURES = 3;

    public Context context;
    public int[] colors;

    /**
     * Appends the first departures still to come to {@code builder} as their times of day (the
     * predicted time where there is one), or, with the favourites' relative times setting on, as
     * the whole minutes left until they leave ("5 min"); each is preceded by its route's name when
     * {@code withRouteNames} is set. Returns until when the text holds: the time the first listed
     * departure leaves (or, with relative times, the next time a listed minute count drops), or a
     * minute from now when none is listed.
     */
    public long formatDepartures(Context context, int[] colors, SpannableStringBuilder builder, TripLeg[] departures,
                                 boolean withRouteNames) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // The setting is read on each call, so a change takes effect on the next rebuild.
        boolean relative = App.getInstance().preferences.getBoolean("show_relative_times", true);
        long now = System.currentTimeMillis();
        // When no departure is listed, the text holds for one minute.
        long validUntil = now + 60_000L;
        int count = 0;
        for (TripLeg departure : departures) {
            // Timestamps are seconds; a departure that has left is not listed.
            long time = departure.getTimestamp() * 1000L;
            if (time < now) continue;
            // This check comes after the past-departure skip, so departures already gone do not
            // use up the three places.
            if (count == MAX_DEPARTURES) break;
            if (count == 0) {
                validUntil = time;
            } else {
                // Two spaces separate the departures; the first has none before it.
                builder.append("  ");
            }
            RouteLine routeLine = departure.getRouteLine();
            Route route = routeLine != null ? routeLine.getRoute() : null;
            // The route's own name wins. Without a route or its name, the line's name is used;
            // with neither, no name is written.
            String routeName = route != null && route.getName() != null ? route.getName() : routeLine != null ? routeLine.getName() : null;
            if (withRouteNames && routeName != null) {
                append(builder, routeName + " ", colors[6]);
            }
            CharSequence shown;
            if (relative) {
                long left = time - now;
                shown = left / 60_000L + " " + context.getString(R.string.minutes);
                // The count drops a minute after each whole minute left.
                validUntil = Math.min(validUntil, now + left % 60_000L + 1);
            } else {
                shown = timeFormat.format(new Date(time));
            }
            // The soonest listed time gets colour 0; the rest get the dimmer colour 1.
            append(builder, shown, count == 0 ? colors[0] : colors[1]);
            count++;
        }
        return validUntil;
    }

    /**
     * The span covers only the newly appended text. EXCLUSIVE_EXCLUSIVE keeps later appends from
     * taking on its colour.
     */
    private static void append(SpannableStringBuilder builder, CharSequence text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
