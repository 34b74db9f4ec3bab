/*
 * Draws an arrow-shaped needle rotated about the view's centre. onSizeChanged builds the paint and
 * path for the current size. setAngle normalises the heading and requests a redraw only when it
 * has moved enough from what was last drawn. onDraw draws nothing until a non-zero size has
 * produced the path.
 */
package hu.torsalor.menetrend.ui.main.stops.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public final class CompassView extends View {
    public Paint needlePaint;
    public Path needlePath;
    public double angle = -1.0d;
    public double lastDrawnAngle = -1.0d;

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        // Flag 3 combines anti-aliasing with bitmap filtering.
        Paint paint = new Paint(3);
        paint.setColor(-14384449);
        // A vertical gradient from y=0 to the view height, clamped outside that range.
        paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, h, -11033137, -14384449, Shader.TileMode.CLAMP));
        this.needlePaint = paint;
        // Arrow-shaped needle centred on the origin, scaled to the view size
        Path path = new Path();
        // Coordinates are in 36ths of the size around the origin. For a 72×72 view the path runs
        // from (-22,30) to the tip (0,-30), then to (24,30), the notch (0,18), and back.
        float leftX = (float) ((w * (-11.0d)) / 36.0d);
        float baseY = (float) ((h * 15.0d) / 36.0d);
        path.moveTo(leftX, baseY);
        float centerX = (float) ((w * 0.0d) / 36.0d);
        float tipY = (float) ((h * (-15.0d)) / 36.0d);
        path.lineTo(centerX, tipY);
        float rightX = (float) ((w * 12.0d) / 36.0d);
        float notchY = (float) ((h * 9.0d) / 36.0d);
        path.lineTo(rightX, baseY);
        path.lineTo(centerX, notchY);
        path.lineTo(leftX, baseY);
        this.needlePath = path;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path;
        Paint paint = this.needlePaint;
        if (paint == null || (path = this.needlePath) == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        canvas.save();
        // Negating the angle turns the needle the opposite way to the heading. The canvas rotates
        // about the centre, then translates the origin there, because the path is built around
        // (0,0).
        float rotation = (float) (-this.angle);
        float divisor = 2;
        canvas.rotate(rotation, width / divisor, height / divisor);
        canvas.save();
        canvas.translate(width / divisor, height / divisor);
        canvas.drawPath(path, paint);
        canvas.restore();
        canvas.restore();
        // Records what was drawn so setAngle can compare the next heading against it.
        this.lastDrawnAngle = this.angle;
    }

    public final void setAngle(double degrees) {
        // Maps any input into [0,360): -30 gives -30 % 360 = -30, then +360 = 330, then % 360 =
        // 330.
        this.angle = ((degrees % 360) + 360) % 360;
        // Changes under 5° are not redrawn. Across the wrap, 359 and 2 differ by 357 and still
        // trigger a redraw.
        if (Math.abs(this.lastDrawnAngle - this.angle) >= 5.0d) {
            invalidate();
        }
    }
}
