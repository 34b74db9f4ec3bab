/*
 * Refreshes home-screen widgets in background work. onCreate attaches the shared WidgetStore only
 * when the native library is initialized, and each onHandleWork pass redraws every stored widget
 * through FavoriteWidgetCallback while holding the store's lock, then saves the store and
 * schedules the next alarm. fitTextSize finds the largest text size, in sp, whose wrapped lines
 * fit a 48 by 48 dp box, and formatTimestamp formats epoch seconds as a time, adding a leading "*"
 * when the day is not today.
 */
package hu.torsalor.menetrend.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.format.DateUtils;
import android.util.TypedValue;

import app.widget.FavoriteWidgetCallback;
import app.widget.TextFormatter;

import java.util.Date;

import androidx.core.app.JobIntentService;

import transit.impl.vegas.Native;

import ui.WidgetStore;

public class WidgetUpdateService extends JobIntentService {

    public WidgetStore widgetStates;

    @Override
    public void onHandleWork(Intent intent) {
        // widgetStates stays null when onCreate skipped setup, and the work is then dropped.
        if (widgetStates == null) return;
        final FavoriteWidgetCallback callback = new FavoriteWidgetCallback(this);
        final WidgetStore store = widgetStates;
        // Indexes the widget collection while holding the store's monitor, so other code that
        // locks the same store cannot change it mid-pass.
        synchronized (store) {
            for (int i = 0, widgetStatesSize = store.widgets.size(); i < widgetStatesSize; i++) {
                callback.updateWidget(store.widgets.valueAt(i));
            }
        }
        // Saving and rescheduling run outside the lock, after every widget has been drawn.
        widgetStates.save();

        widgetStates.scheduleAlarm();
    }

    public float fitTextSize(CharSequence text) {
        final int width = (int) Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        final int height = (int) Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
        // Starts at 24sp in pixels and drops one pixel per pass; each pass counts the lines the
        // text wraps into at the 48dp width.
        int i = (int) Math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, getResources().getDisplayMetrics()));
        do {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(i);

            int rows = 0;
            int j = 0;
            // breakText returns how many characters fit on one line; empty text gives zero rows
            // and a height of 0, so the first size is accepted.
            while (j < text.length()) {
                int chars = textPaint.breakText(text, j, text.length(), true, width, null);
                j += chars;
                ++rows;
            }

            Rect bounds = new Rect();
            textPaint.getTextBounds("Yy", 0, 2, bounds);
            // Rows times the height of "Yy", plus a quarter of that height for each gap between
            // rows; for example 3 rows at 40px give 120 + 2 * 40 * 0.25 = 140.
            final int lineHeight = (int) Math.floor(rows * bounds.height() + Math.max(0, rows - 1) * bounds.height() * 0.25);

            if (lineHeight <= height) {
                // Turns pixels back into sp and rounds down; for example 36px at 1.5px per sp
                // returns 24.
                return (float) Math.floor(i / TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, getResources().getDisplayMetrics()));
            }

            --i;
        } while (true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Nothing is set up while the native library is not initialized
        if (!Native.INSTANCE.isInitialized()) return;

        TextFormatter.updateLocale(this);

        // Runs only after the native check above, so widgetStates is set only when the native
        // library is ready.
        widgetStates = WidgetStore.InstanceHolder.instance;
    }

    public static CharSequence formatTimestamp(long seconds) {
        // Seconds become milliseconds through long arithmetic, so large timestamps cannot
        // overflow.
        final Date time = new Date(seconds * 1000L);
        // A time from any other day gets a leading "*" so it reads apart from today's times.
        if (DateUtils.isToday(time.getTime())) {
            return TextFormatter.formatTime(time);
        } else {
            return new StringBuilder("*").append(TextFormatter.formatTime(time)).toString();
        }
    }
}
