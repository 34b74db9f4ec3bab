package app.rows;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerFragment;
import hu.torsalor.menetrend.ui.main.directions.master.RoutePlannerState;

import java.util.Date;
import java.util.List;

import transit.model.PathInfo;

import androidx.viewbinding.ViewBindings;
import ui.input.RowPathExcerptBinding;
import app.widget.TextFormatter;
import app.ui.callbacks.PathListener;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import analytics.AnalyticsManager;

/**
 * Row delegate for PathInfo items: step summary, duration, time range and walking distance.
 */
public final class PathAdapter extends ItemViewDelegate {

	public final PathListener listener;

	public PathAdapter(PathListener listener) {
		super();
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
		return item instanceof PathInfo;
	}

	/**
	 * Creates a {@link DelegateViewHolder} from a view made out of the object it can adapt.
	 *
	 * @param inflater inflate
	 * @param parent   embedding view
	 */
	@Override
	public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
		View view = inflater.inflate(R.layout.row_path_excerpt, parent, false);
		// Tracks the child currently being looked up, so the exception below names the first
		// missing view.
		int id = R.id.durationView;
		TextView durationView = (TextView) ViewBindings.findChildViewById(view, R.id.durationView);
		if (durationView != null) {
			id = R.id.startStopTimeView;
			TextView startStopTimeView = (TextView) ViewBindings.findChildViewById(view, R.id.startStopTimeView);
			if (startStopTimeView != null) {
				id = R.id.stepsView;
				TextView stepsView = (TextView) ViewBindings.findChildViewById(view, R.id.stepsView);
				if (stepsView != null) {
					RelativeLayout root = (RelativeLayout) view;
					RowPathExcerptBinding binding = new RowPathExcerptBinding(root, durationView,
							startStopTimeView, stepsView);
					return new PathHolder(binding, listener);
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
		PathHolder pathHolder = (PathHolder) holder;
		PathInfo path = (PathInfo) item;
		pathHolder.bind(path);
	}

	public static final class PathHolder extends DelegateViewHolder implements View.OnClickListener {

		public final RowPathExcerptBinding binding;
		public final PathListener listener;

		public PathInfo path;

		public PathHolder(RowPathExcerptBinding binding, PathListener listener) {
			super(binding.getRoot());
			this.binding = binding;
			this.listener = listener;

			// Without a listener the row is not clickable.
			if (listener != null) {
				binding.getRoot().setOnClickListener(this);
			}
		}

		private void bind(PathInfo path) {
			this.path = path;

			SpannableStringBuilder str = TextFormatter.pathDescription(
					((TextView) binding.stepsView).getContext(), path, 0);
			((TextView) binding.stepsView).setText(str);

			long duration = path.getStartTime() - path.getEndTime();
			((TextView) binding.durationView).setText(TextFormatter.formatMinutes(duration));

			String distance;
			// Reads the first segment, so a realtime path must have at least one segment. The "~"
			// form is used only for realtime paths whose first segment is incomplete and whose
			// distance is non-zero.
			if (path.isRealtime() && !path.getSegments()[0].isComplete() &&
					path.getDistance() != 0) {
				// Realtime distance is only approximate, rounded up to the next 100
				distance = "~" + TextFormatter.formatDistance(
						(int)(100.0 * Math.ceil(path.getDistance() / 100.0)));
			} else {
				// Exact distance for non-realtime paths, complete first segments or a zero
				// distance.
				distance = TextFormatter.formatDistance(path.getDistance());
			}

			((TextView) binding.startStopTimeView).setText(TextFormatter.formatTimeRange(
					new Date(path.getEndTime()),
					new Date(path.getStartTime())
			) + ", " + ((TextView) binding.startStopTimeView).getContext().getString(
					R.string.distance_walking, distance));
		}

		@Override
		public void onClick(View view) {
			if (listener != null) {
				PathInfo path = this.path;
				// The listener must be a RoutePlannerFragment; any other implementation throws
				// ClassCastException on click.
				RoutePlannerFragment fragment = (RoutePlannerFragment) listener;
				AnalyticsManager.INSTANCE.logListItemClick("path");
				RoutePlannerState state = fragment.plannerState;
				// The details screen receives the region, the bound path and the planner's current
				// origin and destination.
				Screen.PathScreen screen = new Screen.PathScreen(fragment.launchArgs.regionId, path,
						state.source, state.destination);
				MainActivity.switchToView(fragment.requireActivity(), screen, null, false);
			}
		}
	}
}
