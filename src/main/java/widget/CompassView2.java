/*
 * Draws an arrow turned toward the bearing from a start location to an end location, corrected by
 * the current magnetic declination. While the view is attached it subscribes to starts and ends
 * that report changes, and to the declination source; each callback recomputes the bearing through
 * updateBearing. The arrow path and gradient paint are rebuilt on every size change and drawn in
 * onDraw, rotated about the view center. A redraw is requested only when the bearing has moved at
 * least 5 degrees from what was last drawn.
 */
package widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import kotlin.math.MathKt;

import geo.DistanceUtils;

import transit.model.Location;

import app.geo.model.DeclinationListener;
import sensors.DeclinationProvider;
import app.geo.model.LocationListener2;

import kotlin.jvm.internal.Intrinsics;

public final class CompassView2 extends View implements LocationListener2.LocationListenerCallback, DeclinationListener.DeclinationListenerCallback {
    public Path arrowPath;
    public Paint arrowPaint;
    /**
     * -1 marks that nothing has been computed or drawn yet.
     */
    public double bearing = -1.0d;
    public Location startLocation;
    public Location endLocation;
    public DeclinationProvider magneticDeclination;
    public double lastDrawnBearing = -1.0d;

    public CompassView2(Context context, AttributeSet attributes, int defStyleAttr, int mask) {
        // When bit 4 of mask is set, defStyleAttr becomes 0; the attributes are not passed on.
        super(context, null, (mask & 4) != 0 ? 0 : defStyleAttr);
        float targetWidthDp = 16.0f;
        // The minimum size is 16 dp each way, rounded to pixels; at density 2.625 that is 42 px.
        this.setMinimumWidth(MathKt.roundToInt((targetWidthDp * context.getResources().getDisplayMetrics().density)));
        float targetHeightDp = 16.0f;
        this.setMinimumHeight(MathKt.roundToInt((targetHeightDp * context.getResources().getDisplayMetrics().density)));
    }

    public CompassView2(Context context) {
        this(context, null, 0, 4);
    }

    /**
     * Points from start to end, turned by the declination; sources that report changes are
     * followed while the view is attached.
     */
    public final void setLocations(Location start, Location end, DeclinationProvider declination) {
        // Subscriptions are swapped here only while attached; otherwise onAttachedToWindow
        // subscribes to the new sources later.
        if (isAttachedToWindow()) {
            DistanceTextView.follow(this, startLocation, start);
            DistanceTextView.follow(this, endLocation, end);
            if (magneticDeclination != declination) {
                if (magneticDeclination != null) magneticDeclination.removeListener(this);
                if (declination != null) declination.addListener(this);
            }
        }
        this.startLocation = start;
        this.endLocation = end;
        this.magneticDeclination = declination;
        updateBearing();
    }

