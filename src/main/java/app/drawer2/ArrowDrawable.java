/*
 * Draws three horizontal bars at progress 0 that morph into an arrow at progress 1, styled from
 * the drawer arrow theme attributes. The constructor reads colour, stroke width, spin, gap and bar
 * sizes once. Draw interpolates each length and angle by progress, builds a path around the
 * origin, then moves and rotates the canvas to place it. Shape and the flipped field decide which
 * way the arrow points and turns.
 */
package app.drawer2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import hu.torsalor.menetrend.szeged.R;

public class ArrowDrawable extends Drawable {

    public final Paint paint = new Paint();
    public float middleGap;
    public float barLength;
    public float barHeight;
    public float gap;
    public final Path path = new Path();

    public final int size;

    public boolean spin;
    public boolean flipped = false;
    // 0 and 1 fix the direction, 2 and 3 follow the layout direction
    public int shape = 2;

    public float progress;
    /**
     * 45 degrees in radians: the arms' final tilt, also used to derive offset.
     */
    public static final float ANGLE = (float) Math.toRadians(45);
    public float offset;

    public ArrowDrawable(Context context) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                null,
                R.styleable.DrawerArrowToggle,
                R.attr.drawerArrowStyle,
                R.style.Base_Widget_AppCompat_DrawerArrowToggle);

        // Each theme value is applied and invalidates the drawable only when it differs from the
        // current one.
        final int color = typedArray.getColor(3, 0);
        if (color != paint.getColor()) {
            paint.setColor(color);
            invalidateSelf();
        }

        final float strokeWidth = typedArray.getDimension(7, 0);
        if (paint.getStrokeWidth() != strokeWidth) {
            paint.setStrokeWidth(strokeWidth);
            // Half the stroke projected by cos 45 degrees: a stroke of 4 gives about 1.41. Draw
            // uses it to pull the arms together and to trim the middle bar.
            offset = (float) (strokeWidth / 2.0f * Math.cos(ANGLE));
            invalidateSelf();
        }

        final boolean spin = typedArray.getBoolean(6, true);
        if (this.spin != spin) {
            this.spin = spin;
            invalidateSelf();
        }

        // Gap and both bar lengths are rounded to whole pixels; the bar height is not.
        final float gap = Math.round(typedArray.getDimension(5, 0));
        if (gap != this.gap) {
            this.gap = gap;
            invalidateSelf();
        }

        size = typedArray.getDimensionPixelSize(4, 0);
        barLength = Math.round(typedArray.getDimension(2, 0));
        middleGap = Math.round(typedArray.getDimension(0, 0));
        barHeight = typedArray.getDimension(1, 0);

        typedArray.recycle();
    }

    /**
     * Linear blend: 0 gives from and 1 gives to, so from 10, to 20 and value 0.5 give 15; values
     * outside 0 to 1 extrapolate.
     */
    public static float interpolate(float from, float to, float value) {
        return from + (to - from) * value;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();
        final boolean flipped;

        // Shape 1 is always flipped and 0 never. Shape 3 flips under left-to-right layout, while 2
        // and any other value flip under right-to-left.
        switch (shape) {
            case 1:
                flipped = true;
                break;
            case 0:
                flipped = false;
                break;
            case 3:
                flipped = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR;
                break;
            default:
                flipped = DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL;
                break;
        }

        // Diagonal of a square whose side is middleGap, e.g. 10 gives about 14.14; the arms reach
        // this length at progress 1.
        final float middleBarSize = (float) Math.sqrt(middleGap * middleGap * 2);

        final float arrowSize = interpolate(barLength, middleBarSize, progress);
        final float arrowSharpness = interpolate(barLength, barHeight, progress);
        // The middle bar loses up to offset at each end as progress grows.
        final float middleBarCut = Math.round(interpolate(0f, offset, progress));
        final float rotation = interpolate(0, ANGLE, progress);
        // Rotation runs from -180 to 0 when not flipped and from 0 to 180 when flipped; flipped at
        // progress 0.5 gives 90.
        final float canvasRotate = interpolate(flipped ? 0f : -180f, flipped ? 180f : 0, progress);
        final float arrowWidth = Math.round(arrowSize * Math.cos(rotation));
        final float arrowHeight = Math.round(arrowSize * Math.sin(rotation));

        path.rewind();
        // The arms start one stroke plus the gap above and below the middle bar and end at
        // -offset, so they cross slightly past its line.
        final float arrowTopGap = interpolate(paint.getStrokeWidth() + gap, -offset, progress);
        final float arrowEdge = -arrowSharpness / 2;

        // Middle bar, centred on the origin and shortened by middleBarCut at both ends.
        path.moveTo(arrowEdge + middleBarCut, 0);
        path.rLineTo(arrowSharpness - middleBarCut * 2, 0);

        // Both arms start at the left edge, mirrored across the middle bar.
        path.moveTo(arrowEdge, arrowTopGap);
        path.rLineTo(arrowWidth, arrowHeight);
        path.moveTo(arrowEdge, -arrowTopGap);
        path.rLineTo(arrowWidth, -arrowHeight);
        path.close();

        // Saving here and restoring after drawing keeps the translate and rotate from affecting
        // later drawing on the canvas.
        canvas.save();

        final float strokeWidth = paint.getStrokeWidth();

        // Drawer size
        final float dimTotal = bounds.height() - 3 * strokeWidth;
        // Quarters the height left after three strokes and two gaps, truncating: height 48, stroke
        // 2 and gap 3 give (42 - 6) / 4 = 9, so top is 3 + 3 + 18 = 24, the vertical middle.
        final int modTotal = (int) (dimTotal - 2 * gap) / 4;
        final float offset = strokeWidth * 1.5f;

        float top = offset + gap + modTotal * 2;

        canvas.translate(bounds.centerX(), top);

        // With spin, the canvas follows canvasRotate, negated when the layout flip and the flipped
        // field differ. Without spin, only a flipped layout turns it, by a fixed 180.
        if (spin) {
            canvas.rotate(canvasRotate * ((flipped ^ this.flipped) ? -1 : 1));
        } else if (flipped) {
            canvas.rotate(180f);
        }

        canvas.drawPath(path, paint);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // Width and height both come from the size attribute, so the intrinsic shape is square.
        return size;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }
}
