/*
 * Shows walking and cycling durations in a recycler row for one search state. The delegate accepts
 * only SearchState items and inflates a row whose holder receives the delegate's listener. bind
 * shows progress bars while a Loading state is in progress. For a Success result, it picks the
 * first "WALK" and the first "BICYCLE" summary and writes each duration, or "-" when that summary
 * is absent or has an error. Each container gets a click listener only when its summary exists and
 * a listener was supplied.
 */
package hu.torsalor.menetrend.ui.main.directions.master.bicycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import app.widget.TextFormatter;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.Summary;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SummaryResult;

import ui.path.MultiActionClickListener;

import app.obrenia.SearchState;
import app.obrenia.ObreNiaListener;


import java.util.Iterator;
import java.util.List;

public final class ObreNiaItemBinder extends ItemViewDelegate<SearchState, ObreNiaItemBinder.ViewHolder> {

	public final ObreNiaListener listener;

	public static final class ViewHolder extends DelegateViewHolder {

		@BindView(R.id.bike_container) public View bikeContainer;
		@BindView(R.id.bike_result_text) public TextView bikeTextView;
		@BindView(R.id.bike_progress_bar) public ProgressBar bikeProgressBar;

		@BindView(R.id.walk_container) public View walkContainer;
		@BindView(R.id.walk_result_text) public TextView walkTextView;
		@BindView(R.id.walk_progress_bar) public ProgressBar walkProgressBar;

		/**
		 * When null, neither container ever gets a click listener in bind.
		 */
		@Nullable public final ObreNiaListener listener;

		public ViewHolder(@NonNull View itemView, @Nullable ObreNiaListener listener) {
			super(itemView);
			this.listener = listener;
			ButterKnife.bind(this, itemView);
		}

		public final TextView getBikeTextView() {
			return bikeTextView;
		}

		public final TextView getWalkTextView() {
			return walkTextView;
		}
	}

	public ObreNiaItemBinder(@Nullable ObreNiaListener listener) {
		this.listener = listener;
	}

	@Override public boolean matchesItem(@NonNull Object item) {
		return item instanceof SearchState;
	}

	@Override
	public ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		// The row is not attached here; RecyclerView attaches it later.
		View itemView = inflater.inflate(R.layout.row_obrenia_summary, parent, false);
		return new ViewHolder(itemView, this.listener);
	}

	@Override
	public void bind(@NonNull ViewHolder holder, @NonNull SearchState item, @NonNull List<?> payloads) {
		Summary walkSummary, bikeSummary;

		// Only a Loading state whose flag is set counts as in progress. Any other state shows the
		// text views.
		boolean inProgress = item instanceof SearchState.Loading && ((SearchState.Loading) item).getInProgress();

		Summary walkSummary1 = null;
		Summary bikeSummary1 = null;
		if (item instanceof SearchState.Success) {
			SummaryResult result = ((SearchState.Success) item).getResult();
			// A null result or a null results list leaves both summaries null, so both texts
			// become "-".
			Iterator<Summary> it = result == null || result.results == null ? null : result.results.iterator();
			while (it != null && it.hasNext()) {
				Summary summary = it.next();
				// The first summary with this mode wins; a summary with a null mode never matches.
				if ("WALK".equals(summary.mode)) {
					walkSummary1 = summary;
					break;
				}
			}
			Iterator<Summary> it1 = result == null || result.results == null ? null : result.results.iterator();
			while (it1 != null && it1.hasNext()) {
				Summary summary = it1.next();
				if ("BICYCLE".equals(summary.mode)) {
					bikeSummary1 = summary;
					break;
				}
			}
		}
		walkSummary = walkSummary1;
		bikeSummary = bikeSummary1;

		// The texts are still set below while hidden, so they are current once loading ends.
		holder.getWalkTextView().setVisibility(inProgress ? View.GONE : View.VISIBLE);
		holder.getBikeTextView().setVisibility(inProgress ? View.GONE : View.VISIBLE);
		holder.walkProgressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
		holder.bikeProgressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);

		if (walkSummary == null || walkSummary.error != null) {
			holder.getWalkTextView().setText("-");
		}
		else {
			// The duration is multiplied by 1000 before formatting; for example, 300 is passed as
			// 300000.
			holder.getWalkTextView().setText(TextFormatter.formatMinutes(walkSummary.duration * 1000));
		}
		// A summary that has an error still makes its container clickable. Without a summary or
		// listener, the container is only made non-clickable; its earlier listener is not cleared.
		if (walkSummary == null || holder.listener == null) {
			holder.walkContainer.setClickable(false);
		}
		else {
			holder.walkContainer.setOnClickListener(new MultiActionClickListener(holder, walkSummary));
		}

		if (bikeSummary == null || bikeSummary.error != null) {
			holder.getBikeTextView().setText("-");
		}
		else {
			// A non-zero bike time gets a "~" prefix, for example 420 → "~" +
			// formatMinutes(420000). A zero time is shown without it.
			holder.getBikeTextView().setText(bikeSummary.duration != 0 ? "~" + TextFormatter.formatMinutes(bikeSummary.duration * 1000) : TextFormatter.formatMinutes(bikeSummary.duration * 1000));
		}
		if (bikeSummary == null || holder.listener == null) {
			holder.bikeContainer.setClickable(false);
		}
		else {
			holder.bikeContainer.setOnClickListener(new MultiActionClickListener(holder, bikeSummary));
		}
	}
}
