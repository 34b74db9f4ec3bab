/*
 * Draws a route cell as a filled rounded rectangle inside the view's padding, with a bold label
 * centred in it. onSizeChanged recomputes the drawing bounds, and setValues supplies the text and
 * colours. Both of them set needsTextFit, and the next onDraw then shrinks the text size until the
 * label fits. The outline provider reads the same bounds, so the shadow and clip follow the drawn
 * shape.
 */
package hu.torsalor.menetrend.ui.main.schedules.list.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class RouteGridCellView extends View {
    /**
     * The padded content rectangle, rewritten by onSizeChanged; when it is empty nothing is drawn.
     */
    public final RectF bounds;
    public final float density;
    public final Paint fillPaint;
    /**
     * When true, onDraw recalculates the text size before drawing and then clears the flag, so the
     * search runs once per size or text change.
     */
    public boolean needsTextFit;
    public String text = null;
    public final TextPaint textPaint;

    public static final class RoundOutlineProvider extends ViewOutlineProvider {
        public static final RoundOutlineProvider empty = null;
        public static final RoundOutlineProvider instance = new RoundOutlineProvider();

        @Override // android.view.ViewOutlineProvider
        public void getOutline(View view, Outline outline) {
            RectF rectF = ((RouteGridCellView) view).bounds;
            // Uses the same 6dp corner radius as onDraw, so the outline matches the filled shape.
            outline.setRoundRect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom, view.getResources().getDisplayMetrics().density * 6.0f);
        }
    }

    public RouteGridCellView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.density = context.getResources().getDisplayMetrics().density;
        // Flag 1 is ANTI_ALIAS_FLAG, which smooths the rounded edges and glyphs.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        TextPaint textPaint = new TextPaint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        this.textPaint = textPaint;
        this.bounds = new RectF();
        // A plain View may skip onDraw unless this is cleared.
        setWillNotDraw(false);
        RoundOutlineProvider roundOutlineProvider = RoundOutlineProvider.empty;
        setOutlineProvider(RoundOutlineProvider.instance);
    }

    /**
     * Shows text on a cell filled with fillColor; the text is dark on a light route colour and
     * white otherwise.
     */
    public void setValues(String text, int color, int fillColor) {
        this.text = text;
        // The text is drawn, so a screen reader reads it from the description.
        setContentDescription(text);
        this.fillPaint.setColor(fillColor);
        // The alpha is forced to opaque before measuring luminance. Above 0.6 the label uses
        // 0xDE000000, a translucent black; otherwise it is opaque white.
        this.textPaint.setColor(android.graphics.Color.luminance(color | 0xFF000000) > 0.6f ? 0xDE000000 : 0xFFFFFFFF);
        // Fitting is deferred when the size is not known yet; onSizeChanged sets the flag once
        // real bounds exist.
        this.needsTextFit = !this.bounds.isEmpty();
        invalidate();
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bounds.isEmpty()) {
            return;
        }
        RectF rectF = this.bounds;
        float density = this.density;
        canvas.drawRoundRect(rectF, density * 6.0f, density * 6.0f, this.fillPaint);
        String str = this.text;
        if (str != null) {
            if (this.needsTextFit) {
                // At density 2 the text starts at 28px and stops at 22px, so at most seven sizes
                // (28 down to 22) are tried against 80% of the width.
                float width = this.bounds.width() * 0.8f;
                float scale = this.density;
                float textSize = 14.0f * scale;
                float minTextSize = scale * 11.0f;
                int length = str.length();
                // Shrink the text one pixel at a time until it fits or reaches the minimum size
                while (true) {
                    this.textPaint.setTextSize(textSize);
                    // breakText returns how many characters fit within the width; when that equals
                    // the length, the whole label fits.
                    if (textSize <= minTextSize || this.textPaint.breakText(str, 0, length, true, width, null) == length) {
                        this.needsTextFit = false;
                        break;
                    }
                    textSize += -1.0f;
                }
            }
            float centerY = this.bounds.centerY();
            TextPaint textPaint = this.textPaint;
            float ascent = textPaint.ascent();
            // This sum is ascent plus descent, and ascent is negative. For ascent -20 and descent
            // 6 the sum is -14, so the baseline lands 7px below centre and the glyphs sit
            // vertically centred.
            float descent = this.textPaint.descent() + ascent;
            canvas.drawText(str, this.bounds.centerX(), centerY - (descent / 2.0f), this.textPaint);
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int width = getWidth() - getPaddingRight();
        int height = getHeight() - getPaddingBottom();
        RectF rectF = this.bounds;
        rectF.left = paddingLeft;
        rectF.top = paddingTop;
        rectF.right = width;
        rectF.bottom = height;
        // With no drawable area the fit is not flagged, and onDraw returns early anyway.
        if (rectF.isEmpty()) {
            return;
        }
        this.needsTextFit = true;
    }
}
