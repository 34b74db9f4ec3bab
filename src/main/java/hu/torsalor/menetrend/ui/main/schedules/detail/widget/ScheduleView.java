/*
 * Draws a timetable grid in which each hour of the day gets a label cell followed by cells showing
 * the minute of each departure, and turns touches and accessibility actions on those cells into
 * navigation or an informational toast. The departures list is read through the 24 HourGroup
 * entries, each naming a contiguous slice by firstIndex and count. onMeasure derives columnCount
 * and each group's top from the current width, and onDraw, findDepartureAt and the accessibility
 * helper all reuse those values, so a layout pass must run before hit testing gives sensible
 * cells. Taps, long presses and accessibility clicks all go to the static handleTap and
 * handleLongPress, which cast the click listener to RouteFragment and act on it. Touch down and
 * move events set selectedCell, which onDraw highlights and the accessibility helper reports as
 * selected.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Toast;

import transit.api.TripLeg;

import analytics.AnalyticsManager;
import app.widget.TextFormatter;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.StreamCopier;
import types.PickupType;
import ids.RouteId;
import ids.StopId;
import ids.TripId;

import transit.impl.vegas.Database;
import transit.impl.vegas.model.NativeStopTime;
import transit.model.PathInfo;

import androidx.customview.widget.ExploreByTouchHelper;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class ScheduleView extends View {
    public float density = 1.0f;
    public float scale = 1.0f;
    /**
     * Departures in the order that HourGroup slices index into; entries are compared by reference
     * against showMoreItem and nextDeparture.
     */
    public List<TripLeg> departures = Collections.emptyList();
    /**
     * One group per hour, indexed by hour 0..23; the constructor fills all 24, so loops over it
     * never meet null. Groups with count 0 are skipped when measuring, drawing and hit testing.
     */
    public final HourGroup[] hourGroups = new HourGroup[24];
    /**
     * Cells per row, set in onMeasure and never below 1; findDepartureAt and the accessibility
     * bounds divide positions by it.
     */
    public int columnCount = 1;
    public int hourBackgroundColor = 1083808153;
    public int selectionBackgroundColor = 1083808255;
    public int hourTextColor = View.MEASURED_STATE_MASK;
    public int defaultTextColor = View.MEASURED_STATE_MASK;
    public int realTimeTextColor = View.MEASURED_STATE_MASK;
    /**
     * First entry of departures at or after currentTime, recomputed by setCurrentTime; drawn with
     * an outline and bold minutes while highlightEnabled is set.
     */
    public TripLeg nextDeparture;
    /**
     * Cell under the finger during a touch, cleared on up or cancel; its bounds come from
     * findDepartureAt and are painted as the selection background.
     */
    public DepartureCell selectedCell;
    public Map<RouteId, Integer> colorMap;
    /**
     * Compared directly with TripLeg.getTimestamp, which this class multiplies by 1000 to build a
     * Date, so both are in seconds.
     */
    public long currentTime;
    public OnDepartureClickListener departureClickListener;
    public Map<RouteId, String> suffixes;
    public boolean use12HourView;
    public boolean hasSuffixes;
    public boolean haveMultipleGroups;
    public boolean highlightEnabled = true;
    public DepartureAccessibilityHelper accessibilityHelper;
    public final GestureDetector gestureDetector;
    public int hourWidth;
    public int hourLabelWidth;
    public int cellWidth;
    public int cellHeight;
    public int gapX;
    public int gapY;
    public Paint paint;
    public TextPaint textPaint;
    public TextPaint minutePaint;
    public Path arrowPath;
    public final RectF tempRect = new RectF();
    /**
     * Sentinel entry drawn as "..." and treated by the tap handler as a request to set the
     * fragment's showTomorrow flag; matched by reference.
     */
    public TripLeg showMoreItem;

    public interface OnDepartureClickListener { }

    /**
     * Result of a hit test: the departure, its cell rectangle in view coordinates and its position
     * in departures.
     */
    public static class DepartureCell {
        public TripLeg departure;
        public RectF bounds;
        public int index;

        private DepartureCell() {
        }
    }

    /**
     * Slice of departures for one hour: firstIndex and count select the entries, and top is the y
     * coordinate of the slice's first row as computed by onMeasure.
     */
    public static class HourGroup {
        public final int hour;
        public int firstIndex;
        public int count;
        public int top;

        public HourGroup(int hour) {
            this.hour = hour;
        }
    }

    public ScheduleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Long press and single tap both resolve the cell under the touch point; touches outside
        // any cell are ignored, and a tap there reports not handled.
        this.gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                DepartureCell dc = ScheduleView.this.findDepartureAt(e.getX(), e.getY());
                if (dc != null) {
                    ScheduleView.handleLongPress(ScheduleView.this, dc.departure);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                DepartureCell dc = ScheduleView.this.findDepartureAt(e.getX(), e.getY());
                if (dc != null) {
                    return ScheduleView.handleTap(ScheduleView.this, dc.departure);
                }
                return false;
            }
        });

        // Ensures the framework calls onDraw for this view.
        setWillNotDraw(false);

        int defaultTextSize;

        density = getResources().getDisplayMetrics().density;

        // scale compares the themed 14sp text size with a plain 14 × density size; e.g. with
        // density 2 the default is 28 px, and an attribute resolving to 32 px gives scale ≈ 1.14,
        // which then enlarges every cell dimension below.
        float scaledDensity = getResources().getDisplayMetrics().density;
        defaultTextSize = Math.max(1, Math.round(14.0f * scaledDensity));

        TypedArray textSizeArray = context.obtainStyledAttributes(
            new int[] {R.attr.textsize_14sp});
        int textSize = textSizeArray.getDimensionPixelSize(0, defaultTextSize);
        textSizeArray.recycle();

        scale = textSize / (float) defaultTextSize;

        // use12HourView and hasSuffixes still hold their false defaults here, so hourWidth starts
        // at 0 and cellWidth uses the 30 unit width; set12HourView and onMeasure recompute them
        // later. With scale 1.14 and density 2, hourLabelWidth = (int)(33 × 1.14 × 2) = 75.
        hourWidth = use12HourView ? (int) (29 * scale * density) : 0;
        hourLabelWidth = (int) (33 * scale * density);
        cellWidth = (int) ((hasSuffixes ? 37 : 30) * scale * density);
        cellHeight = (int) (31 * scale * density);
        // Gaps scale with density only, not with the text size.
        gapX = (int) (1 * density);
        gapY = (int) (1 * density);

        paint = new Paint();
        paint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(View.MEASURED_STATE_MASK);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);

        minutePaint = new TextPaint();
        minutePaint.setAntiAlias(true);
        minutePaint.setColor(View.MEASURED_STATE_MASK);
        minutePaint.setTextSize(textSize);
        minutePaint.setTextAlign(Paint.Align.CENTER);

        // Downward-pointing triangle 12 units wide and 6 tall with its top edge centred on the
        // origin; drawPeriodLabel translates it under the AM/PM label.
        arrowPath = new Path();
        arrowPath.moveTo(-6 * scale * density, 0);
        arrowPath.lineTo(6 * scale * density, 0);
        arrowPath.lineTo(0, 6 * scale * density);
        arrowPath.lineTo(-6 * scale * density, 0);

        // The helper serves as the accessibility delegate and also receives hover events in
        // dispatchHoverEvent.
        accessibilityHelper = new DepartureAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        for (int i = 0; i < hourGroups.length; i++) {
            hourGroups[i] = new HourGroup(i);
        }
    }

    /**
     * Exposes each departure as a virtual accessibility node whose id is its index in departures,
     * so ids stay meaningful only while the list is unchanged.
     */
    public class DepartureAccessibilityHelper extends ExploreByTouchHelper {
        public final Rect tempBounds = new Rect();
        public final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm", Locale.getDefault());

        public DepartureAccessibilityHelper(View host) {
            super(host);
        }

        /**
         * Builds the spoken text. It is empty for an out-of-range id and the show-more label for
         * the sentinel. Otherwise it is the departure time as HH:mm in the default locale, wrapped
         * first by the next-departure string and then by the selected string, so a selected next
         * departure carries both.
         */
        public final String getItemDescription(int virtualViewId) {
            if (virtualViewId < 0 || virtualViewId >= departures.size()) {
                return "";
            }
            TripLeg departure = departures.get(virtualViewId);
            if (departure == showMoreItem) {
                return getContext().getString(R.string.schedule_button_show_more);
            }
            String time = timeFormat.format(new Date(1000 * departure.getTimestamp()));
            if (highlightEnabled && departure == nextDeparture) {
                time = getContext().getString(R.string.arg_next, time);
            }
            if (selectedCell != null && selectedCell.index == virtualViewId) {
                time = getContext().getString(R.string.arg_selected, time);
            }
            return time;
        }

        @Override
        public void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
            event.setContentDescription(getItemDescription(virtualViewId));
        }

        @Override
        public int getVirtualViewAt(float x, float y) {
            // Integer.MIN_VALUE is the helper's value for no virtual view.
            DepartureCell dc = findDepartureAt(x, y);
            return dc != null ? dc.index : Integer.MIN_VALUE;
        }

        @Override
        public void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            // Every departure is listed in list order, whether or not its cell is currently on
            // screen.
            for (int i = 0; i < departures.size(); i++) {
                virtualViewIds.add(i);
            }
        }

        @Override
        public void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
            Rect bounds = tempBounds;

            // Finds the group whose slice contains the id; groups with count 0 never match because
            // their range is empty.
            ScheduleView.HourGroup hourGroup = null;
            for (ScheduleView.HourGroup hourGroupItem : hourGroups) {
                if (virtualViewId >= hourGroupItem.firstIndex
                    && virtualViewId < hourGroupItem.firstIndex + hourGroupItem.count) {
                    hourGroup = hourGroupItem;
                    break;
                }
            }
            if (hourGroup != null) {
                // Recomputes the cell rectangle with the same grid math as findDepartureAt; e.g.
                // position 7 with 5 columns gives column 2, row 1. If no group matches, tempBounds
                // keeps whatever it held from the previous call.
                int position = virtualViewId - hourGroup.firstIndex;

                int column = position % columnCount;
                int row = position / columnCount;

                bounds.left = hourWidth + hourLabelWidth + gapX + column * cellWidth;
                bounds.right = bounds.left + cellWidth;
                bounds.top = hourGroup.top + row * (cellHeight + gapY);
                bounds.bottom = bounds.top + cellHeight;
            }

            String description = getItemDescription(virtualViewId);

            node.setContentDescription(description);
            node.setBoundsInParent(tempBounds);
            // Click is advertised for every node, including the show-more cell.
            node.addAction(AccessibilityNodeInfo.ACTION_CLICK);

            if (selectedCell != null && selectedCell.index == virtualViewId) {
                node.setSelected(true);
            }
        }

        @Override
        public boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            // Click and long click reuse the same handlers as touch gestures; any other action is
            // reported as not handled.
            switch (action) {
            case AccessibilityNodeInfo.ACTION_CLICK:
                return handleTap(ScheduleView.this, departures.get(virtualViewId));
            case AccessibilityNodeInfo.ACTION_LONG_CLICK:
                return handleLongPress(ScheduleView.this, departures.get(virtualViewId));
            }

            return false;
        }
    }

    /**
     * Static so that the gesture listener and the accessibility helper share it. The click sound
     * and accessibility event fire even when no listener is set. The result is true whenever a
     * listener exists, including when only a toast is shown. The listener must be a RouteFragment,
     * since both branches cast it.
     */
    public static boolean handleTap(ScheduleView scheduleView, final TripLeg departure) {
        scheduleView.playSoundEffect(SoundEffectConstants.CLICK);
        scheduleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);

        OnDepartureClickListener listener = scheduleView.departureClickListener;
        if (listener != null) {
            // The show-more sentinel sets the fragment's showTomorrow flag and then calls a() on
            // its otherLoader.
            if (departure == scheduleView.showMoreItem) {
                RouteFragment fr = (RouteFragment) listener;
                AnalyticsManager.INSTANCE.logListItemClick("show_all_tomorrow");
                fr.showTomorrow = true;
                fr.otherLoader.a();
            } else {
                AnalyticsManager.INSTANCE.logListItemClick("route_departure");

                RouteFragment fr = (RouteFragment) listener;
                Screen.TripDetailScreen screen;
                // Native stop times carry the trip key in getSlack. It is used here to look up the
                // path in the region's loaded database before opening the trip detail screen with
                // the stop time's flags.
                if (departure instanceof NativeStopTime) {
                    Database database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(fr.args.regionId);
                    long tripId = departure.getSlack();
                    PathInfo pathInfo = database.getPathForTripImpl(database.handle, tripId);
                    screen = Screen.TripDetailScreen
                        .create(fr.args.regionId, departure.getRouteLine().getRoute().getId(),
                                departure.getRouteRef(),
                                ((NativeStopTime) departure).flags, pathInfo,
                                departure.getStop().getId());
                    MainActivity.switchToView(fr.getActivity(), screen, null, false);
                } else {
                    // Other departures need a trip reference to open details; without one, only a
                    // short toast with the realtime_data_not_touchable message is shown.
                    if (departure.getRouteRef() == null) {
                        Toast.makeText(fr.getActivity(), fr.getString(R.string.realtime_data_not_touchable),
                                       Toast.LENGTH_SHORT).show();
                    } else {
                        String regionId = fr.args.regionId;
                        RouteId routeId = departure.getRouteLine().getRoute().getId();
                        TripId tripId = departure.getRouteRef();
                        StopId stopId = departure.getStop().getId();
                        // Opens trip details from the route, trip and stop ids, with the path and
                        // remaining arguments left null.
                        screen = new Screen.TripDetailScreen(
                            regionId, routeId,
                            tripId, stopId,
                            null, null, null);
                        MainActivity.switchToView(fr.getActivity(), screen, null, false);
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a toast summarizing the departure: its time, coloured with the realtime colour when
     * isPickup is true, then the route name as a badge in the route's colours, then the label
     * after a » sign. Returns false with no listener or for the show-more sentinel, though the
     * long-click accessibility event is sent in both cases.
     */
    public static boolean handleLongPress(ScheduleView scheduleView, TripLeg departure) {
        scheduleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_LONG_CLICKED);
        if (scheduleView.departureClickListener == null) {
            return false;
        }

        if (departure != scheduleView.showMoreItem) {
            RouteFragment fr = (RouteFragment) scheduleView.departureClickListener;

            AnalyticsManager.INSTANCE.logListItemLongClick("route_departure");

            SpannableStringBuilder ssb = new SpannableStringBuilder();

            ssb.append(TextFormatter.formatTime(new Date(1000 * departure.getTimestamp())));

            if (departure.isPickup()) {
                // Falls back to a fixed colour when the theme lacks textColorRealtime; the span
                // covers only the time appended so far.
                int color = StreamCopier.resolveAttrColor(fr.requireContext(), R.attr.textColorRealtime, 0xff3333c0);
                ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            
            ssb.append(" ");

            String routeName = departure.getRouteLine().getName();
            int backgroundColor = departure.getRouteLine().getRoute().getColor();
            // The badge text colour is taken from the route's getType value as returned.
            int textColor = departure.getRouteLine().getRoute().getType();

            // Both spans start at ssb.length() - routeName.length() - 2, which is the second
            // space, so they cover " name " with padding on both sides. E.g. after "08:15", two
            // spaces, route "7" and a space, the spans run from index 6 to 9, leaving the first
            // space unstyled.
            ssb.append(" ");
            ssb.append(routeName);
            ssb.append(" ");

            ssb.setSpan(new BackgroundColorSpan(backgroundColor),
                        ssb.length() - routeName.length() - 2,
                        ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(textColor),
                        ssb.length() - routeName.length() - 2,
                        ssb.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(" ");

            if (!TextUtils.isEmpty(departure.getLabel())) {
                ssb.append("\u00bb ");
                ssb.append(departure.getLabel());
            }
            // Cancelling the fragment's previous toast makes repeated long presses replace the
            // message instead of queueing it.
            if (fr.toast != null) {
                fr.toast.cancel();
            }
            Toast toast = Toast.makeText(fr.requireContext(), ssb, Toast.LENGTH_SHORT);
            toast.show();
            fr.toast = toast;

            scheduleView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks the non-empty hour groups top to bottom, drawing for each an hour label cell and then
     * its departures left to right, wrapping to a new row when the next cell would cross the right
     * edge. Rows advance by cellHeight + gapY exactly as in onMeasure, so drawing and hit testing
     * agree as long as the width matches the measured one.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // In 12-hour mode a background strip fills the AM/PM column, stopping one gap short of the
        // hour labels.
        if (hourWidth > 0) {
            paint.setColor(hourBackgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, hourWidth - gapX, height, paint);
        }

        boolean amHeaderPrinted = false;
        boolean pmHeaderPrinted = false;
        int top = 0;

        for (ScheduleView.HourGroup hourGroup : hourGroups) {
            if (hourGroup.count == 0) {
                continue;
            }

            if (hourWidth > 0) {
                // AM is printed once, at the first morning group, and PM once, at the first
                // afternoon group, each beside that group's first row.
                if (hourGroup.hour < 12 && !amHeaderPrinted) {
                    drawPeriodLabel(canvas, 0, top, "AM");
                    amHeaderPrinted = true;
                } else if (hourGroup.hour >= 12 && !pmHeaderPrinted) {
                    drawPeriodLabel(canvas, 0, top, "PM");
                    pmHeaderPrinted = true;
                }
            }

            // Maps hour modulo 12 to a clock label: hours 0 and 12 show 12, and hour 13 shows 1.
            int[] hourLabels = { 12, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
            int left = hourWidth;
            int hourLabel = use12HourView ? hourLabels[hourGroup.hour % 12] : hourGroup.hour;

            paint.setColor(hourBackgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(left, top, left + hourLabelWidth, top + cellHeight, paint);
            textPaint.setColor(hourTextColor);
            // Baseline = cell middle minus half of (descent + ascent); ascent is negative, so this
            // centres the glyphs vertically.
            canvas.drawText(Integer.toString(hourLabel), left + hourLabelWidth / 2,
                            top + (int) ((cellHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)),
                            textPaint);

            left = hourWidth + hourLabelWidth + gapX;

            for (int i = hourGroup.firstIndex; i < hourGroup.firstIndex + hourGroup.count; i++) {
                TripLeg departure = departures.get(i);
                // The wrap check runs before drawing, so a group's first cell always sits on the
                // label row. E.g. width 400, left 340 and cellWidth 60 still fit, because 340 is
                // not greater than 340.
                if (left > width - cellWidth) {
                    left = hourWidth + hourLabelWidth + gapX;
                    top += cellHeight + gapY;
                }

                // Selection is matched by departure reference and painted behind the cell content,
                // using the bounds saved by the hit test.
                if (selectedCell != null && selectedCell.departure == departure) {
                    paint.setColor(selectionBackgroundColor);
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawRoundRect(selectedCell.bounds, 3 * density, 3 * density, paint);
                }

                if (departure == showMoreItem) {
                    int textY = top + (int) ((cellHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
                    minutePaint.setColor(defaultTextColor);
                    minutePaint.setUnderlineText(false);
                    canvas.drawText("...", left + cellWidth / 2, textY, minutePaint);
                } else {
                    // With several groups, pickup departures get a translucent tinted background
                    // instead of a coloured text; the & 0x33ffffff mask caps alpha at 0x33.
                    if (haveMultipleGroups && departure.isPickup()) {
                        paint.setColor(realTimeTextColor & 0x33ffffff);
                        paint.setStyle(Paint.Style.FILL);
                        tempRect.set(left + 2 * density, top + 2 * density,
                                left + cellWidth - 2 * density, top + cellHeight - 3 * density);
                        canvas.drawRoundRect(tempRect, 3 * density, 3 * density, paint);
                    }
                    if (highlightEnabled && departure == nextDeparture) {
                        paint.setStyle(Paint.Style.STROKE);
                        // Forces full alpha and subtracts 0x40 from it, giving an outline with
                        // alpha 0xbf in the text colour.
                        paint.setColor((defaultTextColor | 0xff000000) - 0x40000000);
                        paint.setStrokeWidth(1 * density);
                        tempRect.set(left + 2 * density, top + 2 * density,
                                left + cellWidth - 2 * density, top + cellHeight - 3 * density);
                        canvas.drawRoundRect(tempRect, 3 * density, 3 * density, paint);
                        paint.setStyle(Paint.Style.FILL);
                        // Fake bold is set or cleared on every cell, not only the highlighted one,
                        // because minutePaint is shared across cells.
                        minutePaint.setFakeBoldText(true);
                    } else {
                        minutePaint.setFakeBoldText(false);
                    }

                    int textColor = defaultTextColor;
                    // Colour priority: the realtime colour for pickups when there is only one
                    // group, otherwise a per-route colour from colorMap if one is present,
                    // otherwise the default.
                    if (!haveMultipleGroups && departure.isPickup()) {
                        textColor = realTimeTextColor;
                    } else if (colorMap != null) {
                        Integer thisTextColor = colorMap.get(departure.getRouteLine().getRoute().getId());
                        if (thisTextColor != null) {
                            textColor = thisTextColor;
                        }
                    }

                    // Past, unlabelled or no-pickup departures are drawn faded
                    if (departure.getTimestamp() < currentTime || departure.getLabel() == null
                        || departure.getFare() == PickupType.NO_PICKUP) {
                        // Alpha is forced to 0xff and then reduced by 0xa0, leaving 0x5f whatever
                        // the original alpha was.
                        textColor = (textColor | 0xff000000) - 0xa0000000;
                    }

                    minutePaint.setColor(textColor);
                    boolean textSlanted = departure.getRouteLine().isUnusual();
                    // Minutes within the hour from a seconds timestamp, always two digits; e.g.
                    // 45300 s is 755 minutes, and 755 % 60 = 35 gives "35".
                    int value = (int) (departure.getTimestamp() / 60L) % 60;
                    String minuteText = new StringBuilder().append((char) ('0' + value / 10))
                            .append((char) ('0' + value % 10)).toString();
                    // The underline marks wheelchair-accessible departures and is reset after
                    // drawing, so later text is not underlined.
                    minutePaint.setUnderlineText(departure.isWheelchairAccessible());
                    float textHeight =
                        minutePaint.descent() + minutePaint.ascent();
                    int textY = top + (int) ((cellHeight / 2) - (textHeight / 2));
                    // The width is measured while the paint is centred, and the text is then drawn
                    // left-aligned from textX. Alignment is set back to CENTER because the suffix
                    // and "..." drawing expect it.
                    int textX = Math.round(left + cellWidth / 2 - minutePaint.measureText(minuteText) / 2);

                    minutePaint.setTextAlign(Paint.Align.LEFT);

                    // Shifts the minutes left to leave room for a suffix in the wider 37 unit
                    // cells.
                    if (hasSuffixes) {
                        textX -= (int) (4 * scale * density);
                    }
                    canvas.drawText(minuteText, textX, textY, minutePaint);
                    minutePaint.setTextAlign(Paint.Align.CENTER);
                    minutePaint.setUnderlineText(false);

                    String thisSuffix = null;
                    if (suffixes != null) {
                        thisSuffix = suffixes.get(departure.getRouteLine().getRoute().getId());
                        if (thisSuffix != null) {
                            // The suffix is drawn at three quarters size, centred near the right
                            // edge and lowered by half the text height; the size is restored for
                            // the next cell.
                            float textSize = minutePaint.getTextSize();
                            minutePaint.setTextSize(textSize * 0.75f);
                            canvas.drawText(thisSuffix, left + cellWidth - (int) (10 * scale * density),
                                            textY + (int) (textHeight / 2), minutePaint);
                            minutePaint.setTextSize(textSize);
                        }
                    }

                    // When isUnusual is true a small dot is drawn: under the suffix if this
                    // departure has one, at the top right in plain cells, or further left at the
                    // top when other cells have suffixes.
                    if (textSlanted) {
                        int dotX;
                        int dotY;
                        paint.setColor(textColor);
                        if (thisSuffix != null) {
                            dotX = left + cellWidth - (int) (10 * scale * density);
                            dotY = top + cellHeight - (int) (10 * scale * density);
                            canvas.drawCircle(dotX, dotY, 2 * scale * density, paint);
                        } else if (!hasSuffixes) {
                            dotX = left + cellWidth - (int) (6 * scale * density);
                            dotY = top + (int) (7 * scale * density);
                            canvas.drawCircle(dotX, dotY, 2 * scale * density, paint);
                        } else {
                            dotX = left + cellWidth - (int) (10 * scale * density);
                            dotY = top + (int) (7 * scale * density);
                            canvas.drawCircle(dotX, dotY, 2 * scale * density, paint);
                        }
                    }
                }

                left += cellWidth;
            }

            // Moves below the group's last row so the next hour starts on a new row.
            top += cellHeight + gapY;
        }
    }

    /**
     * Works out the column count from the available width and stacks each non-empty hour group,
     * recording its top; the content height is the sum of all group rows.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // cellWidth is refreshed here because hasSuffixes may have changed since the constructor
        // ran.
        float w = hasSuffixes ? 37 : 30;
        cellWidth = (int) (w * scale * density);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact width the view asks for 200 scaled units, capped by the parent under
        // AT_MOST.
        int width = (int) (200 * scale * density);
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        } else {
            width = widthSize;
        }

        // Example: width 400, hourWidth 0, hourLabelWidth 66 and gapX 2 give cw 332; with
        // cellWidth 60 that is 5 columns.
        int cw = width - hourWidth - hourLabelWidth - gapX;
        columnCount = cw / cellWidth;
        if (columnCount < 1) {
            columnCount = 1;
        }

        int top = 0;
        for (ScheduleView.HourGroup hourGroup : hourGroups) {
            if (hourGroup.count == 0) {
                continue;
            }

            hourGroup.top = top;
            // Continuing the example, a group of 12 departures needs ceil(12 / 5) = 3 rows, adding
            // 3 × (cellHeight + gapY) to top.
            int rows = (int) Math.ceil((double) hourGroup.count / (cw / cellWidth));
            top += (cellHeight + gapY) * rows;
        }
        // Drops the gap after the last row; an empty schedule measures 0 high.
        if (top > 0) {
            top -= gapY;
        }

        int height = top;
        // Under AT_MOST the content height is clipped to the parent's limit; EXACTLY uses the
        // parent's size regardless of content.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    public void setHourTextColor(int hourTextColor) {
        this.hourTextColor = hourTextColor;
        invalidate();
    }

    public void setHourBackgroundColor(int hourBackgroundColor) {
        this.hourBackgroundColor = hourBackgroundColor;
        invalidate();
    }

    /**
     * Unlike the hour colour setters, this and the colour map and text colour setters store the
     * value without invalidate, so the change shows on the next redraw.
     */
    public void setSelectionBackgroundColor(int selectionBackgroundColor) {
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    public void set12HourView(boolean use12HourView) {
        this.use12HourView = use12HourView;

        // hourWidth shifts every cell and changes how many columns fit, so a new layout pass is
        // requested rather than only a redraw.
        hourWidth = use12HourView ? (int) (29 * scale * density) : 0;
        requestLayout();
    }

    public void setColorMap(Map<RouteId, Integer> colorMap) {
        this.colorMap = colorMap;
    }

    public void setSuffixes(Map<RouteId, String> suffixes) {
        this.suffixes = suffixes;
        // A change between having and not having suffixes switches cellWidth between 37 and 30
        // units in onMeasure, so only then is layout needed; otherwise a redraw picks up the new
        // map.
        boolean newHasSuffixes = suffixes != null && !suffixes.isEmpty();
        if (hasSuffixes != newHasSuffixes) {
            hasSuffixes = newHasSuffixes;
            requestLayout();
        } else {
            invalidate();
        }
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setRealTimeTextColor(int realTimeTextColor) {
        this.realTimeTextColor = realTimeTextColor;
    }

    /**
     * nextDeparture becomes the first entry in list order whose timestamp is at or after
     * currentTime, or null if there is none; no redraw is requested here.
     */
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;

        nextDeparture = null;
        for (TripLeg departure : departures) {
            if (departure.getTimestamp() >= currentTime) {
                nextDeparture = departure;
                break;
            }
        }
    }

    public void setOnDepartureClickListener(OnDepartureClickListener listener) {
        departureClickListener = listener;
    }

    public void setHaveMultipleGroups(boolean haveMultipleGroups) {
        this.haveMultipleGroups = haveMultipleGroups;
        invalidate();
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
        invalidate();
    }

    /**
     * Draws the label centred in the hourWidth column on the row's baseline, with the arrow at the
     * bottom of that row. save and restore keep the translation from affecting later drawing.
     */
    public final void drawPeriodLabel(Canvas canvas, int left, int top, String label) {
        textPaint.setColor(hourTextColor);
        canvas.drawText(label, left + (int) (0.5 * hourWidth),
                        top + (int) ((cellHeight / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)),
                        textPaint);

        paint.setColor(hourTextColor);
        canvas.save();
        canvas.translate(left + (int) (0.5 * hourWidth),
                         top + cellHeight);
        canvas.drawPath(arrowPath, paint);
        canvas.restore();
    }

    /**
     * Picks the last non-empty group whose top is at or above y, relying on groups being stored by
     * hour with increasing tops, then converts the offset into a row and column inside that group.
     */
    public final DepartureCell findDepartureAt(float x, float y) {
        ScheduleView.HourGroup hourGroup = null;
        for (ScheduleView.HourGroup hourGroupItem : hourGroups) {
            if (hourGroupItem.count == 0) {
                continue;
            }

            if (hourGroupItem.top <= y) {
                hourGroup = hourGroupItem;
            } else {
                break;
            }
        }
        if (hourGroup == null) {
            return null;
        }

        int top = hourGroup.top;
        int left = hourWidth + hourLabelWidth + gapX;

        // A point in a gap or below a group's last row can land on a row past its end, and the
        // index check rejects it. Example: count 7 with 5 columns, row 1 and column 3 give index
        // 8, which is 7 or more, so the result is null.
        int row = (int) ((y - top) / (cellHeight + gapY));
        int column = (int) ((x - left) / cellWidth);
        // Points right of the last column would otherwise wrap into the next row's index.
        if (column >= columnCount) {
            return null;
        }

        int index = row * columnCount + column;
        if (index < 0 || index >= hourGroup.count) {
            return null;
        }

        // A new cell object is returned on each call, so selection checks in onDraw compare the
        // departure rather than the cell.
        DepartureCell cell = new DepartureCell();

        int x2 = left + column * cellWidth;
        int y2 = top + row * (cellHeight + gapY);
        cell.bounds = new RectF(x2, y2, x2 + cellWidth, y2 + cellHeight);
        cell.departure = departures.get(hourGroup.firstIndex + index);
        cell.index = hourGroup.firstIndex + index;

        return cell;
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the accessibility helper first, so explore-by-touch can focus
        // individual cells.
        if (accessibilityHelper.dispatchHoverEvent(event)) {
            return true;
        }

        return super.dispatchHoverEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is passed to the gesture detector first, so taps and long presses are
        // recognized independently of the selection tracking below.
        gestureDetector.onTouchEvent(event);

        DepartureCell dc;

        // Down and move select the cell under the finger, and up and cancel clear it; other
        // actions return without touching the selection or redrawing.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            dc = findDepartureAt(event.getX(), event.getY());
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            dc = null;
            break;
        case MotionEvent.ACTION_MOVE:
            dc = findDepartureAt(event.getX(), event.getY());
            break;
        default:
            return true;
        }

        selectedCell = dc;
        this.invalidate();

        // Always consuming the event keeps the down-to-up stream coming to this view, which the
        // gesture detector needs.
        return true;
    }
}
