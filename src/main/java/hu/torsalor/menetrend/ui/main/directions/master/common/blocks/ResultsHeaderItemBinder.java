/*
 * Draws a section header row in the results list for each OfflineResultItem, showing its title
 * and, while that section is loading, a progress bar.
 */
package hu.torsalor.menetrend.ui.main.directions.master.common.blocks;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.result.OfflineResultItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

public final class ResultsHeaderItemBinder extends ItemViewDelegate<OfflineResultItem, ResultsHeaderItemBinder.ViewHolder> {

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.path_category_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof OfflineResultItem;
    }

    public final class ViewHolder extends DelegateViewHolder {
        @BindView(hu.torsalor.menetrend.szeged.R.id.progress_bar)
        public ProgressBar progressBar;
        @BindView(com.evernote.android.state.R.id.text)
        public TextView textView;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // The bar starts hidden but still takes up space; the first bind replaces this with
            // VISIBLE or GONE.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void bind(ViewHolder holder, OfflineResultItem item, List<?> payloads) {
        // A titleRes of 0 means no title. The text is cleared rather than passed to setText(int),
        // which cannot resolve resource id 0. Clearing also removes a title left over from an
        // earlier item in a reused holder.
        if (item.titleRes != 0) {
            holder.textView.setText(item.titleRes);
        } else {
            holder.textView.setText(null);
        }
        holder.progressBar.setVisibility(item.loading ? View.VISIBLE : View.GONE);
    }
}
