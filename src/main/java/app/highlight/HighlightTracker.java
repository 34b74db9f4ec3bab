package app.highlight;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import geo.point.PointUtils;

/**
 * Tracks the highlight rectangle of an anchor view, the rectangle of a second view and the
 * three-point connector between them, all in the coordinates of a HelpOverlayView.
 */
public class HighlightTracker {

	/** Set to true whenever the view bounds are recomputed. */
	public boolean dirty;
	public int shapeType;
	/** When true, the view bounds shrink by the highlight margin instead of growing by it. */
	public boolean inset;
	/** The view rectangle without its padding; only computed while a background is set. */
	public Rect paddedRect;
	/** The view rectangle grown (or shrunk when inset) by the highlight margin. */
	public RectF viewBounds;
	/** The anchor view's rectangle in overlay coordinates. */
	public Rect highlightRect;
	/** The anchor rectangle grown by the highlight margin. */
	public RectF highlightBounds;
	/** The view's rectangle in overlay coordinates. */
	public Rect viewRect;
	public Drawable background;
	/** Extra space, in pixels, between the view and its highlight. */
	public int padding;
	/** 0 lets the connector leave the highlight horizontally, any other value vertically. */
	public int orientationInView;
	/** Connector points: start at the highlight, elbow, end at the view. */
	public PointF firstPoint;
	public PointF secondPoint;
	public PointF thirdPoint;
	/** Sides touched by the connector at the highlight and at the view: 0 top, 1 right, 2 bottom, 3 left, -1 straight connector. */
	public int firstSide;
	public int secondSide;
	/** The view being highlighted. */
	public View anchorView;
	/** The view the connector leads to. */
	public View view;

