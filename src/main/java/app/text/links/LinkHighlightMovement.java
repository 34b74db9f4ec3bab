/*
 * Handles touches on TextView links. Each event is mapped to a text offset, the ClickableSpan
 * under it is highlighted while pressed, and onClick runs when the finger lifts over the span it
 * went down on. The span found at ACTION_DOWN is kept in pressedSpan and decides whether the whole
 * gesture is consumed. highlightSpan and removeHighlight share isHighlighting and the view's tag,
 * which holds the background span so that it can be removed later. getInstance returns one shared
 * object, so this state is shared by every widget that uses it.
 */
package app.text.links;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import hu.torsalor.menetrend.szeged.R;

public class LinkHighlightMovement extends LinkMovementMethod {
    public static LinkHighlightMovement instance;
    public final RectF lineBounds = new RectF();
    public boolean isHighlighting = false;
    public int lastViewHash;
    public ClickableSpan pressedSpan;
    public LongPressRunnable pendingLongPress;
    public boolean longPressFired;

    public static final class LongPressRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    public static class SpanTarget {
        public ClickableSpan span;
        public String text;

        public SpanTarget(ClickableSpan span, String text) {
            this.span = span;
            this.text = text;
        }

        /**
         * The text is the link's URL for a URLSpan, and otherwise the characters the span covers
         * in the widget's text.
         */
        public static SpanTarget of(TextView widget, ClickableSpan span) {
            Spanned buffer = (Spanned) widget.getText();

            String text;
            if (span instanceof URLSpan) {
                text = ((URLSpan) span).getURL();
            } else {
                int start = buffer.getSpanStart(span);
                int end = buffer.getSpanEnd(span);
                text = buffer.subSequence(start, end).toString();
            }

            return new SpanTarget(span, text);
        }
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // The widget's hash shows when a different view starts sending events, so auto-linking is
        // turned off once per switch of view rather than on every event.
        if (lastViewHash != widget.hashCode()) {
            this.lastViewHash = widget.hashCode();
            widget.setAutoLinkMask(0);  // Stop android from applying link span to item
        }

        // Touch coordinates become layout coordinates by removing padding and adding scroll; x 50
        // with left padding 16 and scrollX 0 gives 34.
        int x = (int) event.getX();
        int y = (int) event.getY();

        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // getOffsetForHorizontal returns the nearest offset even past the end of a line, so the
        // touch must also fall inside the line's text bounds before a span is looked up.
        lineBounds.left = layout.getLineLeft(line);
        lineBounds.top = layout.getLineTop(line);
        lineBounds.right = lineBounds.left + layout.getLineWidth(line);
        lineBounds.bottom = layout.getLineBottom(line);

        ClickableSpan span = null;
        if (lineBounds.contains(x, y)) {
            // getSpans(off, off) returns the spans covering the offset, and the first one found is
            // used.
            for (Object obj : buffer.getSpans(off, off, ClickableSpan.class)) {
                if (obj instanceof ClickableSpan) {
                    span = (ClickableSpan) obj;
                    break;
                }
            }
        }

        // pressedSpan changes only on ACTION_DOWN and may be null; each later event in the gesture
        // is compared against it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.pressedSpan = span;
        }
        boolean hasActiveSpan = this.pressedSpan != null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (span != null) {
                    highlightSpan(widget, span, buffer);
                }
                return hasActiveSpan;
            case MotionEvent.ACTION_MOVE:
                // Moving off the pressed span drops any pending long press.
                if (span != this.pressedSpan) {
                    if (this.pendingLongPress != null) {
                        widget.removeCallbacks(this.pendingLongPress);
                        this.pendingLongPress = null;
                    }
                }

                if (!this.longPressFired) {
                    if (span != null) {
                        highlightSpan(widget, span, buffer);
                    } else {
                        removeHighlight(widget);
                    }
                }
                return hasActiveSpan;
            case MotionEvent.ACTION_UP:
                // A click needs the finger to lift on the same span it went down on; otherwise
                // ACTION_UP only clears state.
                if (!this.longPressFired && hasActiveSpan && span == this.pressedSpan) {
                    SpanTarget.of(widget, span).span.onClick(widget);
                }
                this.longPressFired = false;
                this.pressedSpan = null;
                removeHighlight(widget);
                if (this.pendingLongPress != null) {
                    widget.removeCallbacks(this.pendingLongPress);
                    this.pendingLongPress = null;
                }
                return hasActiveSpan;
            // Cancel resets the same state as ACTION_UP but never clicks, and it reports the event
            // as not handled.
            case MotionEvent.ACTION_CANCEL:
                this.longPressFired = false;
                this.pressedSpan = null;
                removeHighlight(widget);
                if (this.pendingLongPress != null) {
                    widget.removeCallbacks(this.pendingLongPress);
                    this.pendingLongPress = null;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * The object is created on the first call and reused afterwards.
     */
    public static LinkHighlightMovement getInstance() {
        if (instance == null) {
            instance = new LinkHighlightMovement();
        }
        return instance;
    }

    /**
     * Only one highlight exists at a time: while isHighlighting is set, further calls do nothing
     * until removeHighlight clears it.
     */
    public void highlightSpan(TextView textView, ClickableSpan span, Spannable spannable) {
        if (isHighlighting) {
            return;
        }
        isHighlighting = true;
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        BackgroundColorSpan bgSpan = new BackgroundColorSpan(textView.getHighlightColor());
        spannable.setSpan(bgSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The background span is stored in the view's tag so that removeHighlight can find and
        // remove that exact span.
        textView.setTag(R.id.bettermovementmethod_highlight_background_span, bgSpan);
        Selection.setSelection(spannable, start, end);
    }

    public void removeHighlight(TextView textView) {
        if (!isHighlighting) {
            return;
        }
        isHighlighting = false;
        Spannable spannable = (Spannable) textView.getText();
        BackgroundColorSpan bgSpan = (BackgroundColorSpan) textView.getTag(R.id.bettermovementmethod_highlight_background_span);
        spannable.removeSpan(bgSpan);
        Selection.removeSelection(spannable);
    }
}
