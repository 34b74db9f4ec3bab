/*
 * Draws a vertical route timeline behind the children of a vertical list, reading two view tags on
 * each child: a path type (1 for a segment, 0 for a stop dot) and an Itinerary segment. onDraw
 * makes two passes over the children. The first pass draws each segment child's line between the
 * centers of its neighbours: routed segments get a layered solid line and other segments get a
 * gray dotted line. The second pass draws the stop dots on top, so they cover the line ends. One
 * Paint object is shared by every draw call, so each step sets the paint attributes it relies on.
 */
package hu.torsalor.menetrend.ui.main.directions.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.ui.util.ColorUtils;

import hu.torsalor.menetrend.szeged.R;

import transit.api.Itinerary;

import kotlin.math.MathKt;

public final class PathLinearLayout extends LinearLayout {

	public int dividerColor = 0xFFE8E8E8;

	/**
	 * Field initializers run in textual order after the superclass constructor, so density must
	 * stay declared before every dimension that scales by it.
	 */
	public final float density = getResources().getDisplayMetrics().density;

	/**
	 * Horizontal center of the timeline in pixels, for example 70.666664 × 3 ≈ 212 at density 3.
	 */
	public float lineX = 70.666664f * density;

	public float lineWidth = 4.0f * density;
	/**
	 * Rounded to whole pixels: 1.3333333 × 3 rounds to 4 at density 3, and 1.3333333 × 2 ≈ 2.67
	 * rounds to 3 at density 2.
	 */
	public float dotStrokeWidth = MathKt.roundToInt(1.3333333f * density);

	/**
	 * At density 3 this is 12 + 2 × 4 = 20 px. It is computed only once, so later changes to
	 * lineWidth or dotStrokeWidth do not update it or dashEffect.
	 */
	public float outerLineWidth = lineWidth + 2 * dotStrokeWidth;

	public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Path path = new Path();

	/**
	 * Each dash is nearly zero long with a gap of 2.5 × lineWidth (30 px at density 3). With the
	 * ROUND cap set where this is used, each dash draws as a round dot the width of the stroke.
	 */
	public DashPathEffect dashEffect = new DashPathEffect(new float[]{0.1f, lineWidth * 2.5f}, 0f);

