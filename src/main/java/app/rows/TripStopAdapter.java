/*
 * Renders each Visit of a routed trip as a row showing the stop name, the arrival and departure
 * time, the time relative to a selected visit and, optionally, pills for the routes serving that
 * stop and its related stops, looked up in the native Database. The adapter's mutable fields are
 * copied into each holder bind call, so they must be set before rows bind; currentTrip in
 * particular is dereferenced without a null check. Theme colours are resolved once, on the first
 * holder creation. A click opens a stop detail screen. A long click opens a schedule detail screen
 * for native route lines, or shows an online-only toast for other lines. Both handlers treat the
 * listener as a TripFragment.
 */
package app.rows;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.trip.TripFragment;

import java.util.Date;
import java.util.List;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeRoute;
import transit.impl.vegas.model.NativeRouteLine;
import transit.impl.vegas.model.NativeStop;

import transit.api.Visit;
import androidx.viewbinding.ViewBindings;
import app.widget.TextFormatter;
import app.ui.callbacks.TripStopListener;
import app.text.spans.PillSpan;
import responses.TripDetailsResponse;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ads4.RowBinding;
import analytics.AnalyticsManager;

public class TripStopAdapter extends ItemViewDelegate {

	public final TripStopListener listener;
	public final Database database;
	public transit.api.Itinerary.RoutedItinerary currentTrip;
	/**
	 * selectedId bolds the matching stop name, and selectedIndex is the leg index that relative
	 * times are measured from.
	 */
	public ids.StopId selectedId;
	public int selectedIndex;
	public boolean showRoutes;

	public TripStopAdapter(Database database, TripStopListener listener) {
		super();
		this.database = database;
		this.listener = listener;
	}

	/**
	 * Returns {@code true} if the object {@code item} can be adapted to a view by this delegate,
	 * {@code false} otherwise.
	 *
	 * @param item The object to check whether it can be mapped to a view or not.
	 */
	@Override
	public boolean matchesItem(Object item) {
		return item instanceof Visit;
	}

	/**
	 * Cached theme colours: index 0 is main text, 1 is secondary and 2 is realtime. Each falls
	 * back to the literal ARGB value shown when the attribute is unresolved.
	 */
	public int[] colors;

	/**
	 * Creates a {@link DelegateViewHolder} from a view made out of the object it can adapt.
	 *
	 * @param inflater inflate
	 * @param parent   embedding view
	 */
	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		// The colours are resolved with the first parent's context, and every later holder reuses
		// them.
		if (colors == null) {
			TypedArray a = parent.getContext().obtainStyledAttributes(
					new int[]{
							R.attr.textColorMain,
							R.attr.textColorSecondary,
							R.attr.textColorRealtime,
					});
			colors = new int[3];
			colors[0] = a.getColor(0, 0xff999999);
			colors[1] = a.getColor(1, 0xffcccccc);
			colors[2] = a.getColor(2, 0xff80a0ff);
			// A TypedArray must be recycled after reading; the colours are already copied into
			// plain ints.
			a.recycle();
		}