	/**
	 * Recomputes the highlight bounds, the view bounds and the connector points for the given overlay.
	 * Returns true when anything changed.
	 */
	public boolean updateHighlight(HelpOverlayView helpOverlayView) {
		boolean changed = false;
		if (anchorView != null) {
			int[] ourLocation = new int [2];
			anchorView.getLocationInWindow(ourLocation);

			final int[] overlayLocation = new int [2];
			helpOverlayView.getLocationInWindow(overlayLocation);
			final float left = ourLocation[0] - overlayLocation[0];
			final float top = ourLocation[1] - overlayLocation[1];

			Rect rect = new Rect (Math.round(left), Math.round(top), Math.round(left + anchorView.getWidth()), Math.round(top + anchorView.getHeight()));

			// The anchor rectangle is rebuilt on every call, so it is compared field by field; a
			// missing highlightBounds also forces a rebuild, and highlightRect is replaced only on
			// change.
			if (!(highlightRect == rect || highlightRect != null && highlightRect.left == rect.left && highlightRect.top == rect.top
					&& highlightRect.right == rect.right && highlightRect.bottom == rect.bottom) || highlightBounds == null) {
				changed = true;
				highlightRect = rect;
				// Bounds grow by the margin on every side; with anchor 10..50 wide and margin 4
				// they span 6..54.
				highlightBounds = new RectF(Math.round(highlightRect.left - helpOverlayView.getHighlightMargin()),
						Math.round(highlightRect.top - helpOverlayView.getHighlightMargin()),
						Math.round(highlightRect.right + helpOverlayView.getHighlightMargin()),
						Math.round(highlightRect.bottom + helpOverlayView.getHighlightMargin())
				);
			}
		}
		if (view != null) {
			final int[] ourLocation = new int[2];
			view.getLocationInWindow(ourLocation);
			final int[] overlayLocation = new int[2];
			helpOverlayView.getLocationInWindow(overlayLocation);
			final float left = ourLocation[0] - overlayLocation[0];
			final float top = ourLocation[1] - overlayLocation[1];

			final Rect rect = new Rect(Math.round(left), Math.round(top), Math.round(left + view.getWidth()), Math.round(top + view.getHeight()));
			// Same field-by-field comparison as for the anchor; a missing viewBounds forces the
			// first computation.
			if (viewBounds == null || !(viewRect == rect || viewRect != null && viewRect.left == rect.left && viewRect.top == rect.top
					&& viewRect.right == rect.right && viewRect.bottom == rect.bottom)) {
				viewRect = rect;
				changed = true;

				// update paddedRect
				if (background != null) {
					final int l = viewRect.left + view.getPaddingLeft();
					final int t = viewRect.top + view.getPaddingTop();
					final int r = viewRect.right - view.getPaddingRight();
					final int b = viewRect.bottom - view.getPaddingBottom();
					paddedRect = new Rect(l, t, r, b);
				}
				// dirty is set here and never cleared in this class; clearing it is left to
				// whoever reads it.
				dirty = true;

				// Inset shrinks the bounds, so a view narrower than twice the margin yields an
				// inverted rectangle.
				if (inset) {
					viewBounds = new RectF(Math.round(viewRect.left + helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.top + helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.right - helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.bottom - helpOverlayView.getHighlightMargin()));
				} else {
					viewBounds = new RectF(
							Math.round(viewRect.left - helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.top - helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.right + helpOverlayView.getHighlightMargin()),
							Math.round(viewRect.bottom + helpOverlayView.getHighlightMargin()));
				}
			}
		}

		// Compute the connector between the highlight bounds and the view bounds.
		PointF thirdP = null;
		PointF firstP = null;
		PointF secondP = null;
		int firstS = -1;
		int thirdS = -1;
		final RectF hl = highlightBounds;
		final RectF vw = viewBounds;
		if (hl != null && vw != null) {
			// Despite the names, the first pair tests whether one horizontal span contains the
			// other and the second pair the same for vertical spans.
			final boolean hOverlaps = hl.left <= vw.left && vw.right <= hl.right;
			final boolean vOverlaps = vw.left <= hl.left && hl.right <= vw.right;
			final boolean hWithin = hl.top <= vw.top && vw.bottom <= hl.bottom;
			final boolean vWithin = vw.top <= hl.top && hl.bottom <= vw.bottom;
			if (hOverlaps || vOverlaps || hWithin || vWithin) {
				if (hOverlaps || vOverlaps) {
					// One horizontal span contains the other: straight vertical connector.
					final float centerX = hOverlaps ? vw.centerX() : hl.centerX();
					// When the spans overlap vertically, the else branch still places the ends
					// below the highlight and above the view.
					if (hl.top > vw.bottom) {
						firstP = new PointF(centerX, hl.top - helpOverlayView.getHighlightMargin());
						thirdP = new PointF(centerX, vw.bottom + helpOverlayView.getHighlightMargin());
					} else {
						firstP = new PointF(centerX, hl.bottom + helpOverlayView.getHighlightMargin());
						thirdP = new PointF(centerX, vw.top - helpOverlayView.getHighlightMargin());
					}
				} else {
					// One vertical span contains the other: straight horizontal connector.
					final float centerY = hWithin ? vw.centerY() : hl.centerY();
					if (hl.left > vw.right) {
						firstP = new PointF(hl.left - helpOverlayView.getHighlightMargin(), centerY);
						thirdP = new PointF(vw.right + helpOverlayView.getHighlightMargin(), centerY);
					} else {
						firstP = new PointF(hl.right + helpOverlayView.getHighlightMargin(), centerY);
						thirdP = new PointF(vw.left - helpOverlayView.getHighlightMargin(), centerY);
					}
				}
			} else {
				// Gaps from the highlight to the view; positive when the view lies right of / below it.
				final float hGap = (hl.right < vw.left) ? vw.left - hl.right :
						(hl.left > vw.right) ? -(hl.left - vw.right) : 0;
				final float vGap = (hl.bottom < vw.top) ? vw.top - hl.bottom :
						(hl.top > vw.bottom) ? -(hl.top - vw.bottom) : 0;
				// orientationInView 0 leaves the highlight from the right or left side, any other
				// value from the bottom or top.
				if (orientationInView == 0) {
					firstS = hGap > 0 ? 1 : 3;
				} else {
					firstS = vGap > 0 ? 2 : 0;
				}
				switch (firstS) {
					case 0:
						firstP = new PointF(hl.centerX(), hl.top - helpOverlayView.getHighlightMargin());
						break;
					case 1:
						firstP = new PointF(hl.right + helpOverlayView.getHighlightMargin(), hl.centerY());
						break;
					case 2:
						firstP = new PointF(hl.centerX(), hl.bottom + helpOverlayView.getHighlightMargin());
						break;
					case 3:
						firstP = new PointF(hl.left - helpOverlayView.getHighlightMargin(), hl.centerY());
						break;
					default:
						firstP = null;
						break;
				}

				// Pick the side of the view facing the start point.
				final float dx = (vw.right < firstP.x) ? firstP.x - vw.right :
						(vw.left > firstP.x) ? -(vw.left - firstP.x) : 0;
				final float dy = (vw.bottom < firstP.y) ? firstP.y - vw.bottom :
						(vw.top > firstP.y) ? -(vw.top - firstP.y) : 0;
				// When the start point lies level with the view, the connector ends on its left or
				// right side, otherwise on its top or bottom.
				if (dy == 0) {
					thirdS = dx > 0 ? 1 : 3;
				} else {
					thirdS = dy > 0 ? 2 : 0;
				}
				switch (thirdS) {
					case 0:
						// The end point stands off by twice the margin, unlike the start point,
						// which uses one margin.
						thirdP = new PointF(vw.centerX(), vw.top - helpOverlayView.getHighlightMargin() * 2);
						break;
					case 1:
						thirdP = new PointF(vw.right + helpOverlayView.getHighlightMargin() * 2, vw.centerY());
						break;
					case 2:
						thirdP = new PointF(vw.centerX(), vw.bottom + helpOverlayView.getHighlightMargin() * 2);
						break;
					case 3:
						thirdP = new PointF(vw.left - helpOverlayView.getHighlightMargin() * 2, vw.centerY());
						break;
					default:
						thirdP = null;
						break;
				}
				// The elbow turns the connector once: for a top or bottom end it shares the end's
				// x and the start's y, otherwise the start's x and the end's y.
				if (thirdS != 1 && thirdS != 3) {
					secondP = new PointF(thirdP.x, firstP.y);
				} else {
					secondP = new PointF(firstP.x, thirdP.y);
				}
			}
		}

		// Points and sides are stored only when something differs, so the return value reflects
		// connector changes too; straight connectors keep both sides at -1 and secondPoint null.
		if (!(
				PointUtils.pointsEqual(firstPoint, firstP) &&
				PointUtils.pointsEqual(secondPoint, secondP) &&
				PointUtils.pointsEqual(thirdPoint, thirdP) &&
				firstSide == firstS &&
				secondSide == thirdS
		)) {
			changed = true;
			firstPoint = firstP;
			secondPoint = secondP;
			thirdPoint = thirdP;
			firstSide = firstS;
			secondSide = thirdS;
		}

		return changed;
	}
	}
