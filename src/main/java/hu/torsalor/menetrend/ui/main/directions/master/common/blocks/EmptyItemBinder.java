/*
 * Renders one placeholder row of the planner results list for each Outcome item. createViewHolder
 * inflates the row and binds its progress bar and text view, and bind then chooses which of the
 * two to show from the item's concrete type.
 */
package hu.torsalor.menetrend.ui.main.directions.master.common.blocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.result.Outcome;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

public final class EmptyItemBinder extends ItemViewDelegate<Outcome, EmptyItemBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.planner_results_empty, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof Outcome;
    }

    public final class ViewHolder extends DelegateViewHolder {
        @BindView(hu.torsalor.menetrend.szeged.R.id.progress_bar)
        public ProgressBar progressBar;
        @BindView(com.evernote.android.state.R.id.text)
        public TextView emptyTextView;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void bind(ViewHolder holder, Outcome item, List<?> payloads) {
        // A None outcome means results are still loading, so only the spinner shows. A Text
        // outcome shows only its message, and any other Outcome subtype hides both views.
        boolean loading = item instanceof Outcome.None;
        holder.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);

        boolean empty = item instanceof Outcome.Text;
        holder.emptyTextView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Both visibilities are set on every bind because holders are reused. The text is replaced
        // only when it is shown, so a hidden view may keep an older message.
        if (empty) {
            holder.emptyTextView.setText(((Outcome.Text) item).getText());
        }
    }
}
