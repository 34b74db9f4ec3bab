/*
 * Draws one bitmap from a list of drawable resources and, while attached to a window, crossfades
 * to the next one every three seconds. setImageResources decodes the first image and requests
 * layout; a SafeHandler message scheduled on attach makes handleMessage decode the following
 * image, start a 500 ms animator and schedule the next message. The animator's listeners receive
 * this view, and onDraw blends currentBitmap and nextBitmap using nextAlpha. Detaching cancels the
 * animator and pending messages, and the next attach restarts the three-second wait.
 */
package hu.torsalor.menetrend.ui.onboarding;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import onboarding.CrossfadeEndListener;
import onboarding.CrossfadeUpdateListener;

import app.handler.SafeHandler;

import kotlin.math.MathKt;

public final class CrossfadingImageView extends View implements SafeHandler.MessageListener {

	public static final int INDEX_START = 0;
	private static final int MSG_WHAT_NEXT_IMAGE = 1;

	public int[] imageResources;

	/**
	 * -1 means no images are set; otherwise an index into imageResources.
	 */
	public int currentIndex = -1;
	public Bitmap currentBitmap;

	public Bitmap nextBitmap;
	public int nextAlpha;
	public ValueAnimator fadeAnimator;

	public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public SafeHandler handler = new SafeHandler(this);

	public CrossfadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override public void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_IMAGE, 3000);
	}

	@Override public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
		}
		handler.removeMessages(MSG_WHAT_NEXT_IMAGE);
	}

	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (currentBitmap != null) {
			// The outgoing image stays fully opaque until nextAlpha passes 129 and then falls only
			// to 129: at nextAlpha 0 it is drawn at 255, at 200 at 184, at 255 at 129.
			paint.setAlpha(Math.min(384 - nextAlpha, 255));
			canvas.drawBitmap(currentBitmap, 0f, 0f, paint);
		}

		if (nextBitmap != null) {
			paint.setAlpha(nextAlpha);
			canvas.drawBitmap(nextBitmap, 0f, 0f, paint);
		}
	}

	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int width;
		int height;

		// In the layout editor the size is 120 dp, so a density of 2.0 gives 240 by 240 pixels.
		// With no bitmap outside the editor the method returns after super.onMeasure, keeping that
		// measurement.
		if (isInEditMode()) {
			width = MathKt.roundToInt(getResources().getDisplayMetrics().density * 120f);
			height = MathKt.roundToInt(120f * getResources().getDisplayMetrics().density);
		} else if (currentBitmap != null) {
			//noinspection ConstantConditions
			width = currentBitmap.getWidth();
			//noinspection ConstantConditions
			height = currentBitmap.getHeight();
		} else {
			return;
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int measuredWidth;
		int measuredHeight;

		// AT_MOST caps the bitmap size, so a 240-pixel bitmap under a 200-pixel limit measures
		// 200; EXACTLY takes the parent's size; otherwise the bitmap size is used. Width follows
		// the same rule.
		switch (heightMode) {
			case MeasureSpec.AT_MOST:
				measuredHeight = Math.min(height, heightSize);
				break;
			case MeasureSpec.EXACTLY:
				measuredHeight = heightSize;
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				measuredHeight = height;
				break;
		}

		switch (widthMode) {
			case MeasureSpec.AT_MOST:
				measuredWidth = Math.min(width, widthSize);
				break;
			case MeasureSpec.EXACTLY:
				measuredWidth = widthSize;
				break;
			case MeasureSpec.UNSPECIFIED:
			default:
				measuredWidth = width;
				break;
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	public final void setImageResources(int[] imageResources) {
		this.imageResources = imageResources;
		if (imageResources != null && imageResources.length != 0) {
			currentIndex = INDEX_START;
			currentBitmap = BitmapFactory.decodeResource(getResources(), imageResources[currentIndex]);
		} else {
			currentIndex = -1;
			currentBitmap = null;
		}
		// A pending next image from the previous list is dropped so onDraw shows only the new
		// first image; requestLayout lets onMeasure pick up its size.
		nextBitmap = null;
		requestLayout();
	}

	@Override public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_WHAT_NEXT_IMAGE: {
				final int[] imageResources = this.imageResources;
				// An empty or missing list returns without rescheduling, so cycling stops until
				// the view is attached again.
				if (imageResources == null || imageResources.length == 0) {
					return;
				}

				// Cancelling first keeps two crossfades from running at once.
				if (fadeAnimator != null) {
					fadeAnimator.cancel();
				}

				// The modulo wraps the index: with six images and currentIndex 5 the next image is
				// index 0.
				nextBitmap = BitmapFactory.decodeResource(getResources(),
						imageResources[(currentIndex + 1) % imageResources.length]);

				ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
				animator.setDuration(500);
				animator.addUpdateListener(new CrossfadeUpdateListener(this));
				animator.addListener(new CrossfadeEndListener(this, imageResources));
				animator.start();
				fadeAnimator = animator;

				// Rescheduled on every tick, so the three-second cycle keeps going until
				// onDetachedFromWindow removes the message.
				handler.sendEmptyMessageDelayed(MSG_WHAT_NEXT_IMAGE, 3000);
				break;
			}
		}
	}
}
