/*
 * Renders the header row of a schedule legend and lets the user expand or collapse it. bind shows
 * the title and picks the expand or collapse icon from the item's expanded flag. A tap on the
 * toggle flips the state held on the RouteFragment, copies it onto the first adapter item, asks
 * that row to redraw and then passes the state to the adapter's legend section.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import analytics.AnalyticsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import items.LegendHeaderItem;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.ItemViewDelegate;

import listeners.LegendHeaderListener;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import java.util.List;

import items.SingleItem;

public class LegendHeaderItemBinder extends ItemViewDelegate {
    public final LegendHeaderListener listener;

    /**
     * Inner rather than static, so the click handler can reach the binder's listener.
     */
    public class ViewHolder extends DelegateViewHolder {
        @BindView(R.id.header_text)
        public TextView titleView;
        @BindView(R.id.legend_toggle)
        public ImageButton toggleButton;

        @OnClick
        public void onToggleClick(View view) {
            LegendHeaderListener legendHeaderListener = listener;
            if (legendHeaderListener != null) {
                // Requires the listener to be a RouteFragment; any other LegendHeaderListener
                // implementation fails here with ClassCastException.
                RouteFragment fragment = (RouteFragment) legendHeaderListener;
                AnalyticsManager.logEvent(AnalyticsManager.INSTANCE, "legend_toggle", null, null, 6);
                fragment.legendExpanded = !fragment.legendExpanded;
                // The new state goes onto the header item before the change notice below, because
                // the redraw calls bind, which reads expanded to choose the icon; e.g. false flips
                // to true and the row then shows ic_collapse.
                fragment.adapter.items.get(0).expanded = fragment.legendExpanded;
                // Redraw the header row (position 0) so its toggle icon follows the new state
                SingleItem items = fragment.adapter.items;
                ItemCollectionListener collectionListener = items.parent;
                // Without a parent collection listener no redraw is requested, but the fragment
                // state and legend section still change.
                if (collectionListener != null) {
                    collectionListener.onItemRangeChanged(items, 0, 1, "LEGEND_HEADER_DUMMY_PAYLOAD");
                }
                fragment.adapter.legendSection.setExpanded(fragment.legendExpanded);
            }
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof LegendHeaderItem;
    }

    public LegendHeaderItemBinder(LegendHeaderListener legendHeaderListener) {
        listener = legendHeaderListener;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.row_schedule_legend_header, viewGroup, false));
    }

    @Override
    public void bind(DelegateViewHolder delegateViewHolder, Object obj, List list) {
        ViewHolder viewHolder = (ViewHolder) delegateViewHolder;
        LegendHeaderItem legendHeaderItem = (LegendHeaderItem) obj;
        viewHolder.titleView.setText(legendHeaderItem.title);
        // The payloads list is ignored, so a payload-only change still rebinds both title and
        // icon.
        viewHolder.toggleButton.setImageResource(legendHeaderItem.expanded ? R.drawable.ic_collapse : R.drawable.ic_expand);
    }
}