		View view = inflater.inflate(R.layout.row_trip_stop_time, parent, false);
		// id follows the current lookup, so the thrown message names the first child that is
		// absent.
		int id = R.id.absoluteTimeView;
		TextView absoluteTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.absoluteTimeView);
		if (absoluteTimeView != null) {
			id = R.id.relativeTimeView;
			TextView relativeTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.relativeTimeView);
			if (relativeTimeView != null) {
				id = R.id.routesView;
				TextView routesView = (TextView) ViewBindings.findChildViewById(view, R.id.routesView);
				if (routesView != null) {
					id = R.id.stopNameView;
					TextView stopNameView = (TextView) ViewBindings.findChildViewById(view, R.id.stopNameView);
					if (stopNameView != null) {
						id = R.id.stopPaddingView;
						View stopPaddingView = ViewBindings.findChildViewById(view, R.id.stopPaddingView);
						if (stopPaddingView != null) {
							LinearLayout root = (LinearLayout) view;
							RowBinding binding = new RowBinding(root, absoluteTimeView, relativeTimeView,
									routesView, stopNameView, stopPaddingView);
							// TripStopHolder is an inner class so its bind can reach this
							// adapter's database.
							return new TripStopHolder(binding, listener);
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
		TripStopHolder tripStopHolder = (TripStopHolder) holder;
		Visit stop = (Visit) item;
		transit.api.Itinerary.RoutedItinerary trip = currentTrip;
		boolean showRoutes = this.showRoutes;
		ids.StopId selectedId = this.selectedId;
		int selectedIndex = this.selectedIndex;
		int[] colors = this.colors;
		tripStopHolder.bind(stop, trip, showRoutes, selectedId, selectedIndex, colors);
	}

	// Binding views: firstView = absolute time, secondView = relative time, thirdView = routes,
	// fourthView = stop name, fifthView = stop padding.
	public class TripStopHolder extends DelegateViewHolder implements View.OnClickListener,
			View.OnLongClickListener {

		public final RowBinding binding;
		public final TripStopListener listener;

		public Visit stop;

		public TripStopHolder(RowBinding binding, TripStopListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.listener = listener;

			if (listener != null) {
				binding.getRoot().setOnClickListener(this);
				binding.getRoot().setOnLongClickListener(this);
			}
		}

		private void bind(Visit stop, transit.api.Itinerary.RoutedItinerary trip, boolean showRoutes,
						  ids.StopId selectedId, int selectedIndex, int[] color) {
			this.stop = stop;

			((TextView) binding.fourthView).setText(stop.getPlace().getName());

			// The padding view is hidden for the first and last legs. The visit is compared by
			// reference, not by equals.
			if (stop == trip.getLastLeg() || stop == trip.getFirstLeg()) {
				((View) binding.fifthView).setVisibility(View.GONE);
			} else {
				((View) binding.fifthView).setVisibility(View.VISIBLE);
			}

			// The name is bolded only when a selection exists, the visit has a stop, and that
			// stop's id equals selectedId. Otherwise the weight is reset to normal, so recycled
			// rows never keep a stale bold.
			if (selectedId != null && stop.getStop() != null &&
					selectedId.equals(stop.getStop().getId())) {
				((TextView) binding.fourthView).setTypeface(null, Typeface.BOLD);
			} else {
				((TextView) binding.fourthView).setTypeface(null, Typeface.NORMAL);
			}

			// The time text uses colour 2 when the visit is valid or cancelled, and colour 0
			// otherwise.
			TextView absoluteTimeView = (TextView) binding.firstView;
			CharSequence time = TextFormatter.formatTimeRangeWithSpans(absoluteTimeView,
					new Date(stop.getArrivalTime()), new Date(stop.getDepartureTime()),
					stop.isValid(), stop.isCancelled());
			absoluteTimeView.setText(time);

			((TextView) binding.firstView).setTextColor(stop.isValid() || stop.isCancelled() ?
					color[2] : color[0]);

			// This finds the visit's leg index by reference among the first getTransferCount legs.
			// If there is no match, the index stays -1, which counts as before any non-negative
			// selectedIndex.
			int stopIndex = -1;
			for (int i = 0; i < trip.getTransferCount(); i++) {
				if (stop == trip.getLegs()[i]) {
					stopIndex = i;
					break;
				}
			}

			int duration;
			// The times are epoch milliseconds, as the Date construction shows. A visit before the
			// selected one measures up to the selected arrival, and a visit after it measures from
			// the selected departure. For example, an arrival at 10:20 after a selected departure
			// at 10:05 gives 900000 ms.
			if (stopIndex < selectedIndex) {
				duration = (int) (trip.getLegs()[selectedIndex].getArrivalTime() - stop.getDepartureTime());
			} else if (stopIndex > selectedIndex) {
				duration = (int) (stop.getArrivalTime() - trip.getLegs()[selectedIndex].getDepartureTime());
			} else {
				duration = 0;
			}

			// A zero difference, which the selected row itself always has, shows an empty relative
			// time.
			if (duration != 0) {
				((TextView) binding.secondView).setText(TextFormatter.formatMinutesShort(duration));
			} else {
				((TextView) binding.secondView).setText("");
			}

			// Route pills appear only when routes are enabled, the visit has a stop, and the
			// trip's line is a NativeRouteLine whose native ids the database understands.
			if (showRoutes && stop.getStop() != null && trip.getRouteLine() instanceof NativeRouteLine) {
				Database database = TripStopAdapter.this.database;
				int[] stopIds = new int[] { stop.getStop().getNativeId() };
				NativeStop[] relatedStops = database.getRelatedStopsImpl(database.handle, stopIds);

				// Related stops first, the stop itself last
				int[] fullStopIds = new int[relatedStops.length + 1];
				// The related stops fill indices 0..n-1, and the stop's own id goes last. For
				// example, two related stops give an array of length 3 with the own id at index 2.
				for (int i = 0; i < relatedStops.length; i++) {
					fullStopIds[i] = relatedStops[i].getNativeId();
				}
				fullStopIds[fullStopIds.length - 1] = stop.getStop().getNativeId();

				Database routeDatabase = TripStopAdapter.this.database;
				// The trip's own route id is passed along with the stop ids to
				// getRoutesForStopsImpl.
				int filterRouteId = trip.getRouteLine().getRoute().getNativeId();
				NativeRoute[] commonRoutes = routeDatabase.getRoutesForStopsImpl(routeDatabase.handle,
						fullStopIds, filterRouteId);

				if (commonRoutes.length > 0) {
					SpannableStringBuilder builder = new SpannableStringBuilder();
					// Each span start is computed back from the current length minus the name
					// length, so it covers just the name and not the separating space.
					for (NativeRoute route : commonRoutes) {
						builder.append(route.getName());
						builder.setSpan(new PillSpan(((TextView) binding.thirdView).getContext(), route),
								builder.length() - route.getName().length(), builder.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						builder.append(" ");
					}
					((TextView) binding.thirdView).setText(builder);
					((TextView) binding.thirdView).setVisibility(View.VISIBLE);
				} else {
					((TextView) binding.thirdView).setText("");
					((TextView) binding.thirdView).setVisibility(View.GONE);
				}
			} else {
				((TextView) binding.thirdView).setText("");
				((TextView) binding.thirdView).setVisibility(View.GONE);
			}

			// The visit is stored as the row's view tag.
			binding.getRoot().setTag(stop);
		}

		@Override
		public void onClick(View view) {
			// This requires the listener to be a TripFragment. A visit without a stop only logs
			// the click.
			TripFragment fragment = (TripFragment) listener;
			Visit stop = this.stop;
			AnalyticsManager.INSTANCE.logListItemClick("trip_stop");
			if (stop.getStop() != null) {
				Screen.StopDetailScreen screen = new Screen.StopDetailScreen(fragment.tripState.regionId,
						stop.getStop().getId(), Long.valueOf(stop.getArrivalTime()));
				MainActivity.switchToView(fragment.requireActivity(), screen, null, false);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			TripFragment fragment = (TripFragment) listener;
			Visit stop = this.stop;
			AnalyticsManager.INSTANCE.logListItemLongClick("trip_stop");
			// The long click reads the trip from the fragment's TripDetailsResponse, not from
			// currentTrip, and takes its first segment as the routed itinerary.
			TripDetailsResponse tripState = fragment.trip;
			boolean handled = false;
			if (tripState != null && !tripState.isEmpty()) {
				transit.api.Itinerary.RoutedItinerary trip =
						(transit.api.Itinerary.RoutedItinerary) tripState.path.getSegments()[0];
				if (stop.getStop() != null) {
					if (trip.getRouteLine() instanceof NativeRouteLine) {
						Screen.ScheduleDetailScreen screen = Screen.ScheduleDetailScreen.of(fragment.tripState.regionId,
								trip.getRouteLine().getRoute().getNativeId(), stop.getStop().getNativeId(),
								trip.getRouteLine().getDirection(), stop.getArrivalTime());
						MainActivity.switchToView(fragment.requireActivity(), screen, null, false);
					} else {
						Toast.makeText(fragment.requireContext(), R.string.error_online_only_action,
								Toast.LENGTH_LONG).show();
					}
					// The event counts as handled whenever the visit has a stop, even if only the
					// toast was shown. Otherwise false is returned and the long press is not
					// consumed.
					handled = true;
				}
			}
			return handled;
		}
	}
}
