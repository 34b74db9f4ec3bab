/*
 * Turns Stop items into list rows that show the stop name, an optional description, route pills,
 * the distance from a base location and a compass arrow pointing toward the stop. The adapter
 * keeps the listener and the base location and orientation, and hands them to every holder it
 * creates. A full bind fills every view. A bind with a location or direction payload refreshes
 * only the distance or only the arrow, using the stop stored by the last full bind. Clicks and
 * long clicks pass that stored stop to the listener.
 */
package app.rows;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.stops.common.widget.CompassView;

import java.util.List;

import transit.model.Location;
import transit.model.Stop;

import transit.api.Route;
import androidx.viewbinding.ViewBindings;
import app.widget.TextFormatter;
import app.ui.callbacks.StopListener;
import app.text.spans.PillSpan;
import geo.DistanceUtils;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import wl.Orientation;
import app.ads4.RowBinding;

public final class StopAdapter extends ItemViewDelegate {

	public final StopListener listener;
	/**
	 * baseLocation drives only the distance text, while baseLocationForOrientation together with
	 * baseOrientation drives only the compass arrow.
	 */
	public final Location baseLocation;
	public final Location baseLocationForOrientation;
	public final Orientation baseOrientation;

	public StopAdapter(StopListener listener, Location baseLocation,
					   Location baseLocationForOrientation, Orientation baseOrientation) {
		this.listener = listener;
		this.baseLocation = baseLocation;
		this.baseLocationForOrientation = baseLocationForOrientation;
		this.baseOrientation = baseOrientation;
	}

	/**
	 * Returns {@code true} if the object {@code item} can be adapted to a view by this delegate,
	 * {@code false} otherwise.
	 *
	 * @param item The object to check whether it can be mapped to a view or not.
	 */
	@Override
	public boolean matchesItem(Object item) {
		return item instanceof Stop;
	}

