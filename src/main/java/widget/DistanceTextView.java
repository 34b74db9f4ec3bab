/*
 * Text view that shows the formatted distance from a start location to an end location. While the
 * view is attached it subscribes to locations that report changes, and each callback re-runs
 * updateDistanceText. setLocations moves subscriptions through follow, which CompassView2 shares.
 * lastText remembers what was last set so an unchanged distance does not reset the text, and the
 * text is cleared when the start has no fix.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.widget.TextFormatter;

import geo.DistanceUtils;

import transit.model.Location;

import app.geo.model.LocationListener2;

import kotlin.jvm.internal.Intrinsics;

public final class DistanceTextView extends AppCompatTextView implements LocationListener2.LocationListenerCallback {
    public Location startLocation;
    public Location endLocation;
    public String lastText;

    public DistanceTextView(Context context, AttributeSet attributes, int defStyleAttr, int mask) {
        // Bit 4 of mask replaces defStyleAttr with 0; the attributes are dropped.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DistanceTextView(Context context) {
        this(context, null, 0, 4);
    }

    /**
     * Shows the distance from start to end; sources that report changes are followed while the
     * view is attached.
     */
    public final void setLocations(Location start, Location end) {
        // Swaps subscriptions only while attached; a detached view subscribes in
        // onAttachedToWindow.
        if (isAttachedToWindow()) {
            follow(this, startLocation, start);
            follow(this, endLocation, end);
        }
        this.startLocation = start;
        this.endLocation = end;
        updateDistanceText();
    }

    /**
     * Moves the view's subscription from the old source to the new one, where either reports
     * changes.
     */
    static void follow(LocationListener2.LocationListenerCallback view, Location old, Location now) {
        // The same source on both sides keeps its subscription untouched, avoiding a remove and
        // re-add.
        if (old == now) return;
        if (old instanceof LocationListener2) ((LocationListener2) old).removeListener(view);
        if (now instanceof LocationListener2) ((LocationListener2) now).addListener(view);
    }

    public final void updateDistanceText() {
        // No distance from a start without a fix (0, 0), as the stop and station rows hide theirs.
        if (!DistanceUtils.hasLocation(startLocation)) {
            // Clears only text this method set, so an already blank view is not touched again.
            if (lastText != null) {
                setText(null);
                lastText = null;
            }
            return;
        }
        Location start = startLocation;
        // Null locations leave the current text as it is.
        if (start == null) return;
        Location end = endLocation;
        if (end == null) return;

        String formattedDistance = TextFormatter.formatDistance(DistanceUtils.distanceTo(start, end));

        // Skips setText when the formatted string is unchanged, so small moves that round to the
        // same text cost nothing.
        if (!Intrinsics.areEqual(lastText, formattedDistance)) {
            setText(formattedDistance);
            lastText = formattedDistance;
        }
    }

    @Override
    public void onLocationChanged(LocationListener2 listener) {
        updateDistanceText();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object start = this.startLocation;
        LocationListener2 source;
        // Only sources that report changes are subscribed. The text is then refreshed, since they
        // may have moved while detached.
        if (!(start instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) start);
        }

        final LocationListener2 listener = source;
        if (listener != null) {
            listener.addListener(this);
        }

        start = this.endLocation;
        LocationListener2 end;
        if (!(start instanceof LocationListener2)) {
            end = null;
        } else {
            end = ((LocationListener2) start);
        }
        if (end != null) {
            end.addListener(this);
        }

        this.updateDistanceText();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unsubscribes the same sources so none keeps calling a detached view.
        Object start = this.startLocation;
        LocationListener2 source;
        if (!(start instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) start);
        }

        LocationListener2 listener = source;
        if (listener != null) {
            listener.removeListener(this);
        }

        start = this.endLocation;
        LocationListener2 end;
        if (!(start instanceof LocationListener2)) {
            end = null;
        } else {
            end = ((LocationListener2) start);
        }
        if (end != null) {
            end.removeListener(this);
        }
    }
}
