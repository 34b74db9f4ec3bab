/*
 * Binds a schedule table row, where a ScheduleView draws departures grouped into hour rows. When
 * the payloads carry the highlight marker, bind updates only the highlight. Otherwise it copies
 * the display settings from the ScheduleItem, rebuilds the view's per-hour index ranges, its next
 * departure and its show-more marker, and then requests layout. The ViewHolder sets the colors and
 * the departure click listener once, when the row is created.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.ScheduleItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.StreamCopier;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;

import java.util.Calendar;
import java.util.List;

import transit.api.TripLeg;

public class ScheduleItemBinder extends ItemViewDelegate {

    public final ScheduleView.OnDepartureClickListener departureClickListener;

    public ScheduleItemBinder(ScheduleView.OnDepartureClickListener departureClickListener) {
        this.departureClickListener = departureClickListener;
    }

    @Override
    public boolean matchesItem(Object item) {
        return item instanceof ScheduleItem;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_schedule_table, parent, false);
        return new ViewHolder(view, departureClickListener);
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object object, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ScheduleItem item = (ScheduleItem) object;
        // A partial update: the other settings and the hour grouping keep their earlier values.
        if (payloads.contains("SCHEDULE_HIGHLIGHT_PAYLOAD")) {
            holder.scheduleView.setHighlightEnabled(item.highlightEnabled);
        } else {
            holder.scheduleView.set12HourView(item.use12HourView);
            holder.scheduleView.setColorMap(item.colorMap);
            holder.scheduleView.setSuffixes(item.suffixes);
            holder.scheduleView.setHaveMultipleGroups(item.haveMultipleGroups);
            holder.scheduleView.setCurrentTime(item.currentTime);
            holder.scheduleView.setHighlightEnabled(item.highlightEnabled);

            ScheduleView scheduleView = holder.scheduleView;
            List<TripLeg> departures = item.departures;
            boolean limitGroups = item.limitGroups;
            Calendar calendar = Calendar.getInstance();
            scheduleView.departures = departures;
            int index = 0;
            // Clears every hour group, because a reused view would otherwise keep counts for hours
            // that the new list lacks.
            for (ScheduleView.HourGroup row : scheduleView.hourGroups) {
                row.top = 0;
                row.firstIndex = 0;
                row.count = 0;
            }
            scheduleView.showMoreItem = null;
            scheduleView.nextDeparture = null;
            int hourCount = 0;
            int previousHour = -1;
            // Groups the departures by hour; a limited schedule stops after three hours
            for (; index < departures.size(); index++) {
                TripLeg departure = departures.get(index);
                // Timestamps are in seconds. HOUR_OF_DAY in the device's default time zone gives a
                // value from 0 to 23, which indexes hourGroups.
                calendar.setTimeInMillis(departure.getTimestamp() * 1000L);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // Grouping relies on the departures of one hour sitting next to each other, since
                // a later return to an hour would overwrite its firstIndex. Example with
                // limitGroups and departures at 8:05, 8:40, 9:10, 10:00 and 11:15: hour 8 gets
                // firstIndex 0. Hour 9 gets 2 and sets hour 8's count to 2. Hour 10 gets 3. At
                // 11:15 hourCount is 3, so showMoreItem becomes the 10:00 departure and the loop
                // stops at index 4. The closing step then gives hour 10 a count of 1.
                if (hour != previousHour) {
                    if (limitGroups && hourCount >= 3) {
                        // showMoreItem is the last departure shown, not the first one hidden.
                        scheduleView.showMoreItem = departures.get(index - 1);
                        break;
                    }
                    ScheduleView.HourGroup[] rows = scheduleView.hourGroups;
                    rows[hour].firstIndex = index;
                    if (previousHour != -1) {
                        rows[previousHour].count = index - rows[previousHour].firstIndex;
                    }
                    hourCount++;
                    previousHour = hour;
                }
                // Only departures scanned before a break are checked, so a limited list can leave
                // nextDeparture null.
                if (scheduleView.nextDeparture == null && departure.getTimestamp() >= scheduleView.currentTime) {
                    scheduleView.nextDeparture = departure;
                }
            }
            // The last group's count is closed here because no later hour change closed it. With
            // an empty list, previousHour stays -1 and no count is set.
            if (previousHour != -1) {
                ScheduleView.HourGroup[] rows = scheduleView.hourGroups;
                rows[previousHour].count = index - rows[previousHour].firstIndex;
            }
            scheduleView.requestLayout();
        }
    }

    public static class ViewHolder extends DelegateViewHolder {
        @BindView(R.id.schedule_view)
        public ScheduleView scheduleView;

        public ViewHolder(View view, ScheduleView.OnDepartureClickListener departureClickListener) {
            super(view);
            ButterKnife.bind(this, view);

            // Colors are resolved once per holder from the row's context. Each resolveAttrColor
            // call gets a theme attribute and a literal default color.
            int colorSelection = scheduleView.getContext().getResources().getColor(R.color.list_item_selection);
            int colorBackground = StreamCopier.resolveAttrColor(scheduleView.getContext(), R.attr.separatorBackgroundColor, 0x40999999);
            int colorHour = StreamCopier.resolveAttrColor(scheduleView.getContext(), R.attr.separatorTextColorStrong, 0xFF212121);
            int colorDefault = StreamCopier.resolveAttrColor(scheduleView.getContext(), R.attr.textColorMain, 0xFF202020);
            int colorRealtime = StreamCopier.resolveAttrColor(scheduleView.getContext(), R.attr.textColorRealtime, 0xFF3333C0);

            scheduleView.setSelectionBackgroundColor(colorSelection);
            scheduleView.setHourBackgroundColor(colorBackground);
            scheduleView.setHourTextColor(colorHour);
            scheduleView.setDefaultTextColor(colorDefault);
            scheduleView.setRealTimeTextColor(colorRealtime);

            scheduleView.setOnDepartureClickListener(departureClickListener);
        }
    }
}
