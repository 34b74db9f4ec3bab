/*
 * Shows RouteStop items as rows with the stop name, street and a reach-time label in minutes, and
 * reports a tapped stop through the hosting dialog. createViewHolder resolves three theme colors
 * once into the shared textColors array, which bind then reads for every row, so bind depends on
 * at least one holder having been created first. bind also asks the location provider for the
 * current position on each call and marks stops within 500 metres. A tap looks up a
 * StopSelectionListener from the host's dialog and then dismisses the dialog.
 */
package app.rows;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.RouteStopRowBinding;
import app.ui.util.ColorUtils;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import geo.DistanceUtils;
import hu.torsalor.menetrend.szeged.R;
import transit.model.Location;
import kotlin.math.MathKt;
import app.location.Providers;
import routestops.RouteStopsDialog;
import routestops.StopSelectionListener;
import transit.model.Stop;
import transit.model.views.RouteStop;
import androidx.viewbinding.ViewBindings;
import app.widget.MultiTypeCallback;

import java.util.List;
import java.util.Objects;

public final class RouteStopAdapter extends ItemViewDelegate {

	public final MultiTypeCallback host;

	/**
	 * Main, secondary and nearby text colors, in that order; null until the first
	 * createViewHolder.
	 */
	public int[] textColors;

	public RouteStopAdapter(MultiTypeCallback host) {
		this.host = host;
	}

	@Override
	public boolean matchesItem(Object item) {
		return item instanceof RouteStop;
	}

	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, final ViewGroup parent) {
		// The colors are resolved only once per adapter, from the first parent's context, and
		// later rows reuse them; the literal colors apply when an attribute is unset.
		if (textColors == null) {
			TypedArray a = parent.getContext().obtainStyledAttributes(null, new int[] {R.attr.textColorMain, R.attr.textColorSecondary, R.attr.textColorNearby}, 0, 0);
			textColors = new int[]{
				a.getColor(0, 0xff999999), // main
				a.getColor(1, 0xff999999), // secondary
				a.getColor(2, 0xff6666cc), // nearby
			};
			a.recycle();
		}
		View view = inflater.inflate(R.layout.row_route_stop, parent, false);
		// missingId moves to the next id after each successful lookup, so the exception names the
		// first view that is absent.
		int missingId = R.id.descriptionView;
		TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
		if (descriptionView != null) {
			missingId = R.id.nameView;
			TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.nameView);
			if (nameView != null) {
				missingId = R.id.timeView;
				TextView timeView = (TextView) ViewBindings.findChildViewById(view, R.id.timeView);
				if (timeView != null) {
					RouteStopRowBinding binding = new RouteStopRowBinding((LinearLayout) view, descriptionView, nameView, timeView);
					return new StopViewHolder(binding, host);
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		RouteStop stop = (RouteStop) item;
		RouteStopAdapter.StopViewHolder route = (RouteStopAdapter.StopViewHolder) holder;
		route.bind(stop);

		Double distance = null;
		Location place = Providers.getLocationProvider().getLocationState();
		// Without a defined location the distance stays null, so neither the nearby color nor the
		// metre suffix appears.
		if (DistanceUtils.isDefined(place)) {
			distance = DistanceUtils.distanceTo(place, stop.getStop());
		}

		int[] colors = textColors;
		// Throws if bind runs before any createViewHolder has filled textColors.
		Objects.requireNonNull(colors);
		// Within 500 m the name uses the nearby color even for depots; otherwise depots get the
		// main color at alpha 0x60. Example: a distance of 320.4 gives "Name (320 m)" in the
		// nearby color.
		int shortColor = distance != null && distance <= 500 ? colors[2]
			: stop.isDepot() ? ColorUtils.withAlpha(colors[0], 0x60) : colors[0];
		int longColor = stop.isDepot() ? ColorUtils.withAlpha(colors[1], 0x60) : colors[1];

		if (distance != null && distance <= 500) {
			((TextView) route.binding.nameView).setText(stop.getStop().getName() + " (" +
				MathKt.roundToInt(distance) + " m)");
		} else {
			((TextView) route.binding.nameView).setText(stop.getStop().getName());
		}
		((TextView) route.binding.nameView).setTextColor(shortColor);

		// An empty or null street hides the description, so a recycled row does not keep the
		// previous stop's street.
		if (TextUtils.isEmpty(stop.getStop().getStreet())) {
			((TextView) route.binding.descriptionView).setVisibility(View.GONE);
		} else {
			((TextView) route.binding.descriptionView).setText(stop.getStop().getStreet());
			((TextView) route.binding.descriptionView).setTextColor(longColor);
			((TextView) route.binding.descriptionView).setVisibility(View.VISIBLE);
		}

		String label;
		int departureSec = stop.getMinReachTime();
		int arrivalSec = stop.getMaxReachTime();
		// A minimum reach time above the maximum is shown as "-" instead of a time.
		if (departureSec > arrivalSec) {
			label = "-";
		} else {
			// Both ends are rounded to whole minutes of their absolute values, and negate is set
			// only when the whole range is at or below zero. A range that crosses zero is not
			// negated. Example: 100 s and 110 s both round to 2, so the single format is used;
			// -300 s and -60 s give r1=5 and r2=1, so the interval format receives -1 and 5.
			boolean negate = departureSec < 0 && arrivalSec <= 0;
			int r1 = MathKt.roundToInt(Math.abs(departureSec / 60.0));
			int r2 = MathKt.roundToInt(Math.abs(arrivalSec / 60.0));
			if (r1 == r2) {
				label = ((TextView) route.binding.timeView).getContext().getString(R.string.minutes_short_fmt_single, negate ? -r1 : r1);
			} else {
				label = ((TextView) route.binding.timeView).getContext().getString(R.string.minutes_short_fmt_interval,
					negate ? -r2 : r1, negate ? r1 : r2);
			}
		}
		((TextView) route.binding.timeView).setText(label);
	}

	public final class StopViewHolder extends DelegateViewHolder implements View.OnClickListener {
		public final RouteStopRowBinding binding;
		public final MultiTypeCallback host;

		// mutable
		public RouteStop stop;

		public StopViewHolder(RouteStopRowBinding binding, MultiTypeCallback host) {
			super(binding.getRoot());
			this.binding = binding;
			this.host = host;

			// Setup interaction callbacks:
			if (host != null) {
				binding.getRoot().setOnClickListener(this);
			}
		}

		void bind(RouteStop stop) {
			this.stop = stop;
		}

		@Override
		public void onClick(View v) {
			// host.target must be a RouteStopsDialog; any other target fails this cast with a
			// ClassCastException.
			RouteStopsDialog dialog = (RouteStopsDialog) host.target;
			Stop selected = stop.getStop();
			// The listener is looked up on the target fragment, then the parent fragment, then the activity.
			Object candidate = dialog.getTargetFragment();
			StopSelectionListener listener;
			if (!(candidate instanceof StopSelectionListener)
				&& !((candidate = dialog.getParentFragment()) instanceof StopSelectionListener)
				&& !((candidate = dialog.getActivity()) instanceof StopSelectionListener)) {
				listener = null;
			} else {
				listener = (StopSelectionListener) candidate;
			}
			if (listener != null) {
				listener.onStopSelected(selected);
			}
			// The dialog is dismissed after every tap, whether or not a listener was found.
			dialog.dismiss();
		}
	}
}
