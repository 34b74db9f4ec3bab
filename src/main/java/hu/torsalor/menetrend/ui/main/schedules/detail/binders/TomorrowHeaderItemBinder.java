/*
 * Renders the header row above tomorrow's departures, with a text and a small loading indicator
 * and no clickable parts. The delegate claims TomorrowHeaderItem objects, inflates
 * row_schedule_tomorrow_header, and copies the item's text and loading flag into the row on each
 * bind.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.TomorrowHeaderItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

public class TomorrowHeaderItemBinder extends ItemViewDelegate {

    /**
     * Takes no listener, unlike the today header, because this row has no button.
     */
    public TomorrowHeaderItemBinder() {
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof TomorrowHeaderItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_schedule_tomorrow_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object object, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TomorrowHeaderItem item = (TomorrowHeaderItem) object;
        holder.textView.setText(item.text);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the loading
        // indicator shows.
        holder.loadingView.setVisibility(item.loading ? View.VISIBLE : View.INVISIBLE);
    }

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(com.evernote.android.state.R.id.text) public TextView textView;
        @BindView(R.id.loading_small) public ProgressBar loadingView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
