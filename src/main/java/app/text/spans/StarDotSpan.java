/*
 * Replaces the span's text with a filled dot of radius 2 dp in the paint's color. A span covering
 * exactly "*" takes 5.33 dp of width and puts the dot near the top of the text. Any other text
 * takes zero width, and its dot is drawn 3.33 dp left of x and 2 dp above the baseline, over what
 * precedes it.
 */
package app.text.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class StarDotSpan extends DynamicDrawableSpan {
    public final float density;

    public StarDotSpan(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        if (Intrinsics.areEqual(text.subSequence(start, end).toString(), "*")) {
            // The centre is 2.66 dp in, about mid-way across the 5.33 dp width, and 1.33 dp above
            // the ascent line.
            canvas.drawCircle(x + (this.density * 2.66f), y + paint.ascent() + (this.density * (-1.33f)), this.density * 2.0f, paint);
        } else {
            canvas.drawCircle(x - (this.density * 3.33f), y + (this.density * (-2.0f)), this.density * 2.0f, paint);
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
        // Zero width for any other text means the dot adds no space.
        return Intrinsics.areEqual(text.subSequence(start, end).toString(), "*") ? MathKt.roundToInt(5.33f * this.density) : 0;
    }
}
