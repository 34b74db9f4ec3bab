/*
 * Renders TripLeg items as departure rows in a delegate-driven list: matchesItem claims TripLeg
 * objects, createViewHolder inflates a row and on its first call caches three theme colors, and
 * bind fills the row. A bind carrying the "PAYLOAD_UPDATE_TIME" payload refreshes only the
 * countdown and fade; any other bind rebuilds every view. Both refreshes measure seconds from the
 * binder's shared referenceTime to the leg's timestamp. Changing referenceTime and rebinding with
 * that payload advances every row's countdown. Clicks reach the listener only when one was
 * supplied.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.rows.SpanUtils;
import app.widget.TextFormatter;
import app.ui.util.ColorUtils;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.text.spans.PillSpan;

import transit.api.TripLeg;

import types.PickupType;

import hu.torsalor.menetrend.szeged.R;

import java.util.Date;
import java.util.List;

import listeners.StopDepartureListener;

public class StopDepartureItemBinder extends ItemViewDelegate {
    public StopDepartureListener listener;
    /**
     * Same unit as TripLeg timestamps, which are seconds since bind multiplies them by 1000 for
     * Date; holders read it on each update, so a new value takes effect on the next refresh.
     */
    public long referenceTime;
    /**
     * Null until the first createViewHolder call, which fills index 0 with the main text color, 1
     * with secondary and 2 with realtime; bind indexes it, so it must run after that call.
     */
    public int[] colors;
    public boolean showStopName;


    public StopDepartureItemBinder(StopDepartureListener listener, long referenceTime, boolean showStopName) {
        this.listener = listener;
        this.referenceTime = referenceTime;
        this.showStopName = showStopName;
    }


    @Override
    public boolean matchesItem(Object item) {
        return item instanceof TripLeg;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup container) {
        // Resolved once from the first container's theme and reused for every later row; each
        // fallback applies when the theme lacks that attribute.
        if (this.colors == null) {
            TypedArray array = container.getContext().obtainStyledAttributes(new int[]{R.attr.textColorMain, R.attr.textColorSecondary, R.attr.textColorRealtime});
            this.colors = new int[3];
            this.colors[0] = array.getColor(0, 0xFF999999);
            this.colors[1] = array.getColor(1, Color.LTGRAY);
            this.colors[2] = array.getColor(2, 0xFF80A0FF);
            array.recycle();
        }

        // Not attached here because the list attaches the row itself; the container still supplies
        // the layout params.
        View view = inflater.inflate(R.layout.row_stop_departure, container, false);
        return new ViewHolder(view, this.listener);
    }

    @Override
    public void bind(DelegateViewHolder viewHolder, Object obj, List payloads) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TripLeg item = (TripLeg) obj;
        // This path does not reassign holder.item, so it relies on the item stored by an earlier
        // full bind.
        if (payloads.contains("PAYLOAD_UPDATE_TIME")) {
            holder.updateCountdown();
            holder.updateAlpha();
        } else {
            // Stored for the click callbacks and for later countdown and fade refreshes.
            holder.item = item;

            // A leg counts as boardable only with a non-null label and a fare other than
            // NO_PICKUP; this one flag drives the pill, the stop wording, the headsign and the
            // colors below.
            boolean canBoard = item.getLabel() != null && item.getFare() != PickupType.NO_PICKUP;

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append(item.getRouteLine().getName());
            // The start offset is the builder length minus the name length, which is 0 here
            // because the builder holds only the name.
            SpanUtils.appendSpan(spannable, new PillSpan(holder.itemView.getContext(), item.getRouteLine().getRoute(), canBoard ? 1 : 0.5f), spannable.length() - item.getRouteLine().getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, " ");
            holder.routeNameView.setText(spannable);

            // The timestamp is in seconds, so it is scaled to milliseconds for Date; isPickup legs
            // get the span-formatted time.
            if (item.isPickup()) {
                holder.timeView.setText(TextFormatter.formatTimeWithSpan(holder.timeView, new Date(item.getTimestamp() * 1000)));
            } else {
                holder.timeView.setText(TextFormatter.formatTime(new Date(item.getTimestamp() * 1000)));
            }

            // The stop line uses one of two string resources depending on boardability, and is
            // hidden entirely when the binder was built with showStopName false.
            if (this.showStopName) {
                String stopName = item.getStop().getName();
                String text = canBoard ?
                        holder.itemView.getContext().getString(R.string.stop_departure_clarification_from_stop, stopName) :
                        holder.itemView.getContext().getString(R.string.stop_departure_clarification_to_stop, stopName);
                holder.stopView.setText(text);
                holder.stopView.setVisibility(View.VISIBLE);
            } else {
                holder.stopView.setVisibility(View.GONE);
            }

            // Boardable rows use the main color, with the time in the realtime color for pickup
            // legs; other rows draw all three texts in a translucent main color.
            if (canBoard) {
                holder.headsignView.setText("» " + item.getLabel());
                holder.routeNameView.setTextColor(colors[0]);
                if (item.isPickup()) {
                    holder.timeView.setTextColor(colors[2]);
                } else {
                    holder.timeView.setTextColor(colors[0]);
                }
                holder.headsignView.setTextColor(colors[0]);
            } else {
                holder.headsignView.setText(R.string.stop_departure_no_boarding);

                holder.routeNameView.setTextColor(ColorUtils.toTranslucent(colors[0]));
                holder.timeView.setTextColor(ColorUtils.toTranslucent(colors[0]));
                holder.headsignView.setTextColor(ColorUtils.toTranslucent(colors[0]));
            }

            if (item.isWheelchairAccessible()) {
                holder.accessibilityView.setVisibility(View.VISIBLE);
                holder.accessibilityView.setImageResource(R.drawable.ic_wheelchair_14dp);
            } else {
                holder.accessibilityView.setVisibility(View.GONE);
            }

            // The gap between timestamp and travel time is in seconds, and gaps under 35 show
            // nothing. For example, +100 rounds to 2 minutes and uses the red late text, -40
            // rounds to 1 minute and uses the green early text, and 30 clears the view.
            if (Math.abs(item.getTimestamp() - item.getTravelTime()) >= 35) {
                int delay = (int) (item.getTimestamp() - item.getTravelTime());
                int minutes = Math.round(Math.abs(delay) / 60.0f);
                if (delay > 0) {
                    holder.timeDiffView.setText(holder.timeDiffView.getResources().getQuantityString(R.plurals.stop_dep_delay_late, minutes, minutes));
                    holder.timeDiffView.setTextColor(holder.timeDiffView.getResources().getColor(R.color.red_600));
                } else {
                    holder.timeDiffView.setText(holder.timeDiffView.getResources().getQuantityString(R.plurals.stop_dep_delay_early, minutes, minutes));
                    holder.timeDiffView.setTextColor(holder.timeDiffView.getResources().getColor(R.color.green_600));
                }
            } else {
                // Cleared so a recycled row does not keep the previous leg's delay text.
                holder.timeDiffView.setText("");
            }

            // Copies whatever color the time view got above, so the countdown matches it.
            holder.countdownView.setTextColor(holder.timeView.getTextColors());
            holder.updateCountdown();
            holder.updateAlpha();
        }
    }


    /**
     * Non-static so that updateCountdown and updateAlpha can read the outer binder's current
     * referenceTime.
     */
    public class ViewHolder extends DelegateViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final StopDepartureListener listener;

        public TripLeg item;

        @BindView(R.id.container) public View containerView;
        @BindView(R.id.route_name) public TextView routeNameView;
        @BindView(R.id.trip_headsign) public TextView headsignView;
        @BindView(R.id.departure_stop_name) public TextView stopView;
        @BindView(R.id.departure_time) public TextView timeView;
        @BindView(R.id.departure_time_diff) public TextView timeDiffView;
        @BindView(R.id.trip_accessibility) public ImageView accessibilityView;
        @BindView(R.id.departure_countdown) public TextView countdownView;

        public String minutesLabel;
        public String secondsLabel;


        public ViewHolder(View view, StopDepartureListener listener) {
            super(view);

            this.listener = listener;
            ButterKnife.bind(this, view);

            // Unit labels are loaded once per holder and reused on every countdown refresh.
            this.minutesLabel = view.getContext().getString(R.string.stop_dep_countdown_minutes);
            this.secondsLabel = view.getContext().getString(R.string.stop_dep_countdown_seconds);

            // Handlers are registered only when a listener exists, so onClick and onLongClick
            // never run against a null listener.
            if (this.listener != null) {
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            this.listener.onStopDepartureClick(this.item);
        }

        @Override
        public boolean onLongClick(View view) {
            return this.listener.onStopDepartureLongClick(this.item);
        }

        /**
         * Picks the display from the seconds left. At 180 or more it shows rounded minutes. From
         * 60 to 179 it shows whole or half minutes: 100 becomes 1½, 130 becomes 2 and 170 becomes
         * 3. From -59 to 59 it shows raw seconds. At -60 or less it shows rounded minutes, where
         * -150 becomes -2 because Math.round rounds halves upward.
         */
        public void updateCountdown() {
            int countdown = (int) (this.item.getTimestamp() - referenceTime);
            SpannableStringBuilder spannable = new SpannableStringBuilder();

            String text;
            String unit;

            if (countdown < 180) {
                if (countdown >= 60) {
                    unit = minutesLabel;

                    int minutes = countdown / 60;
                    int seconds = countdown % 60;

                    if (seconds > 14 && seconds <= 44) {
                        spannable.append(String.valueOf(minutes));
                        spannable.append("½");
                        // The half sign alone is shrunk and raised, and text stays empty so only
                        // the unit line follows it.
                        spannable.setSpan(new RelativeSizeSpan(0.75f), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new SuperscriptSpan(), spannable.length() - 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text = "";
                    } else {
                        if (seconds > 44) {
                            minutes++;
                        }
                        text = String.valueOf(minutes);
                    }
                } else if (countdown > -60) {
                    unit = secondsLabel;
                    text = String.valueOf(countdown);
                    if (countdown < 0) text += " ";
                } else {
                    unit = minutesLabel;
                    text = String.valueOf(Math.round(countdown / 60.0f));
                }
            } else {
                unit = minutesLabel;
                text = String.valueOf(Math.round(countdown / 60.0f));
            }

            spannable.append(text);
            spannable.append("\n");
            spannable.append(unit);

            // Only the unit, placed on the second line, is shrunk; the span covers the last
            // unit.length() characters.
            spannable.setSpan(new RelativeSizeSpan(0.5f), spannable.length() - unit.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            countdownView.setText(spannable);
        }

        /**
         * Rows whose departure time has passed are faded to 45% opacity, and the rest are fully
         * opaque.
         */
        public void updateAlpha() {
            int countdown = (int) (this.item.getTimestamp() - referenceTime);
            containerView.setAlpha(countdown >= 0 ? 1 : 0.45f);
        }
    }
}
