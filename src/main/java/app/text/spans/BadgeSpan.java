/*
 * Draws a badge in text: a filled rounded rectangle holding an icon, followed by the span's text.
 * Text layout calls getSize when measuring; that call caches the text in label, enlarges the
 * line's font metrics and stores the total width that draw later uses for the background
 * rectangle. Both methods switch the paint to the default typeface, and draw also changes its
 * color, then they put back what the caller had set.
 */
package app.text.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class BadgeSpan extends DynamicDrawableSpan {
    public final int backgroundColor;
    public final float density;
    public final Drawable icon;
    /**
     * Copied from the spanned text on the first getSize or draw call and reused by every later
     * call, even if start or end change.
     */
    public String label;
    public final int textColor;
    /**
     * Pill width plus icon width, written by getSize; draw reads it, so it is zero until getSize
     * has run.
     */
    public int width;

    public BadgeSpan(Context context, int textColor, int backgroundColor, int icon) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.density = context.getResources().getDisplayMetrics().density;
        // touches ContextCompat so its static state is initialized
        Object lock = ContextCompat.class;
        Drawable drawable = ContextCompat.getDrawable(context, icon);
        // Fails at once if the resource yields no drawable, rather than storing null.
        Intrinsics.checkNotNull(drawable);
        this.icon = drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        if (this.label == null) {
            this.label = text.subSequence(start, end).toString();
        }
        // The background reaches 1.33 dp beyond the font ascent and descent; e.g. density 3,
        // ascent -30, y 100 gives top floor(100 - 30 - 3.99) = 66.
        float rectTop = (float) Math.floor((y + paint.ascent()) - (this.density * 1.33f));
        RectF backgroundRect = new RectF(x, rectTop, x + this.width, (float) Math.floor((y + paint.descent()) + (this.density * 1.33f)));
        int savedColor = paint.getColor();
        Typeface savedTypeface = paint.getTypeface();
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(backgroundRect, this.density * 3.33f, this.density * 3.33f, paint);
        // A text color of 0 means the text keeps the caller's paint color.
        if (this.textColor != 0) {
            paint.setColor(this.textColor);
        } else {
            paint.setColor(savedColor);
        }
        // The icon sits at the left edge, centred vertically in the background; e.g. a rectangle
        // from 66 to 134 and icon height 24 give centre 100 and icon top 88.
        int iconLeft = MathKt.roundToInt(x);
        float rectCenterY = (backgroundRect.height() / 2) + backgroundRect.top;
        float iconHalfPx = this.icon.getIntrinsicHeight() / 2.0f;
        int iconTop = (int) Math.floor(rectCenterY - iconHalfPx);
        this.icon.setBounds(iconLeft, iconTop, this.icon.getIntrinsicWidth() + iconLeft, this.icon.getIntrinsicHeight() + iconTop);
        this.icon.draw(canvas);
        paint.setTypeface(null);
        String str = this.label;
        Intrinsics.checkNotNull(str);
        // Text starts 2.66 dp after the icon's right edge.
        canvas.drawText(str, (this.density * 2.66f) + (this.icon.getIntrinsicWidth() + x), y, paint);
        paint.setTypeface(savedTypeface);
        // Restoring the color and typeface keeps later text drawn with the same paint unaffected.
        paint.setColor(savedColor);
    }

    @Override
    public Drawable getDrawable() {
        // draw and getSize are overridden and paint directly, so the base class's drawable path is
        // not used.
        return null;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        if (this.label == null) {
            this.label = text.subSequence(start, end).toString();
        }
        Typeface savedTypeface = paint.getTypeface();
        paint.setTypeface(null);
        if (fmi != null) {
            Paint.FontMetrics pfm = paint.getFontMetrics();
            // Line metrics grow 3.33 dp each way, more than the 1.33 dp padding draw uses, so the
            // rectangle stays inside the line; top and bottom match ascent and descent.
            fmi.ascent = (int) Math.floor(pfm.ascent - (this.density * 3.33f));
            int bottomPx = (int) Math.ceil(pfm.descent + (this.density * 3.33f));
            fmi.descent = bottomPx;
            fmi.top = fmi.ascent;
            fmi.bottom = bottomPx;
        }
        float textWidth = paint.measureText(this.label);
        // 2.66 dp before the text and about the same after; e.g. density 2 and text 100 px give
        // round(110.66) = 111, plus a 24 px icon gives width 135.
        int pillWidth = MathKt.roundToInt((5.33f * this.density) + textWidth);
        this.width = pillWidth + this.icon.getIntrinsicWidth();
        paint.setTypeface(savedTypeface);
        return this.width;
    }
}