	public PathLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// ViewGroups skip onDraw by default; clearing this flag is what makes the timeline draw at
		// all.
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(@NonNull Canvas canvas) {
		super.onDraw(canvas);

		int count = getChildCount();
		if (count == 0) {
			return;
		}

		// Lines

		for (int index = 1; index <= count - 1; index++) {
			// Child 0 is never treated as a segment or a dot. For the last child, getChildAt(index
			// + 1) returns null, so a segment in the last position gets no line.
			View item = getChildAt(index);
			// The tag must be an Integer or the cast throws. Any type other than 1 or 0, or no
			// tag, is skipped in both passes.
			Integer type = (Integer) item.getTag(R.id.tag_path_type);
			if (type != null && type == 1) {
				View prev = getChildAt(index - 1);
				View next = getChildAt(index + 1);
				if (prev == null || next == null) {
					continue;
				}
				Itinerary segment = (Itinerary) item.getTag(R.id.tag_path_segment);
				if (segment == null) {
					continue;
				}

				paint.setStyle(Paint.Style.STROKE);
				// The line runs between the vertical centers of the neighbours: a previous child
				// spanning 100–160 gives a start of 130.
				int start = (prev.getTop() + prev.getBottom()) / 2;
				int end = (next.getTop() + next.getBottom()) / 2;

				if (segment instanceof Itinerary.RoutedItinerary) {
					int color = ColorUtils.toOpaqueColor(((Itinerary.RoutedItinerary) segment).getRouteLine().getRoute());
					paint.setStrokeCap(Paint.Cap.BUTT);
					paint.setPathEffect(null);
					// With an opaque route color, the mask keeps RGB and sets alpha to 0x50. A
					// wide faint band is drawn first, then a divider-colored core of lineWidth,
					// then a wide 0x90-alpha band over both. The core therefore shows the route
					// color blended over the divider color.
					paint.setColor(color & 0x50FFFFFF);
					paint.setStrokeWidth(outerLineWidth);
					canvas.drawLine(lineX, start, lineX, end, paint);
					paint.setColor(dividerColor);
					paint.setStrokeWidth(lineWidth);
					canvas.drawLine(lineX, start, lineX, end, paint);
					paint.setColor(color & 0x90FFFFFF);
					paint.setStrokeWidth(outerLineWidth);
					canvas.drawLine(lineX, start, lineX, end, paint);
				}
				else {
					paint.setStrokeCap(Paint.Cap.ROUND);
					paint.setPathEffect(dashEffect);
					path.reset();
					// The dotted line starts 2 × dotStrokeWidth below the previous child's center
					// (8 px at density 3) and is drawn in half-transparent gray.
					path.moveTo(lineX, start + 2.0f * dotStrokeWidth);
					path.lineTo(lineX, end);
					paint.setColor(0x80808080);
					paint.setStrokeWidth(outerLineWidth);
					canvas.drawPath(path, paint);
				}
			}
		}

		// Dots

		paint.setStrokeCap(Paint.Cap.BUTT);
		// The line pass may leave a ROUND cap and the dash effect on the shared paint. The dot
		// circles need neither.
		paint.setPathEffect(null);

		for (int index = 1; index <= count - 1; index++) {
			View item = getChildAt(index);
			Integer type = (Integer) item.getTag(R.id.tag_path_type);
			if (type != null && type == 0) {
				int center = (item.getTop() + item.getBottom()) / 2;
				// Outer radius is 8.666667 × density, for example 26 px at density 3, which gives
				// an inner radius of 22 px.
				float outerSize = density * 8.666667f;
				float innerSize = outerSize - dotStrokeWidth;

				// Zero means "no routed neighbour". A color is read only when the neighbour's
				// segment tag is a RoutedItinerary, and dot children or untagged children give
				// null.
				int defaultColor = 0xFF808080, prevColor = 0, nextColor = 0;
				View prev = getChildAt(index - 1);
				if (prev != null) {
					Itinerary itinerary = (Itinerary) prev.getTag(R.id.tag_path_segment);
					if (itinerary instanceof Itinerary.RoutedItinerary) {
						prevColor = ColorUtils.toOpaqueColor(((Itinerary.RoutedItinerary) itinerary).getRouteLine().getRoute());
					}
				}
				View next = getChildAt(index + 1);
				if (next != null) {
					Itinerary itinerary = (Itinerary) next.getTag(R.id.tag_path_segment);
					if (itinerary instanceof Itinerary.RoutedItinerary) {
						nextColor = ColorUtils.toOpaqueColor(((Itinerary.RoutedItinerary) itinerary).getRouteLine().getRoute());
					}
				}
				// A dot takes the color of its only adjacent routed segment, gray otherwise
				if (prevColor != 0 && nextColor == 0) {
					defaultColor = prevColor;
				}
				// Traced cases: only the previous neighbour is routed → its color; only the next
				// is routed → its color is kept; both are routed → prevColor is non-zero, so the
				// dot falls back to gray 0xFF808080; neither is routed → gray.
				if (nextColor == 0 || prevColor != 0) {
					nextColor = defaultColor;
				}

				paint.setStyle(Paint.Style.FILL);
				paint.setColor(nextColor);
				canvas.drawCircle(lineX, center, outerSize, paint);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(dividerColor);
				paint.setStrokeWidth(dotStrokeWidth);
				// The ring is centered on the inner radius. At density 3 it covers radii 20–24,
				// leaving a 24–26 rim and a 0–20 core in the fill color.
				canvas.drawCircle(lineX, center, innerSize, paint);
			}
		}
	}

	/**
	 * Only stores the color; the change shows at the view's next draw.
	 */
	public final void setColors(int dividerColor) {
		this.dividerColor = dividerColor;
	}
}
