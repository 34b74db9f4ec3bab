/*
 * Renders the header row above today's departures: a text, a small loading indicator and an
 * all-day button. The delegate claims TodayHeaderItem objects and fills the row from the item on
 * each bind. A click on the all-day button sets the owning RouteFragment's showAllDay flag and
 * refreshes its schedule.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.TodayHeaderItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import analytics.AnalyticsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.TodayHeaderListener;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import java.util.List;

public class TodayHeaderItemBinder extends ItemViewDelegate {

    public final TodayHeaderListener listener;

    public TodayHeaderItemBinder(TodayHeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof TodayHeaderItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_schedule_today_header, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object object, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TodayHeaderItem item = (TodayHeaderItem) object;
        holder.textView.setText(item.text);
        // The indicator uses INVISIBLE so that the row keeps its space while idle, while a hidden
        // button uses GONE and frees its space.
        holder.loadingView.setVisibility(item.loading ? View.VISIBLE : View.INVISIBLE);
        holder.allDayButton.setVisibility(item.showAllDay ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(com.evernote.android.state.R.id.text) public TextView textView;
        @BindView(R.id.button_all_day) public Button allDayButton;
        @BindView(R.id.loading_small) public ProgressBar loadingView;

        public final TodayHeaderListener listener;

        public ViewHolder(View itemView, TodayHeaderListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.button_all_day)
        public void onAllDayClick(View view) {
            // The listener given to the constructor must be a RouteFragment, or this cast throws.
            RouteFragment fragment = (RouteFragment) listener;
            AnalyticsManager.INSTANCE.logButtonClick("button_all_day");
            // The flag is set before onShowAllDayChanged and the refresh so that both run with the
            // new value.
            fragment.showAllDay = true;
            fragment.onShowAllDayChanged();
            fragment.scheduleRefresher.refresh();
        }
    }
}
