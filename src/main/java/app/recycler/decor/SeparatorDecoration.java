/*
 * Paints a background behind every row the adapter marks as a separator, and edge drawables where
 * a run of separators meets ordinary rows. On each frame it walks the laid-out children in order
 * and asks the adapter about each position, if the adapter implements SeparatorChecker. A top edge
 * is drawn only on a separator that follows a non-separator child. A bottom edge is drawn over the
 * last separator of a run once a non-separator child follows it. The drawables come from theme
 * attributes or from the second constructor, and the two Rect fields are reused as scratch space
 * on every pass.
 */
package app.recycler.decor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hu.torsalor.menetrend.szeged.R;

public class SeparatorDecoration extends RecyclerView.ItemDecoration
{
	/**
	 * The adapter implements this to flag separator rows; onDraw treats every row as ordinary when
	 * the adapter does not implement it.
	 */
	public interface SeparatorChecker
	{
		boolean isSeparator( int position );
	}


	public Drawable topDrawable;
	public Drawable backgroundDrawable;
	public Drawable bottomDrawable;

	/**
	 * Reused on every draw to avoid allocating; separatorBounds keeps the bounds of the most
	 * recent separator row seen in the current pass.
	 */
	public Rect separatorBounds;
	public Rect itemBounds;

	public SeparatorDecoration( Context context )
	{
		// The indices read below follow the order of this attribute array; an attribute the theme
		// does not define yields a null drawable, which onDraw then skips.
		final TypedArray ta = context.obtainStyledAttributes( new int[] {
			R.attr.separatorTopDrawable,
			R.attr.separatorBackgroundDrawable,
			R.attr.separatorBottomDrawable
		} );
		topDrawable        = ta.getDrawable( 0 );
		backgroundDrawable = ta.getDrawable( 1 );
		bottomDrawable     = ta.getDrawable( 2 );
		ta.recycle();

		separatorBounds = new Rect();
		itemBounds      = new Rect();
	}

	// Only the background drawable is used; the top and bottom drawables stay unset.
	public SeparatorDecoration(
		Drawable topDrawable,
		Drawable backgroundDrawable,
		Drawable bottomDrawable
	) {
		this.topDrawable        = null;
		this.backgroundDrawable = backgroundDrawable;
		this.bottomDrawable     = null;
		separatorBounds = new Rect();
		itemBounds      = new Rect();
	}

	// Paints the background of separator rows, a top edge where a run of
	// separators starts and a bottom edge after the last separator of a run.
	@Override
	public void onDraw( Canvas c, RecyclerView parent, RecyclerView.State state )
	{
		// Starting true means a run that begins at the first laid-out child gets no top edge, and
		// a leading ordinary row only flips this to false because separatorBounds is still empty.
		boolean inSection = true;
		final int childCount = parent.getChildCount();

		final RecyclerView.Adapter adapter = parent.getAdapter();

		separatorBounds.setEmpty();
		int lastSeparatorAlpha = 255;
		for ( int i = 0; i < childCount; i++ ) {
			final View child = parent.getChildAt( i );
			// Children being removed report NO_POSITION and are always treated as ordinary rows.
			final int position = ( (RecyclerView.LayoutParams)child.getLayoutParams() ).getViewLayoutPosition();
			final boolean separator = ( position != RecyclerView.NO_POSITION ) &&
				adapter instanceof SeparatorChecker &&
				((SeparatorChecker)adapter).isSeparator( position );
			parent.getDecoratedBoundsWithMargins( child, itemBounds );
			// Adding the translation makes the decoration follow items while they animate.
			itemBounds.offset( (int)child.getTranslationX(), (int)child.getTranslationY() );
			// Maps view alpha to the drawable range, e.g. alpha 0.5 gives Math.round(127.5) = 128.
			int alpha = Math.round( 255.0f * child.getAlpha() );
			if ( separator ) {
				if ( backgroundDrawable != null ) {
					backgroundDrawable.setBounds( itemBounds );
					backgroundDrawable.setAlpha( alpha );
					backgroundDrawable.draw( c );
				}
				separatorBounds.set( itemBounds );
				if ( !inSection ) {
					if ( topDrawable != null ) {
						topDrawable.setBounds( itemBounds );
						topDrawable.setAlpha( alpha );
						topDrawable.draw( c );
					}
					inSection = true;
				}
				// Kept so the bottom edge fades together with the last separator row, which has
				// already been passed when the edge is drawn.
				lastSeparatorAlpha = alpha;
			} else {
				if ( inSection ) {
					// The bottom edge uses the bounds of the previous separator row, not the
					// current row; a run that ends at the last child gets no bottom edge.
					if ( !separatorBounds.isEmpty() && bottomDrawable != null ) {
						bottomDrawable.setBounds( separatorBounds );
						bottomDrawable.setAlpha( lastSeparatorAlpha );
						bottomDrawable.draw( c );
					}
					inSection = false;
				}
			}
		}
	}
}
