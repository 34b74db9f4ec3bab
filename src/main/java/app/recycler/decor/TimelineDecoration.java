/*
 * Draws a vertical timeline over a list, covering the adapter positions that a RangeProvider
 * adapter reports as an inclusive range. Each frame it maps the children in that range into
 * visibleViews by offset from the first position, then finds the first and last present entries.
 * It draws a two-tone track between them, then progress shading and a marker for endOffset and for
 * startOffset, each placed by computeMarkerY. If the first item of the range is on screen, a
 * circle caps the top of the track. If the last item is on screen, a square caps the bottom.
 */
package app.recycler.decor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TimelineDecoration extends RecyclerView.ItemDecoration
{
	public interface RangeProvider
	{
		void fillVisibleRange( int[] range );
	}


	/**
	 * Filled by the adapter on every draw: [0] is the first and [1] the last position, inclusive.
	 */
	public int[] visibleRange = new int[2];
	/**
	 * Scratch array indexed by position minus the range start; onDrawOver clears it on exit so
	 * views are not kept between frames.
	 */
	public View[] visibleViews;

	public int activeColor   = 0xFFFF4040;
	public int inactiveColor = 0xFFE8E8E8;

	/**
	 * Fractional item offsets from the range start: 0 is the centre of the first item and 1.4 lies
	 * 0.4 of an item height below the centre of the second. A value outside 0..listSize, negative
	 * included, hides that marker.
	 */
	public float startOffset;
	public float endOffset;

	public float density = 1.0f;
	public Paint paint;

	public TimelineDecoration( Context context )
	{
		// Pixels per dp; every size below is written in dp and scaled by this, e.g. 12dp becomes
		// 24px at density 2.
		density = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			1.0f,
			context.getResources().getDisplayMetrics()
		);

		paint = new Paint();
		paint.setAntiAlias( true );
	}

	@Override
	public void onDrawOver( Canvas c, RecyclerView parent, RecyclerView.State state )
	{
		final int childCount = parent.getChildCount();
		if ( childCount == 0 )
			return;

		final RecyclerView.Adapter adapter = parent.getAdapter();
		if ( !( adapter instanceof RangeProvider ) )
			return;

		final RangeProvider rangeProvider = (RangeProvider)adapter;
		rangeProvider.fillVisibleRange( visibleRange );
		final int firstPosition = visibleRange[0];
		final int lastPosition = visibleRange[1];
		if ( firstPosition < 0 || firstPosition > lastPosition )
			return;

		// The count is inclusive, e.g. range 5..9 gives 5 slots.
		final int listSize = lastPosition - firstPosition + 1;
		// Grows to 1.5 times the needed size with a floor of 16 (listSize 20 gives 30); otherwise
		// the old entries are cleared so stale views are not reused.
		if ( visibleViews == null || visibleViews.length < listSize )
			visibleViews = new View[Math.max( 16, (int)Math.ceil( listSize * 1.5 ))];
		else
			for ( int i = 0; i < visibleViews.length; ++ i )
				visibleViews[i] = null;

		for ( int i = 0; i < childCount; ++ i ) {
			final View child = parent.getChildAt( i );
			final int position = ( (RecyclerView.LayoutParams)child.getLayoutParams() ).getViewLayoutPosition();
			// Children outside the range, such as other rows, are ignored.
			if ( position < firstPosition || position > lastPosition )
				continue;

			visibleViews[position - firstPosition] = child;
		}

		int firstVisible = -1;
		int lastVisible = -1;
		for ( int i = 0; i < listSize; ++ i )
			if ( visibleViews[i] != null ) {
				if ( firstVisible == -1 )
					firstVisible = i;
				lastVisible = i;
			}
		if ( firstVisible < 0 || lastVisible < 0 )
			return;

		// Index 0 or listSize-1 being present means the range's own first or last item is on
		// screen, so the track ends inside that item and gets a cap; otherwise it runs to the
		// view's edge.
		final boolean drawFirstVisible = ( firstVisible <= 0 );
		final boolean drawLastVisible = ( lastVisible >= listSize - 1 );

		final View firstVisibleView = visibleViews[firstVisible];
		final View lastVisibleView = visibleViews[lastVisible];

		final float visibleLimit = 12.0f * density;
		// The end point is inset by half of min(height, 24dp): at density 2, a 100px view gives
		// top + 24, and a 30px view gives its middle, top + 15.
		final int y0 = drawFirstVisible ?
			(int)( firstVisibleView.getTop() + firstVisibleView.getTranslationY() +
				( firstVisibleView.getHeight() > 2.0f * visibleLimit ? 2.0f * visibleLimit : firstVisibleView.getHeight() ) / 2.0f ) :
			(int)( firstVisibleView.getTop() + firstVisibleView.getTranslationY() );
		final int y1 = drawLastVisible ?
			(int)( lastVisibleView.getBottom() + lastVisibleView.getTranslationY() -
				( lastVisibleView.getHeight() > 2.0f * visibleLimit ? 2.0f * visibleLimit : lastVisibleView.getHeight() ) / 2.0f ) :
			(int)( lastVisibleView.getBottom() + lastVisibleView.getTranslationY() );

		// At density 2: r = round(2.66) = 3, d = 8, w = 14, so the wide stroke leaves an r-wide
		// border on each side of the inner one.
		float x = 43.33f * density;
		float r = Math.round( 1.33f * density );
		float d = 4.0f * density;
		float w = d + 2 * r;

		paint.setStyle( Paint.Style.STROKE );
		// Masking the alpha byte makes the outer stroke translucent while the inner inactive
		// stroke drawn next stays opaque.
		paint.setColor( activeColor & 0xC0FFFFFF );
		paint.setStrokeWidth( w );
		c.drawLine( x, y0, x, y1, paint );
		paint.setColor( inactiveColor );
		paint.setStrokeWidth( d );
		c.drawLine( x, y0, x, y1, paint );

		if ( endOffset >= 0.0f && endOffset <= listSize ) {
			// The marker is clamped only at the bottom; a y above y0 skips both the upper shading
			// and the dot, and only the lower shading is drawn.
			int y = computeMarkerY( parent, visibleViews, firstVisible, lastVisible, endOffset );
			if ( y > y1 )
				y = y1;
			if ( y > y0 ) {
				paint.setColor( activeColor & 0x40FFFFFF );
				paint.setStrokeWidth( w );
				c.drawLine( x, y0, x, y, paint );
			}
			if ( y < y1 ) {
				paint.setColor( activeColor & 0x10FFFFFF );
				paint.setStrokeWidth( w );
				c.drawLine( x, y, x, y1, paint );
			}
			if ( y >= y0 && y <= y1 ) {
				paint.setStyle( Paint.Style.FILL );
				paint.setColor( activeColor & 0x40FFFFFF );
				c.drawCircle( x + 0.25f, y, 3 * r, paint );
				paint.setColor( inactiveColor );
				c.drawCircle( x + 0.25f, y, r, paint );
			}
		}

		// Drawn after the end marker so that it paints over it, with stronger shading above (0x90)
		// and an opaque halo.
		if ( startOffset >= 0.0f && startOffset <= listSize ) {
			int y = computeMarkerY( parent, visibleViews, firstVisible, lastVisible, startOffset );
			if ( y > y1 )
				y = y1;
			if ( y > y0 ) {
				paint.setColor( activeColor & 0x90FFFFFF );
				paint.setStrokeWidth( w );
				c.drawLine( x, y0, x, y, paint );
			}
			if ( y < y1 ) {
				paint.setColor( activeColor & 0x10FFFFFF );
				paint.setStrokeWidth( w );
				c.drawLine( x, y, x, y1, paint );
			}
			if ( y >= y0 && y <= y1 ) {
				paint.setStyle( Paint.Style.FILL );
				paint.setColor( activeColor );
				c.drawCircle( x + 0.25f, y, 3 * r, paint );
				paint.setColor( inactiveColor );
				c.drawCircle( x + 0.25f, y, r, paint );
			}
		}

		if ( drawFirstVisible ) {
					// r and d are reused here with new meanings: the cap's radius and the width of
					// its inner ring.
					r = 8.66f * density;
					d = Math.round( 1.33f * density );
					paint.setStyle( Paint.Style.FILL );
					paint.setColor( activeColor );
					c.drawCircle( x, y0, r, paint );
					paint.setStyle( Paint.Style.STROKE );
					paint.setColor( inactiveColor );
					paint.setStrokeWidth( d );
					c.drawCircle( x, y0, r - d, paint );
		}
		if ( drawLastVisible ) {
					// The bottom cap is a square with a half side of 7.33dp and an inset outline
					// like the top circle.
					r = 7.33f * density;
					d = Math.round( 1.33f * density );
					paint.setStyle( Paint.Style.FILL );
					paint.setColor( activeColor );
					c.drawRect( x - r, y1 - r, x + r, y1 + r, paint );
					paint.setStyle( Paint.Style.STROKE );
					paint.setColor( inactiveColor );
					paint.setStrokeWidth( d );
					c.drawRect( x - ( r - d ), y1 - ( r - d ), x + ( r - d ), y1 + ( r - d ), paint );
		}

		for ( int i = 0; i < visibleViews.length; ++ i )
			visibleViews[i] = null;
	}

	// Maps a fractional item offset to a y coordinate, extrapolating from the
	// nearest visible view when the offset lies just outside the visible range.
	public final int computeMarkerY(
		RecyclerView parent,
		View[] views,
		int firstVisible,
		int lastVisible,
		float offset
	) {
		// Rounding splits the offset into an index and a remainder in [-0.5, 0.5]: 2.3 gives index
		// 2 and +0.3, so y = centre of view 2 + 0.3 × its height; 2.5 rounds to 3 with -0.5, the
		// top of view 3.
		int position = java.lang.Math.round( offset );
		float subPosition = offset - java.lang.Math.round( offset );
		final View view = views[position];
		int y;
		if ( view != null ) {
			y = view.getTop() + (int)view.getTranslationY() + view.getHeight() / 2 + (int)( view.getHeight() * subPosition );
		} else {
			// One slot outside the visible views is extrapolated by one item height from the
			// nearest visible view. Farther slots get fixed off-screen values, and a gap between
			// visible views falls through to -150dp.
			if ( position == firstVisible - 1 ) {
				final View firstView = views[firstVisible];
				y = firstView.getTop() + (int)firstView.getTranslationY() + firstView.getHeight() / 2 + (int)( firstView.getHeight() * subPosition ) - firstView.getHeight();
			} else
			if ( position < firstVisible - 1 ) {
				y = (int)(-100 * density);
			} else
			if ( position == lastVisible + 1 ) {
				final View lastView = views[lastVisible];
				y = lastView.getTop() + (int)lastView.getTranslationY() + lastView.getHeight() / 2 + (int)( lastView.getHeight() * subPosition ) + lastView.getHeight();
			} else
			if ( position > lastVisible + 1 ) {
				y = parent.getHeight() + (int)(150.0f * density);
			} else
				y = (int)(-150.0f * density);
		}
		return y;
	}
}
