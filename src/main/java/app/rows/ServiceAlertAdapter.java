/*
 * Renders RouteGroup items as full service-alert rows with route pills, a title and a validity
 * period. createViewHolder checks that the four required child views exist, builds the binding and
 * a holder, and bind passes the group to that holder. The holder fills the views and composes the
 * date text from two second-based values on the group. A tap hands the group it last bound to the
 * TripListener.
 */
package app.rows;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import transit.api.Route;
import transit.api.RouteGroup;
import app.ui.callbacks.TripListener;
import dates.DateFormatUtils;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import hu.torsalor.menetrend.szeged.R;
import layouts.ServiceAlertRowBinding;
import app.text.spans.PillSpan;
import androidx.viewbinding.ViewBindings;

import java.util.Calendar;
import java.util.List;

public final class ServiceAlertAdapter extends ItemViewDelegate {

	public final TripListener listener;

	public ServiceAlertAdapter(TripListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean matchesItem(Object item) {
		return item instanceof RouteGroup;
	}

	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_service_alert, parent, false);
		// missingId moves to the next id after each successful lookup, so the exception names the
		// first view that is absent.
		int missingId = R.id.dateView;
		TextView dateView = (TextView) ViewBindings.findChildViewById(view, R.id.dateView);
		if (dateView != null) {
			missingId = R.id.iconView;
			ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconView);
			if (iconView != null) {
				missingId = R.id.routesView;
				TextView routesView = (TextView) ViewBindings.findChildViewById(view, R.id.routesView);
				if (routesView != null) {
					missingId = R.id.titleView;
					TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleView);
					if (titleView != null) {
						ServiceAlertRowBinding binding = new ServiceAlertRowBinding((RelativeLayout) view, dateView, iconView, routesView, titleView);
						return new ServiceAlertViewHolder(binding, listener);
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		RouteGroup group = (RouteGroup) item;
		ServiceAlertViewHolder viewHolder = (ServiceAlertViewHolder) holder;
		viewHolder.bind(group);
	}

	public static final class ServiceAlertViewHolder extends DelegateViewHolder implements View.OnClickListener {

		public final ServiceAlertRowBinding binding;
		public final TripListener listener;

		// mutable
		public RouteGroup alert;

		public ServiceAlertViewHolder(ServiceAlertRowBinding binding, TripListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.listener = listener;

			if (listener != null) {
				binding.getRoot().setOnClickListener(this);
			}
		}

		void bind(RouteGroup alert) {
			this.alert = alert;

			// With no routes the routes view is set to GONE, so it takes no space and a recycled
			// row does not show the previous pills.
			boolean empty = alert.getRoutes().length == 0;
			if (!empty) {
				SpannableStringBuilder names = new SpannableStringBuilder();
				for (Route route : alert.getRoutes()) {
					PillSpan span = new PillSpan(((TextView) binding.titleView).getContext(), route);

					// Each pill covers exactly the route name; the separating space is appended
					// after the span is set, so it stays outside the pill.
					int start = names.length();
					names.append(route.getName());
					names.setSpan(span, start, names.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					names.append(" ");
				}
				((TextView) binding.routesView).setText(names);
				((TextView) binding.routesView).setVisibility(View.VISIBLE);
			} else {
				((TextView) binding.routesView).setVisibility(View.GONE);
			}

			((TextView) binding.titleView).setText(alert.getLabel());

			String dateText;

			TextView view = (TextView) binding.dateView;
			Context context = view.getContext();
			Calendar
				startDate = Calendar.getInstance(),
				endDate = Calendar.getInstance();
			// getSize and getCount are read here as seconds since the epoch for the start and end;
			// the long literal keeps the multiplication in long arithmetic.
			startDate.setTimeInMillis(alert.getSize() * 1000L);
			endDate.setTimeInMillis(alert.getCount() * 1000L);

			long now = System.currentTimeMillis();
			String
				startDateText = DateFormatUtils.formatDate(context, startDate, now),
				untilDateText = DateFormatUtils.formatDate(context, endDate, now),
				startTimeText = DateFormatUtils.formatTime(context, startDate, true),
				untilTimeText = DateFormatUtils.formatTime(context, endDate, false);
			// An end within the first half day after the epoch (under 43,200,000 ms, for example
			// 0) counts as open-ended: the until date becomes the "until further notice" string
			// and the until time is cleared.
			if (endDate.getTimeInMillis() < DateUtils.DAY_IN_MILLIS / 2L) {
				untilDateText = context.getString(R.string.date_format_until_further_notice);
				untilTimeText = "";
			}

			// On the same formatted date only the times are joined, giving "date start – end"; if
			// the times match too, a single "date time" is shown.
			if (startDateText.equals(untilDateText)) {
				if (startTimeText.equals(untilTimeText)) {
					dateText = startDateText + " " + startTimeText;
				} else {
					dateText = startDateText + " " + startTimeText + " – " + untilTimeText;
				}
			} else {
				// With an open-ended or otherwise empty until time, the text ends with the until
				// date string and has no trailing space.
				if (untilTimeText.isEmpty()) {
					dateText = startDateText + " " + startTimeText + " – " + untilDateText;
				} else {
					dateText = startDateText + " " + startTimeText + " – " + untilDateText + " " + untilTimeText;
				}
			}

			view.setText(dateText);
		}

		@Override
		public void onClick(View view) {
			// alert is whatever bind last set; it is null if no bind has run yet.
			if (listener != null) listener.onTripSelected(alert);
		}
	}
}
