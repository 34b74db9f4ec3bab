/*
 * Renders Trip items as list rows. matchesItem claims Trip objects, createViewHolder inflates
 * row_vehicle and wraps its two text views in a binding, and onBindViewHolder writes a title with
 * a route pill plus a detail line of distance, elapsed seconds and a score. VehicleViewHolder
 * keeps the last bound trip so its click handler can open the trip detail screen through the
 * listener, and clicks are wired only when a listener is supplied.
 */
package app.rows;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.n0_2;

import app.ui.callbacks.NearbyCallbacks;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import geo.DistanceUtils;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.labs.NearbyFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.location.Providers;
import app.text.spans.PillSpan;
import transit.api2.TimeBounds;
import transit.api.Trip;
import kotlin.math.MathKt;
import androidx.viewbinding.ViewBindings;

import java.util.List;
import java.util.Locale;

@SuppressWarnings("CanBeFinal")
public final class VehicleItemDelegate extends ItemViewDelegate {
    /**
     * May be null; it is handed to every holder, and null leaves rows without click handling.
     */
    public final NearbyCallbacks listener;

    public VehicleItemDelegate(NearbyCallbacks listener) {
        this.listener = listener;
    }

    @Override public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof Trip;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.row_vehicle, parent, false);
        // missingId always names the lookup in progress, so the exception reports the first view
        // the layout lacks.
        int missingId = R.id.descriptionView;
        TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
        if (descriptionView != null) {
            missingId = R.id.titleView;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
            if (titleView != null) {
                // The layout root must be a FrameLayout, otherwise this cast throws
                // ClassCastException.
                FrameLayout root = (FrameLayout) view;
                n0_2 binding = new n0_2(root, descriptionView, titleView);
                return new VehicleViewHolder(binding, listener);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override public void onBindViewHolder(DelegateViewHolder holder, Object item, List payloads) {
        VehicleViewHolder vh = (VehicleViewHolder) holder;
        Trip trip = (Trip) item;
        Intrinsics.checkNotNullParameter(vh, "holder");
        Intrinsics.checkNotNullParameter(trip, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(trip, "item");
        // Stored on the holder so the click handlers can read the trip; a click before any bind
        // fails the not-null check there.
        vh.item = trip;
        SpannableStringBuilder titleStr = new SpannableStringBuilder();
        if (trip.getRoute() != null) {
            final Context context = vh.binding.D().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "binding.root.context");
            final PillSpan pillSpan = new PillSpan(context, trip.getRoute());
            // start is taken before the name is appended, so the pill span covers exactly the
            // route name; with INCLUSIVE_EXCLUSIVE, text appended after it (the " » address" part)
            // stays outside the pill.
            final int start = titleStr.length();
            titleStr.append(trip.getRoute().getName());
            titleStr.setSpan(pillSpan, start, titleStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (trip.getAddress() != null) {
                titleStr.append(" » ");
                titleStr.append(trip.getAddress());
            }
            titleStr.append(" ");
        } else if (trip.getCategory() != null) {
            titleStr.append(String.valueOf(trip.getVehicleRef()));
        }
        ((TextView) vh.binding.w).setText(titleStr);

        String timeLabel = "";

        if (trip.getTitle() != null) {
            timeLabel += StringsKt.trim(trip.getTitle()).toString();
        }

        // Distance between the trip location and the provider's last known location; it is shown
        // rounded to a whole number with an " m" suffix.
        double meters = DistanceUtils.distance(trip.getLocation(), Providers.getLocationProvider().getLastLocation());

        // Builds "title, N m, S sec, score: X". Example with no title, 250.4 and 45 seconds: "250
        // m", then ", " and "45 sec", then ", score: " and the score.
        timeLabel = timeLabel + ((timeLabel.length() > 0) ? ", " : "") + MathKt.roundToInt(meters) + " m";

        timeLabel += ((timeLabel.length() > 0) ? ", " : "");

        // getTimeOffset is scaled by 1000 to match the millisecond clock before subtracting.
        long delta = System.currentTimeMillis() + TimeBounds.minValue - trip.getTimeOffset() * 1000;

        // ceil rounds partial seconds up, e.g. 1500 ms becomes 2 sec.
        int seconds = (int) Math.ceil(delta / 1000d);

        timeLabel = timeLabel + seconds + " sec";

        timeLabel += ((timeLabel.length() > 0) ? ", score: " : "");

        // Score is 100/meters times 10/max(10, seconds-30); up to 40 seconds the second factor is
        // 1. Example: 250.4 and 45 give 0.3994 × 0.6667 = "0.2662". A distance of 0 formats as
        // Infinity, and the decimal separator follows the device locale.
        timeLabel += String.format(Locale.getDefault(), "%.4f", 100d / meters * (10d / Math.max(10, seconds - 30d)));

        ((TextView) vh.binding.v).setText(timeLabel);
    }

    /**
     * Holds the row binding, the optional listener and the trip from the latest bind, and reacts
     * to taps on the row root.
     */
    public static final class VehicleViewHolder extends DelegateViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final n0_2 binding;
        public final NearbyCallbacks listener;
        public Trip item;

        public VehicleViewHolder(n0_2 binding, NearbyCallbacks listener) {
            super(binding.D());
            this.binding = binding;
            this.listener = listener;

            // Click and long-click are registered on the root only when there is a listener, so
            // rows without one ignore touches.
            if (listener != null) {
                binding.D().setOnClickListener(this);
                binding.D().setOnLongClickListener(this);
            }
        }

        @SuppressWarnings("SimplifiableIfStatement")
        @Override public boolean onLongClick(View v) {
            Intrinsics.checkNotNullParameter(v, "v");

            if (listener != null) {
                Trip item = this.item;
                Intrinsics.checkNotNull(item);
            }

            return false;
        }

        @Override public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            NearbyCallbacks listener = this.listener;

            if (listener != null) {
                Trip item = this.item;
                Intrinsics.checkNotNull(item);
                // The listener is assumed to be a NearbyFragment; any other NearbyCallbacks
                // implementation makes this cast throw.
                NearbyFragment nearbyFragment = (NearbyFragment) listener;
                // Navigation needs both a route and a vehicle ref; otherwise the click does
                // nothing.
                if (item.getRoute() != null && item.getVehicleRef() != null) {
                    Bundle args = new Bundle();
                    args.putInt("route_id", item.getRoute().getNativeId());
                    args.putParcelable("trip_id", item.getVehicleRef());
                    final int cityId = nearbyFragment.cityId;
                    // The detail screen is keyed by the fragment's cityId, the route id and the
                    // vehicle ref, then shown in the fragment's activity.
                    final Screen.TripDetailScreen screen = Screen.TripDetailScreen.createForTrip(cityId, item.getRoute().getId(), item.getVehicleRef());
                    MainActivity.switchToView(nearbyFragment.getActivity(), screen, null, false);
                }
            }
        }
    }
}