	/**
	 * Creates a {@link DelegateViewHolder} from a view made out of the object it can adapt.
	 *
	 * @param inflater inflate
	 * @param parent   embedding view
	 */
	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_stop, parent, false);
		// id always holds the child being looked up, so the exception names the first missing
		// view; for example, if nameView is absent, the message names R.id.nameView.
		int id = R.id.descriptionView;
		TextView descriptionView = (TextView) ViewBindings.findChildViewById(view, R.id.descriptionView);
		if (descriptionView != null) {
			id = R.id.directionView;
			CompassView directionView = (CompassView) ViewBindings.findChildViewById(view, R.id.directionView);
			if (directionView != null) {
				id = R.id.distanceView;
				TextView distanceView = (TextView) ViewBindings.findChildViewById(view, R.id.distanceView);
				if (distanceView != null) {
					id = R.id.nameView;
					TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.nameView);
					if (nameView != null) {
						id = R.id.routesView;
						TextView routesView = (TextView) ViewBindings.findChildViewById(view, R.id.routesView);
						if (routesView != null) {
							RelativeLayout root = (RelativeLayout) view;
							// The constructor's argument order fixes the generic slots: first is
							// description, second is direction, third is distance, fourth is name
							// and fifth is routes.
							RowBinding binding = new RowBinding(root, descriptionView, directionView,
									distanceView, nameView, routesView);
							return new StopHolder(binding, listener, baseLocation, baseLocationForOrientation,
									baseOrientation);
						}
					}
				}
			}
		}
		String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
		throw new NullPointerException(message);
	}

	/**
	 * Binds the {@code item} object to the view held by {@code holder}. Usually, this consists of
	 * fetching widgets of the view and populating them with the object's data.
	 *
	 * @param holder   view holder of this delegate type
	 * @param item     object presented by this delegate
	 * @param payloads payload parameters
	 */
	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		StopHolder stopHolder = (StopHolder) holder;
		Stop stop = (Stop) item;
		// The location payload is checked first, so a payload list holding both markers refreshes
		// only the distance. An empty list, or any other payload, falls through to a full bind.
		if (payloads.contains("PAYLOAD_UPDATE_LOCATION")) {
			stopHolder.updateDistance();
		} else if (payloads.contains("PAYLOAD_UPDATE_DIRECTION")) {
			stopHolder.updateDirection();
		} else {
			stopHolder.bind(stop);
		}
	}

	// Binding views: firstView = description, secondView = direction, thirdView = distance,
	// fourthView = name, fifthView = routes.
	public static final class StopHolder extends DelegateViewHolder implements View.OnClickListener,
			View.OnLongClickListener {

		public final RowBinding binding;
		public final StopListener listener;
		public final Location baseLocation;
		public final Location baseLocationForOrientation;
		public final Orientation baseOrientation;

		public Stop stop;

		public StopHolder(RowBinding binding, StopListener listener,
						  Location baseLocation, Location baseLocationForOrientation,
						  Orientation baseOrientation) {
			super((RelativeLayout) binding.rootView);
			this.binding = binding;
			this.listener = listener;
			this.baseLocation = baseLocation;
			this.baseLocationForOrientation = baseLocationForOrientation;
			this.baseOrientation = baseOrientation;

			// Handlers are registered only for a non-null listener, so a null listener leaves the
			// row without click or long-click handling.
			if (listener != null) {
				((RelativeLayout) binding.rootView).setOnClickListener(this);
				((RelativeLayout) binding.rootView).setOnLongClickListener(this);
			}
		}

		private void bind(Stop stop) {
			// The stop is stored before anything else, because updateDistance, updateDirection and
			// the click handlers all read this field rather than taking a parameter.
			this.stop = stop;

			Context context = ((TextView) binding.fourthView).getContext();

			TextView nameView = (TextView) binding.fourthView;
			nameView.setText(TextFormatter.stopLabel(stop));

			String description = stop.getCombinedDescription();
			// An empty combined description hides the view entirely rather than leaving a blank
			// line.
			if (!description.isEmpty()) {
				((TextView) binding.firstView).setText(description);
				((TextView) binding.firstView).setVisibility(View.VISIBLE);
			} else {
				((TextView) binding.firstView).setVisibility(View.GONE);
			}

			if (stop.getRoutes().length != 0) {
				SpannableStringBuilder routesStringBuilder = new SpannableStringBuilder();
				// Each route name gets a PillSpan covering exactly its characters, and the
				// trailing space stays outside the span. For example, routes "3" and "10" produce
				// "3 10 " with spans over [0,1) and [2,4).
				for (Route route : stop.getRoutes()) {
					PillSpan pillSpan = new PillSpan(((TextView) binding.fifthView).getContext(), route);
					int start = routesStringBuilder.length();
					routesStringBuilder.append(route.getName());
					routesStringBuilder.setSpan(pillSpan, start, routesStringBuilder.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					routesStringBuilder.append(" ");
				}
				((TextView) binding.fifthView).setText(routesStringBuilder);
				((TextView) binding.fifthView).setVisibility(View.VISIBLE);
			} else {
				((TextView) binding.fifthView).setText("");
				((TextView) binding.fifthView).setVisibility(View.GONE);
			}

			// Distance and direction are filled last, from the stop stored above.
			updateDistance();
			updateDirection();
		}

		/**
		 * This is public so the payload path can refresh it without a rebind, which means a stop
		 * must already have been bound.
		 */
		public final void updateDistance() {
			if (DistanceUtils.hasLocation(baseLocation)) {
				((TextView) binding.thirdView).setText(
						TextFormatter.formatDistance(DistanceUtils.distanceTo(baseLocation, stop)));
				((TextView) binding.thirdView).setVisibility(View.VISIBLE);
			} else {
				((TextView) binding.thirdView).setVisibility(View.GONE);
			}
		}

		public final void updateDirection() {
			// The arrow angle is the orientation angle plus the bearing to the stop; for example,
			// an angle of 30 and a bearing of 90 give 120. baseOrientation is dereferenced only
			// when the orientation location is present.
			if (DistanceUtils.hasLocation(baseLocationForOrientation) && baseOrientation.isAvailable()) {
				float direction = baseOrientation.angle;
				direction += DistanceUtils.bearingTo(baseLocationForOrientation, stop);
				((CompassView) binding.secondView).setAngle(direction);
				((CompassView) binding.secondView).setVisibility(View.VISIBLE);
			} else {
				((CompassView) binding.secondView).setVisibility(View.GONE);
			}
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				listener.onStopSelected(stop);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// The long press is consumed only when the listener reports the stop as selectable.
			// Returning false leaves the event unhandled.
			return listener != null && listener.canSelectStop(stop);
		}
	}
}
