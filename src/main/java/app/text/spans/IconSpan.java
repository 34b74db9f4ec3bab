/*
 * Draws a drawable inline in text, centred vertically on the font's height and optionally tinted
 * with the current paint color. The resource constructors load the drawable and set its bounds to
 * its intrinsic size; a drawable passed in directly keeps its existing bounds. getSize reports the
 * right bound as the advance width, and draw reads the bound height for centring, so both rely on
 * those bounds being set.
 */
package app.text.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import kotlin.jvm.internal.Intrinsics;

public final class IconSpan extends DynamicDrawableSpan {
    public final Drawable drawable;
    /**
     * When true, draw applies an SRC_IN filter with the paint color, so the drawable takes the
     * text color; the filter stays on the drawable afterwards.
     */
    public final boolean tinted;

    public IconSpan(Context context, int colors) {
        // Only this resource constructor null-checks the context; the three-argument one passes it
        // straight to loading.
        this(loadBounded(checkedContext(context), colors), false);
    }

    public IconSpan(Context context, int colors, boolean tinted) {
        this(loadBounded(context, colors), tinted);
    }

    public IconSpan(Drawable drawable) {
        this(drawable, false);
    }

    public IconSpan(Drawable drawable, boolean tinted) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        this.drawable = drawable;
        this.tinted = tinted;
    }

    private static final Context checkedContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return context;
    }

    private static final Drawable loadBounded(Context context, int colors) {
        // touches ContextCompat so its static state is initialized
        Object lock = ContextCompat.class;
        Drawable icon = ContextCompat.getDrawable(context, colors);
        Intrinsics.checkNotNull(icon);
        // getSize and draw read these bounds; a drawable's default bounds are empty, which would
        // give zero width and height.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        return icon;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        // save and restore keep the translation from leaking into drawing that follows this span.
        canvas.save();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float iconHeightPx = this.drawable.getBounds().height();
        float cap = -fontMetrics.ascent;
        float descent = fontMetrics.descent;
        float textHeight = cap + descent;
        // Example: ascent -30, descent 8, y 100, icon 24: text height 38, base 84, delta -14,
        // centred 77, minus 0.95 gives 76, so the icon spans 76 to 100 against text from 70 to
        // 108.
        float iconAscentAboveText = (-iconHeightPx) + (y + descent);
        float textHeightToIconHeightDelta = iconHeightPx - textHeight;
        float centeredOffset = iconAscentAboveText + (textHeightToIconHeightDelta / 2.0f);
        float textHeightCorrection = textHeight * 0.025f;
        int yOffset = (int) Math.floor(centeredOffset - textHeightCorrection);
        canvas.translate(x, yOffset);
        if (this.tinted) {
            this.drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(paint.getColor(), androidx.core.graphics.BlendModeCompat.SRC_IN));
        }
        this.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fmi) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Rect bounds = this.drawable.getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "drawable.bounds");
        // The right bound equals the intrinsic width for resource icons; the font metrics are left
        // unchanged, so the line keeps the text's own height.
        return bounds.right;
    }
}
