/*
 * Static factories that build the info-window views for map items: a bike rental station given as
 * a TripInfo, a stop group, a live vehicle given as a Trip, and a single stop. Each one inflates a
 * layout without attaching it, fills the TextViews it finds by id, and returns the view for the
 * caller to place. The stop-group and single-stop views share the info_stop layout and render
 * routes the same way, as route names decorated with PillSpan and joined through
 * SpanUtils.appendSpan. Rows with nothing to show are set to GONE. No state is kept between calls.
 */
package app.map3;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.widget.TextFormatter;

import hu.torsalor.menetrend.szeged.R;

import app.text.spans.PillSpan;

import app.rows.SpanUtils;

import transit.api2.TimeBounds;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.model.Stop;

import transit.api.StopGroup;
import transit.api.Trip;
import transit.api.TripInfo;

public final class InfoViews {
    @NonNull
    public static final View createBikeRentalView(@Nullable Context context, @Nullable ViewGroup rootView, @NonNull TripInfo station) {
        // attachToRoot is false, so rootView only supplies layout parameters and the caller must
        // add the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.info_bike_rental_station, rootView, false);

        TextView titleText = view.findViewById(R.id.title);
        TextView modelText = view.findViewById(R.id.model);
        TextView availabilityText = view.findViewById(R.id.availability);

        String code = station.getCode();
        // The code prefixes the name only when it is non-empty, e.g. code "12" and name "Dom" give
        // "12 - Dom", while a null or empty code gives just "Dom".
        titleText.setText(code == null || code.length() == 0 ? station.getName() :
                (station.getCode() + " - " + station.getName()));

        int operatorRes;
        // A switch on a String throws NullPointerException for null, so getShortName() must not be
        // null here; any unlisted value falls back to the generic operator text.
        switch (station.getShortName()) {
            case "molbubi":
                operatorRes = R.string.bikeshare_operator_bkk;
                break;
            case "unibike":
                operatorRes = R.string.bikeshare_operator_unibike;
                break;
            case "pecsike":
                operatorRes = R.string.bikeshare_operator_pecsike;
                break;
            default:
                operatorRes = R.string.bikeshare_operator_generic;
                break;
        }
        modelText.setText(modelText.getContext().getString(operatorRes));
        // isRealtime() is checked first and, when true, shows the closed text; otherwise
        // isAccessible() picks the unlimited format with getRouteCount() alone, else the count
        // format with getRouteCount() and getSequence() as its two arguments.
        availabilityText.setText(station.isRealtime() ? availabilityText.getContext().getString(R.string.bikeshare_availability_closed) :
                station.isAccessible()
                        ? availabilityText.getContext().getResources().getString(R.string.bikeshare_availability_count_unlimited_fmt, station.getRouteCount())
                        : availabilityText.getContext().getResources().getString(R.string.bikeshare_availability_count_fmt, station.getRouteCount(), station.getSequence())
        );

        return view;
    }

    @NonNull
    public static final View createStationView(@NonNull Context context, @Nullable ViewGroup rootView, @NonNull Database database, @NonNull StopGroup station) {
        // Gathers every member stop's native id in getStops() order, so one database call can
        // fetch the routes of the whole group.
        int[] stopIds = new int[station.getStops().length];
        for (int i = 0; i < station.getStops().length; i++) {
            stopIds[i] = station.getStops()[i].getNativeId();
        }
        // One query covers all stops of the group; an empty result hides the routes row further
        // down.
        NativeRoute[] routes = database.getRoutesForStopsImpl(database.handle, stopIds, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.info_stop, rootView, false);

        TextView nameText = view.findViewById(R.id.name);
        TextView descText = view.findViewById(R.id.desc);
        TextView routesText = view.findViewById(R.id.routes);

        nameText.setText(station.getName());

        String description = station.getDescription();
        // A null or empty description hides the row with GONE, so it takes no layout space.
        if (description != null && description.length() != 0) {
            descText.setText(description);
            descText.setVisibility(View.VISIBLE);
        } else {
            descText.setVisibility(View.GONE);
        }

        boolean empty = routes.length == 0;
        if (!empty) {
            SpannableStringBuilder sb = new SpannableStringBuilder();

            for (NativeRoute route : routes) {
                sb.append(route.getName());
                // The span start is measured back from the builder's end right after the name is
                // appended: appending "12" to a builder of length 2 gives length 4 and start 4 − 2
                // = 2, so the pill covers only that name.
                SpanUtils.appendSpan(sb, new PillSpan(routesText.getContext(), route), sb.length() - route.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, " ");
            }

            routesText.setText(sb);
            routesText.setVisibility(View.VISIBLE);
        } else {
            routesText.setText("");
            routesText.setVisibility(View.GONE);
        }

        return view;
    }