    public final void updateBearing() {
        Location start = startLocation;
        // Without both locations the previous bearing stays as it is.
        if (start == null) {
            return;
        }
        Location end = endLocation;
        if (end == null) {
            return;
        }
        DeclinationProvider magneticDeclination = this.magneticDeclination;
        Location startLocation = start;

            Intrinsics.checkNotNullParameter(end, "other");
            double bearing = DistanceUtils.bearingTo(startLocation, end);
            float declination = 0.0f;
            if (magneticDeclination != null) {
                Float value = magneticDeclination.declination;
                // A NaN declination counts as no correction, as does a missing provider.
                if (!(!Float.isNaN(value.floatValue()))) {
                    value = null;
                }
                if (value != null) {
                    declination = value.floatValue();
                }
            }
            // For example, bearing 10 with declination -25 gives -15, which the normalization
            // below turns into 345; 370 becomes 10.
            double realBearing = bearing + declination;
            int angle = 360;
            double angleDouble = (double) angle;
            // Normalize into [0, 360).
            this.bearing = (realBearing % angleDouble + angleDouble) % angleDouble;
            // Measured against the last drawn value, so small steps add up until they reach 5
            // degrees. Across north the raw difference is large: 358 against 2 gives 356 and
            // redraws.
            boolean shouldRedraw = Math.abs(this.lastDrawnBearing - this.bearing) >= 5.0d;
            if (shouldRedraw) {
                invalidate();
            }

    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A zero size builds nothing, so onDraw skips drawing until a real size arrives.
        if (width != 0) {
            if (height != 0) {
                // Arrow.
                Paint paint = new Paint(3);
                paint.setColor(-14384449);
                // Paint flags 3 enable anti-aliasing and bitmap filtering. This vertical gradient
                // spans the view height and takes the place of the plain color set above.
                paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, -11033137, -14384449, Shader.TileMode.CLAMP));
                this.arrowPaint = paint;
                Path path = new Path();
                // Path coordinates are in 36ths of the view, centered on the origin: tip at (0,
                // -15), back corners at (-11, 15) and (12, 15), notch at (0, 9). A 72-pixel-wide
                // view puts the left corner at x -22.
                float leftX = (float)(-11.0 * (double) width / (double) 36);
                float bottomY = (float)(15.0 * (double) height / (double) 36);
                path.moveTo(leftX, bottomY);
                float centerX = (float)(0.0 * (double) width / (double) 36);
                float centerY = (float)(-15.0 * (double) height / (double) 36);
                path.lineTo(centerX, centerY);
                path.lineTo((float)(12.0 * (double) width / (double) 36), bottomY);
                path.lineTo(centerX, (float)(9.0 * (double) height / (double) 36));
                path.lineTo(leftX, bottomY);
                this.arrowPath = path;
            }
        }
    }

    @Override
    public void onDeclinationChanged(DeclinationListener listener) {
        updateBearing();
    }

    @Override
    public void onLocationChanged(LocationListener2 listener) {
        updateBearing();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object location = startLocation;
        LocationListener2 source;
        // Only sources that report changes are subscribed; plain locations stay fixed.
        if (!(location instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) location);
        }

        final LocationListener2 listener = source;
        if (listener != null) {
            listener.addListener(this);
        }

        location = this.endLocation;
        if (!(location instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) location);
        }

        if (source != null) {
            source.addListener(this);
        }

        location = this.magneticDeclination;
        // The declination source is subscribed only when it is also a DeclinationListener.
        if (!(location instanceof DeclinationListener)) {
            location = null;
        }

        DeclinationProvider declinationSource = (DeclinationProvider) location;
        if (declinationSource != null) {
            declinationSource.addListener(this);
        }

        // Sources may have changed while detached, so the bearing is recomputed at once.
        this.updateBearing();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow so no source keeps calling a detached view.
        Object location = this.startLocation;
        LocationListener2 source;
        if (!(location instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) location);
        }

        LocationListener2 listener = source;
        if (listener != null) {
            listener.removeListener(this);
        }

        location = this.endLocation;
        if (!(location instanceof LocationListener2)) {
            source = null;
        } else {
            source = ((LocationListener2) location);
        }

        if (source != null) {
            source.removeListener(this);
        }

        location = this.magneticDeclination;
        if (!(location instanceof DeclinationListener)) {
            location = null;
        }

        DeclinationProvider declinationSource = (DeclinationProvider) location;
        if (declinationSource != null) {
            declinationSource.removeListener(this);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Paint paint = this.arrowPaint;
        if (paint != null) {
            Path path = this.arrowPath;
            if (path != null) {
                int width = this.getWidth();
                int height = this.getHeight();
                canvas.save();
                float centerX = width / 2.0f;
                float centerY = height / 2.0f;
                // Canvas rotation is clockwise in degrees, so the negated bearing turns the arrow
                // counterclockwise about the center.
                canvas.rotate((float)(-this.bearing), centerX, centerY);
                canvas.save();
                // The path is built around the origin, so it is shifted to the center before
                // drawing.
                canvas.translate(centerX, centerY);
                canvas.drawPath(path, paint);
                canvas.restore();
                canvas.restore();
                // Recorded so that updateBearing's 5-degree test compares against what is on
                // screen.
                this.lastDrawnBearing = this.bearing;
            }
        }
    }
}
