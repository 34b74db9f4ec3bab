/*
 * Draws the span's text inside a filled rounded rectangle ("pill"). Text layout calls getSize when
 * measuring; that call caches the text, enlarges the line metrics and stores the width that draw
 * uses for the rectangle. The route constructors pass the route's getType value as the text color
 * and a route-derived color with alpha 240 as the background. The alpha constructor scales both
 * alphas, e.g. alpha 0.5 gives round(120) = 120. Both methods switch the paint to the default
 * typeface, and draw also changes its color, then they restore the caller's settings.
 */
package app.text.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import app.ui.util.ColorUtils;
import transit.api.Route;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;

public final class PillSpan extends DynamicDrawableSpan {
    public final int backgroundColor;
    public final float density;
    /**
     * Copied from the spanned text on the first getSize or draw call and reused by every later
     * call, even if start or end change.
     */
    public String text;
    public final int textColor;
    /**
     * Written by getSize and read by draw, so it is zero until getSize has run.
     */
    public int width;

    public PillSpan(Context context, int textColor, int backgroundColor) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public PillSpan(Context context, Route route) {
        this(requireContext(context), requireRoute(route).getType(), ColorUtils.toColorWithAlpha(route, 240));
    }

    public PillSpan(Context context, Route route, float alpha) {
        this(requireContext(context), ColorUtils.withAlpha(requireRoute(route).getType(), MathKt.roundToInt(240 * alpha)), ColorUtils.toColorWithAlpha(route, MathKt.roundToInt(240 * alpha)));
    }

    private static final Context requireContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    private static final Route requireRoute(Route route) {
        Intrinsics.checkNotNullParameter(route, "route");
        return route;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        // The rectangle reaches 1.33 dp beyond the font ascent and descent; e.g. density 3, ascent
        // -30, y 100 gives top floor(66.01) = 66.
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
        paint.setTypeface(null);
        String str = this.text;
        Intrinsics.checkNotNull(str);
        // Text starts 2.66 dp inside the rectangle's left edge.
        canvas.drawText(str, (this.density * 2.66f) + x, y, paint);
        paint.setTypeface(savedTypeface);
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
        if (this.text == null) {
            this.text = text.subSequence(start, end).toString();
        }
        Typeface savedTypeface = paint.getTypeface();
        paint.setTypeface(null);
        if (fmi != null) {
            Paint.FontMetrics pfm = paint.getFontMetrics();
            // Line metrics grow 3.33 dp each way, more than the 1.33 dp padding draw uses, so the
            // rectangle fits within the line.
            fmi.ascent = (int) Math.floor(pfm.ascent - (this.density * 3.33f));
            int bottomPx = (int) Math.ceil(pfm.descent + (this.density * 3.33f));
            fmi.descent = bottomPx;
            fmi.top = fmi.ascent;
            fmi.bottom = bottomPx;
        }
        float textWidth = paint.measureText(this.text);
        // Text width plus 2.66 dp on the left and about 2.67 dp on the right; e.g. density 2 and
        // text 100 px give round(110.66) = 111.
        this.width = MathKt.roundToInt((5.33f * this.density) + textWidth);
        paint.setTypeface(savedTypeface);
        return this.width;
    }
}
