/*
 * Grid layout manager that picks its span count by dividing the available width or height by a
 * fixed column width, then shifts every item by part of the leftover space according to an
 * alignment setting. Three observable properties hold the column width, extra right padding for a
 * scroll bar and the alignment. Their observers set needsRecalc whenever a value changes.
 * onLayoutChildren recomputes the span count and itemOffset only while needsRecalc is set and the
 * size is known, then clears it. layoutDecoratedWithMargins adds itemOffset to each child.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class AutoFitGridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager
{
	/**
	 * Property references used as keys for the delegates: index 0 is column width, 1 is scroll-bar
	 * padding, 2 is item alignment.
	 */
	public static final KProperty[] PROPERTIES;
	public final ReadWriteProperty columnWidthProp;
	public final ReadWriteProperty scrollBarPaddingProp;
	public final ReadWriteProperty itemAlignmentProp;
	/**
	 * Pixels added across the scroll direction to every child; only onLayoutChildren sets it.
	 */
	public int itemOffset;
	/**
	 * Starts true so the first layout with a known size computes spans; observers set it again on
	 * any change.
	 */
	public boolean needsRecalc;
	
	public AutoFitGridLayoutManager( final android.content.Context context, final int columnWidth,
	                                 final int scrollBarPadding, final int itemAlignment ) {
		
		super( context, 1 );
		Integer initialValue = 0;
		// Delegates start at 0 and the setValue calls below then store the arguments, so a
		// non-zero argument fires afterChange; an alignment outside 0 to 2 makes the constructor
		// throw.
		this.columnWidthProp = new ColumnWidthObserver( (Object) initialValue, (Object) initialValue, this );
		this.scrollBarPaddingProp = new ScrollBarPaddingObserver( (Object) initialValue, (Object) initialValue, this );
		this.itemAlignmentProp = new ItemAlignmentObserver( (Object) initialValue, (Object) initialValue, this );
		this.needsRecalc = true;
		KProperty[] properties = PROPERTIES;
		( (ObservableProperty) this.columnWidthProp ).setValue( (java.lang.Object) this, properties[0], columnWidth );
		( (ObservableProperty) this.scrollBarPaddingProp ).setValue( (java.lang.Object) this, properties[1], scrollBarPadding );
		( (ObservableProperty) this.itemAlignmentProp ).setValue( (java.lang.Object) this, properties[2], itemAlignment );
	}
	
	public final int getColumnWidth() {
		return ( (Number) columnWidthProp.getValue( (java.lang.Object) this, AutoFitGridLayoutManager.PROPERTIES[0] ) ).intValue();
	}
	
	@Override
	public int getPaddingRight() {
		// The scroll-bar padding counts as extra right padding, so the vertical-orientation space
		// computed in onLayoutChildren leaves room for it.
		return super.getPaddingRight() + ( (Number) this.scrollBarPaddingProp.getValue( (java.lang.Object) this, PROPERTIES[1] ) ).intValue();
	}
	
	// Shifts every item across the scroll direction by the alignment offset.
	@Override
	public void layoutDecoratedWithMargins( final View child, final int left, final int top, final int right, final int bottom ) {
		
		int n = left;
		int n2 = right;
		int n3 = top;
		int n4 = bottom;
		// Orientation 1 is vertical, so items shift horizontally; 0 is horizontal, so they shift
		// vertically; any other value fails.
		if ( this.getOrientation() != 0 ) {
			if ( this.getOrientation() != 1 ) {
				throw new AssertionError( (java.lang.Object) ( "Invalid orientation: " + this.getOrientation() ) );
			}
			int offset = itemOffset;
			n = left + offset;
			n2 = right + offset;
		}
		else {
			int offset2 = itemOffset;
			n3 = top + offset2;
			n4 = bottom + offset2;
		}
		super.layoutDecoratedWithMargins( child, n, n3, n2, n4 );
	}
	
	@Override
	public void onLayoutChildren( RecyclerView.Recycler recycler, RecyclerView.State state )
	{
		Intrinsics.checkNotNullParameter((Object) state, "state");
		int width = this.getWidth();
		int height = this.getHeight();
		// Until a positive column width and a measured size exist, the recalculation is skipped
		// and needsRecalc stays set for a later pass.
		if (this.needsRecalc && this.getColumnWidth() > 0 && width > 0 && height > 0) {
			int availableSpace;
			if (this.getOrientation() != 0) {
				if (this.getOrientation() != 1) {
					throw new AssertionError((java.lang.Object) ("Invalid orientation: " + this.getOrientation()));
				}
				availableSpace = width - this.getPaddingRight() - this.getPaddingLeft();
			}
			else {
				availableSpace = height - this.getPaddingTop() - this.getPaddingBottom();
			}
			// At least one span is kept even when a column is wider than the available space.
			int column_count = Math.max(1, availableSpace / this.getColumnWidth());
			this.setSpanCount(column_count);
			availableSpace -= this.getColumnWidth() * column_count;
			// Example: 1000 px available and column width 300 give 3 spans, 100 px left over and a
			// gap of 33 px per column, so alignment 1 gives an offset of 16 and alignment 2 gives
			// 33.
			int gap_size = availableSpace / column_count;
			int itemAlignment;
			itemAlignment = ((Number) this.itemAlignmentProp.getValue((java.lang.Object) this, AutoFitGridLayoutManager.PROPERTIES[2])).intValue();
			int itemOffset;
			// Alignment 0 gives offset 0, 1 gives half the per-column gap, 2 the whole gap; any
			// other stored value falls back to 0.
			if ((itemAlignment) != 0) {
				if ((itemAlignment) != 1) {
					if ((itemAlignment) == 2) {
						itemOffset = gap_size;
					} else {
						itemOffset = 0;
					}
				} else {
					itemOffset = (int) ((gap_size) / 2);
				}
			} else {
				itemOffset = 0;
			}
			this.itemOffset = itemOffset;
			// Cleared only here, so later layouts reuse the span count and offset until an
			// observer sets the flag again.
			this.needsRecalc = false;
		}
		super.onLayoutChildren(recycler, state);
	}
	
	static {
		PROPERTIES = new KProperty[] { new MutablePropertyReference1Impl((Class) AutoFitGridLayoutManager.class, "columnWidth", "getColumnWidth()I", 0), new MutablePropertyReference1Impl((Class) AutoFitGridLayoutManager.class, "scrollBarPadding", "getScrollBarPadding()I", 0), new MutablePropertyReference1Impl((Class) AutoFitGridLayoutManager.class, "itemAlignment", "getItemAlignment()I", 0) };
	}
}
