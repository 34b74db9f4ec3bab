/*
 * Vertical linear layout manager that, after the normal layout, uses the empty space below a fully
 * shown list. Depending on a flag, it either stretches the last item's height by that space or
 * moves the last item down. Two boolean observable properties control this: stretching enabled,
 * true by default, and stretch last item, false by default. Their observers request a new layout
 * when either value flips.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class StretchLinearLayoutManager extends LinearLayoutManager {

    public final ReadWriteProperty stretchingEnabledProp;
    public final ReadWriteProperty shouldStretchLastItemProp;

    /**
     * Keys for the delegates: index 0 is stretching enabled, 1 is stretch last item.
     */
    public static final KProperty[] PROPERTIES = new KProperty[]{
            new MutablePropertyReference1Impl( StretchLinearLayoutManager.class, "stretchingEnabled", "getStretchingEnabled()Z", 0 ),
            new MutablePropertyReference1Impl( StretchLinearLayoutManager.class, "shouldStretchLastItem", "getShouldStretchLastItem()Z", 0 )
    };

    public StretchLinearLayoutManager( Context context ) {
        // Orientation 1 is vertical, not reversed.
        super( context, 1, false );
        Intrinsics.checkNotNullParameter( context, "context" );
        Boolean enabledInitial = Boolean.TRUE;
        this.stretchingEnabledProp = new StretchingEnabledObserver(enabledInitial, enabledInitial, this);
        Boolean stretchLastInitial = Boolean.FALSE;
        this.shouldStretchLastItemProp = new ShouldStretchLastItemObserver(stretchLastInitial, stretchLastInitial, this);
    }

    @Override
    public void onLayoutChildren( RecyclerView.Recycler recycler, RecyclerView.State state ) {
        Intrinsics.checkNotNullParameter(state, "state");
        super.onLayoutChildren(recycler, state);
        if (!((Boolean) this.stretchingEnabledProp.getValue(this, PROPERTIES[0])).booleanValue()) {
            return;
        }
        int childCount = getChildCount();
        // Acts only when every adapter item has an attached child, meaning the whole list fits;
        // with no children or a list that scrolls, nothing moves.
        if (childCount == 0 || childCount != getItemCount()) {
            return;
        }
        View lastChild = getChildAt( childCount - 1);
        if (lastChild  == null) {
            throw new AssertionError("childCount is " + childCount + " but getChildAt returned null");
        }
        if (((Boolean) this.shouldStretchLastItemProp.getValue(this, PROPERTIES[1])).booleanValue()) {
            // Grow the last item so it fills the remaining space.
            lastChild.measure( View.MeasureSpec.makeMeasureSpec(lastChild.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
            int measuredHeight = lastChild.getMeasuredHeight();
            // The first measure uses exact width and unspecified height to get the natural height;
            // the extra space is clamped at 0. Example: height 1000, no padding, top 700 and
            // natural height 100 give 200, so the item is remeasured at exactly 300.
            int max = Math.max(0, getHeight() - getPaddingBottom() - getPaddingTop() - lastChild.getTop() - measuredHeight);
            lastChild.measure( View.MeasureSpec.makeMeasureSpec(lastChild.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(measuredHeight + max, 1073741824));
            // Keeps left, top and right, and sets the bottom from the new measured height.
            layoutDecorated(lastChild, lastChild.getLeft(), lastChild.getTop(), lastChild.getRight(), lastChild.getTop() + lastChild.getMeasuredHeight());
            return;
        }
        // Otherwise move the last item down to the bottom edge.
        int bottom = (getHeight() - getPaddingBottom()) - getPaddingTop();
        // Example: height 1000, no padding and a last child ending at 800 give an offset of 200,
        // so the child moves down to end at 1000; zero or negative offsets leave it where it is.
        int offset = bottom - lastChild.getBottom();
        if (offset > 0) {
            layoutDecorated(lastChild, lastChild.getLeft(), lastChild.getTop() + offset, lastChild.getRight(), lastChild.getBottom() + offset);
        }
    }
}
