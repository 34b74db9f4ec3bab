/*
 * Renders the placeholder row for a schedule list that has nothing to show: a message and an
 * optional button. The delegate claims ScheduleEmptyItem objects, inflates row_schedule_empty and
 * fills the row from the item. A click on the button lifts the fragment's schedule limit and
 * refreshes both the schedule and the list.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.ScheduleEmptyItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.ScheduleHost;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import java.util.List;

public class ScheduleEmptyItemBinder extends ItemViewDelegate {

    public final ScheduleHost listener;

    public ScheduleEmptyItemBinder(ScheduleHost listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof ScheduleEmptyItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_schedule_empty, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object object, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ScheduleEmptyItem item = (ScheduleEmptyItem) object;
        holder.emptyTextView.setText(item.message);
        // Visibility is set in both branches because holders are reused between items. The button
        // text is written only when the button shows.
        if (item.showButton) {
            holder.showButton.setVisibility(View.VISIBLE);
            holder.showButton.setText(item.buttonText);
        } else {
            holder.showButton.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends DelegateViewHolder {

        public final ScheduleHost host;

        @BindView(R.id.empty_text)
        public TextView emptyTextView;
        @BindView(R.id.btn_show)
        public Button showButton;

        public ViewHolder(View itemView, ScheduleHost host) {
            super(itemView);
            this.host = host;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.btn_show)
        public void onShowButtonClick() {
            // The host given to the constructor must be a RouteFragment, or this cast throws.
            RouteFragment fragment = (RouteFragment) host;
            // The flag is cleared before both refreshes so that they run without the limit.
            fragment.limitSchedule = false;
            fragment.scheduleRefresher.refresh();
            fragment.listRefresher.refresh();
        }
    }
}
