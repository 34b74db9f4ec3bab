/*
 * Renders RouteGroup items as a compact alert row in a delegate-based list. matchesItem claims any
 * RouteGroup, createViewHolder inflates the row and wraps it in a holder, and bind hands the group
 * to that holder. The holder writes the label into the row's single text view, followed on a new
 * line by one pill-styled span per route. A tap sends the group it last bound to the TripListener.
 */
package app.rows;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import transit.api.Route;
import transit.api.RouteGroup;
import app.ui.callbacks.TripListener;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import hu.torsalor.menetrend.szeged.R;
import app.text.spans.PillSpan;
import app.util2.ResourceUtils;
import androidx.viewbinding.ViewBindings;
import binding.FrameTextBinding;

import java.util.List;

public final class EmbeddedAlertAdapter extends ItemViewDelegate {

	public final TripListener listener;

	public EmbeddedAlertAdapter(TripListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean matchesItem(Object item) {
		return item instanceof RouteGroup;
	}

	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_service_alert_embedded, parent, false);
		TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
		// The layout must contain the text view; without it, creation fails at once with the
		// missing view's resource name rather than later in bind.
		if (textView == null) {
			throw new NullPointerException("Missing required view with ID: "
				.concat(view.getResources().getResourceName(R.id.textView)));
		}
		return new EmbeddedAlertViewHolder(new FrameTextBinding((FrameLayout) view, textView, 1), listener);
	}

	@Override
	public void bind(DelegateViewHolder holder, Object item, List payloads) {
		RouteGroup group = (RouteGroup) item;
		EmbeddedAlertViewHolder viewHolder = (EmbeddedAlertViewHolder) holder;
		viewHolder.bind(group);
	}

	public static final class EmbeddedAlertViewHolder extends DelegateViewHolder implements View.OnClickListener {

		public final FrameTextBinding binding;
		public final TripListener listener;

		// mutable
		public RouteGroup alert;

		public EmbeddedAlertViewHolder(FrameTextBinding binding, TripListener listener) {
			super(binding.root);
			this.binding = binding;
			this.listener = listener;

			// Below API 23 the alert icon is set here in code, tinted with the title's own text
			// colors so it matches the text; on newer versions nothing is set here.
			if (Build.VERSION.SDK_INT < 23) {
				Drawable drawable = ResourceUtils.tintedDrawable(binding.titleView.getContext(),
					R.drawable.ic_alert_mtrl_alpha_18dp,
					binding.titleView.getTextColors());
				binding.titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			}
			// Without a listener the row gets no click handler, so onClick only runs when one
			// exists.
			if (listener != null) {
				binding.root.setOnClickListener(this);
			}
		}

		void bind(RouteGroup alert) {
			this.alert = alert;

			// With no routes only the plain label is shown, with no trailing newline.
			boolean empty = alert.getRoutes().length == 0;
			if (!empty) {
				SpannableStringBuilder span = new SpannableStringBuilder();
				span.append(alert.getLabel());
				span.append("\n");
				for (Route route : alert.getRoutes()) {
					PillSpan pillSpan = new PillSpan(binding.titleView.getContext(), route);

					// Each span covers exactly one route name; the space is appended after setSpan
					// so it stays outside the pill. Example: label "Works" gives "Works\n" (length
					// 6), so route "4" spans 6 to 7 and the space sits at 7.
					int start = span.length();
					span.append(route.getName());
					span.setSpan(pillSpan, start, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					span.append(" ");
				}
				binding.titleView.setText(span);
			} else {
				binding.titleView.setText(alert.getLabel());
			}
		}

		@Override
		public void onClick(View view) {
			// alert is whatever bind last set; it is null if no bind has run yet.
			if (listener != null) listener.onTripSelected(alert);
		}
	}
}
