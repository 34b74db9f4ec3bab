/*
 * Draws its text with an alpha that falls and rises over a two-second cycle, and keeps animating
 * by asking the view to redraw after every draw. The view is held through a weak reference, so
 * once the view is collected the redraw requests stop. The text is copied on the first getSize or
 * draw call and reused afterwards.
 */
package app.text.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

import app.ui.util.ColorUtils;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class PulsingTextSpan extends DynamicDrawableSpan {
    public String text;
    public WeakReference<View> viewRef;

    public PulsingTextSpan(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        int saved = paint.getColor();
        // The distance from the cycle midpoint (0 to 1000 ms) is scaled to a level from 0 to 223,
        // so alpha runs from 32 to 255; e.g. 1500 ms into the cycle gives 500 * 223 / 1000 =
        // 111.5, rounded to 112, so alpha is 144.
        long alpha = Math.abs(1000 - (System.currentTimeMillis() % 2000)) * 223;
        double scale = 1000;
        double level = alpha / scale;
        paint.setColor(ColorUtils.withAlpha(saved, MathKt.roundToInt(level) + 32));
        String str = this.text;
        Intrinsics.checkNotNull(str);
        canvas.drawText(str, x, y, paint);
        paint.setColor(saved);
        View view = this.viewRef.get();
        if (view != null) {
            view.postInvalidate();
        }
    }

    @Override
    public Drawable getDrawable() {
        return null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        // Width is the plain text measure; the font metrics are left unchanged.
        return MathKt.roundToInt(paint.measureText(this.text));
    }
}
