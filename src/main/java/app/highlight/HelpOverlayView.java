/*
 * Full-screen view that dims the screen, cuts rounded holes around highlighted areas and draws
 * marker lines, with an inflated help layout on top. setHelpOverlay inflates the steps' layout as
 * the single child, wires its clickable leaves to forward ids to the listener and tints close
 * buttons. While attached, visible and not fading out, a 10 ms loop asks each HighlightTracker to
 * update, redrawing when any changed and reporting layout when any step marks itself dirty. draw
 * builds the dimmed layer in an offscreen bitmap, then adds the lines, then the children.
 */
package app.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import hu.torsalor.menetrend.szeged.R;

public class HelpOverlayView extends FrameLayout implements View.OnClickListener {
	public Bitmap bitmap;
	public Canvas canvas;
	public Paint clearPaint;
	public float cornerRadius;
	public View contentView;
	public HelpSteps helpSteps;
	public float highlightMargin;
	public boolean fadingOut = false;
	public HelpListener listener;
	public float markerRadius;
	public Paint strokePaint;
	public float strokeWidth;

	public HelpOverlayView(Context context) {
		super(context);

		// Without this a FrameLayout with no background skips draw, and the dim layer would never
		// paint.
		setWillNotDraw(false);
		// Clickable so touches on the dimmed area are taken by the overlay instead of reaching
		// views beneath.
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDrawingCacheEnabled(false);
		// One dp in pixels; at density 2 the stroke is 2 px, the marker radius 6 px and margin and
		// corner radius 8 px.
		float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
		strokeWidth = 1.0f * scale;
		markerRadius = 3.0f * scale;
		highlightMargin = 4.0f * scale;
		cornerRadius = highlightMargin;

		clearPaint = new Paint();
		clearPaint.setColor(0xFFFFFFFF);
		clearPaint.setAntiAlias(true);
		// CLEAR erases whatever it paints over to transparent, so the colour has no effect.
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

		strokePaint = new Paint();
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setAntiAlias(true);
		strokePaint.setStrokeWidth(strokeWidth);

		// helpSteps is still null here, so this only empties the view.
		populateOverlay();
	}

	public final void populateOverlay() {
		contentView = null;
		removeAllViews();

		if (helpSteps != null) {
			// Inflated with this as parent only for layout params; addView attaches it below.
			View view = LayoutInflater.from(getContext()).inflate(helpSteps.layoutRes, this, false);
			contentView = view;
			addView(view);
			setupClickListeners(this);
			tintCloseButtons(this);

			if (listener != null) {
				listener.onViewInflated(view);
			}
		}
	}

	public boolean ticking;
	public boolean attached;

	// Ticks only while attached, not gone and not fading out
	public final void updateTicking() {
		boolean tick = attached && getVisibility() != View.GONE && !fadingOut;

		if (ticking == tick)
			return;
		ticking = tick;

		// A loop starts only on a false-to-true change; stopping relies on the runnable finding
		// ticking false and not reposting.
		if (ticking) {
			postDelayed(tickRunnable, 10);
		}
	}

	public Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			boolean redrawNeeded = false;
			boolean doLayout = false;
			if (helpSteps != null) {
				for (HighlightTracker step : helpSteps.steps) {
					// dirty is cleared before each update, so a step that sets it during
					// updateHighlight marks a layout change.
					step.dirty = false;
					if (step.updateHighlight(HelpOverlayView.this)) {
						redrawNeeded = true;
					}
					if (step.dirty) {
						doLayout = true;
					}

				}
				if (doLayout && listener != null) {
					listener.onViewLaidOut(contentView);
				}

				if (redrawNeeded) {
					invalidate();
				}

				// Reposts only while ticking and while steps are set.
				if (ticking) {
					postDelayed(tickRunnable, 10);
				}
			}
		}
	};

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (HighlightTracker step : helpSteps.steps) {
			// Each anchor is looked up once and then reused across layouts.
			if (step.anchorView == null) {
				step.anchorView = findViewById(step.shapeType);
			}
			step.updateHighlight(this);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		updateTicking();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		updateTicking();
	}

	@Override
	public void onVisibilityChanged(View view, int vis) {
		super.onVisibilityChanged(view, vis);
		updateTicking();
	}

	/**
	 * ViewGroups are searched rather than given the listener; Button leaves and clickable leaves
	 * forward their ids through onClick.
	 */
	private void setupClickListeners(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);

			if (v instanceof ViewGroup) {
				setupClickListeners((ViewGroup) v);
			} else if (v instanceof Button || v.isClickable()) {
				v.setOnClickListener(this);
			}
		}
	}

	public void onClick(View btn) {
		if (listener != null) {
			listener.onItemClicked(btn.getId());
		}
	}

	/**
	 * Recurses into every ViewGroup, so close buttons at any depth get the tint.
	 */
	public final void tintCloseButtons(ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View v = vg.getChildAt(i);
			if ((v instanceof AppCompatButton) && v.getId() == R.id.help_overlay_close) {
				AppCompatButton b = (AppCompatButton) v;
				b.setSupportBackgroundTintList(v.getResources().getColorStateList(R.color.blue_500));
			}
			if (v instanceof ViewGroup) {
				tintCloseButtons((ViewGroup) v);
			}
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reallocates only on a real change to a positive size; a zero-size pass keeps the
		// previous bitmap.
		if ((w != oldw || h != oldh) && w > 0 && h > 0) {
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bitmap);
		}

	}

	public void setHelpOverlay(HelpSteps steps) {
		helpSteps = steps;
		populateOverlay();
		requestFocus();
	}

	public void setListener(HelpListener listener) {
		this.listener = listener;
	}

	public void draw(Canvas c) {
		if (bitmap == null) {
			if (getWidth() <= 0 || getHeight() <= 0) {
				super.draw(c);
				return;
			}
			bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			c = new Canvas(bitmap);
		}
		// Cleared to transparent, then filled with translucent black each frame before holes are
		// cut.
		bitmap.eraseColor(0);
		canvas.drawColor(0xC0000000);

		for (HighlightTracker step : helpSteps.steps) {
			if (step.viewBounds == null)
				continue;
			canvas.drawRoundRect(step.viewBounds, cornerRadius, cornerRadius, clearPaint);
		}

		// The dim layer is built offscreen and copied in one pass, so clearPaint erases only the
		// dimming, not the content beneath.
		c.drawBitmap(bitmap, 0, 0, null);

		for (HighlightTracker step : helpSteps.steps) {
			// Steps without both end points get no background, marker or line.
			if (step.firstPoint == null || step.thirdPoint == null)
				continue;

			if (step.background != null && step.paddedRect != null) {
				step.background.setBounds(step.paddedRect);
				step.background.draw(c);
			}

			// strokePaint keeps Paint's default fill style, so the marker is a solid dot.
			c.drawCircle(step.firstPoint.x, step.firstPoint.y, markerRadius, strokePaint);
			PointF lp = step.firstPoint;
			if (step.secondPoint != null) {
				c.drawLine(step.firstPoint.x, step.firstPoint.y, step.secondPoint.x, step.secondPoint.y, strokePaint);
				lp = step.secondPoint;
			}
			// The line runs from the first point, through the second when present, to the third.
			c.drawLine(lp.x, lp.y, step.thirdPoint.x, step.thirdPoint.y, strokePaint);
		}
		// Children draw last, above the dimming and lines.
		super.draw(c);
	}

	public float getHighlightMargin() {
		return highlightMargin;
	}
}