    @NonNull
    public static final View createVehicleView(@NonNull Context context, @Nullable ViewGroup rootView, @NonNull Trip vehicle) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_vehicle, rootView, false);

        TextView titleText = view.findViewById(R.id.title);
        TextView modelText = view.findViewById(R.id.model);
        TextView licenseText = view.findViewById(R.id.license);
        TextView updatedAtText = view.findViewById(R.id.updated_at);

        SpannableStringBuilder sb = new SpannableStringBuilder();

        // With a route, the title is the route name as a pill, then " » " and the address when one
        // exists, then a trailing space; without a route it is the "<?>" placeholder.
        if (vehicle.getRoute() != null) {
            sb.append(vehicle.getRoute().getName());
            // The span runs from the name's start to the current end, and SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps text appended later, such as " » ", outside the pill.
            sb.setSpan(new PillSpan(titleText.getContext(), vehicle.getRoute()), sb.length() - vehicle.getRoute().getName().length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (vehicle.getAddress() != null) {
                sb.append(" » ");
                sb.append(vehicle.getAddress());
            }

            sb.append(" ");
        } else {
            sb.append("<?>");
        }

        // The millisecond sum of now, TimeBounds.minValue and minus getTimeOffset() × 1000 is
        // divided by 1000 and rounded up, e.g. 45,200 ms gives 46 seconds.
        int age = (int) Math.ceil((System.currentTimeMillis() + TimeBounds.minValue - (vehicle.getTimeOffset() * 1_000)) / 1_000.0);

        titleText.setText(sb);
        modelText.setText(vehicle.getCountry());
        licenseText.setText(vehicle.getCity());
        // Below 120 seconds the age is shown in seconds; from 120 on it is shown in whole minutes
        // by integer division, e.g. 150 gives 2 and 119 stays as 119 seconds.
        updatedAtText.setText(age < 120 ?
                updatedAtText.getContext().getResources().getQuantityString(R.plurals.x_seconds_ago, age, age) :
                updatedAtText.getContext().getResources().getQuantityString(R.plurals.x_minutes_ago, age / 60, age / 60)
        );

        return view;
    }

    @NonNull
    public static final View createStopView(@NonNull Context context, @Nullable ViewGroup rootView, @NonNull Stop stop, @Nullable String headsign) {
        View view = LayoutInflater.from(context).inflate(R.layout.info_stop, rootView, false);

        TextView nameText = view.findViewById(R.id.name);
        TextView descText = view.findViewById(R.id.desc);
        TextView routesText = view.findViewById(R.id.routes);

        nameText.getContext();
        nameText.setText(TextFormatter.stopLabel(stop));

        {
            // A non-null headsign replaces the stop's combined description; when headsign is null,
            // getCombinedDescription() must not return null, because length() is called on it.
            String description = headsign != null ? headsign : stop.getCombinedDescription();
            if (description.length() > 0) {
                descText.setText(description);
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }
        }

        boolean empty = stop.getRoutes().length == 0;
        if (!empty) {
            SpannableStringBuilder sb = new SpannableStringBuilder();

            // Builds the same pill row as createStationView, but reads the routes straight from
            // the Stop without querying a database.
            for (int i = 0; i < stop.getRoutes().length; i++) {
                sb.append(stop.getRoutes()[i].getName());
                SpanUtils.appendSpan(sb, new PillSpan(routesText.getContext(), stop.getRoutes()[i]), sb.length() - stop.getRoutes()[i].getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, " ");
            }

            routesText.setText(sb);
            routesText.setVisibility(View.VISIBLE);
        } else {
            routesText.setText("");
            routesText.setVisibility(View.GONE);
        }

        return view;
    }
}
