/*
 * Lays children out left to right and wraps to a new row when the next child would pass the width.
 * onMeasure measures each visible child, works out the widest row and the total height, and stores
 * the tallest child height in lineHeight. onLayout then reuses lineHeight so that every row
 * advances by that same height. Spacing comes from each child's FlowLayoutParams. Any other params
 * type is rejected by checkLayoutParams and replaced with 2dp spacing.
 */
package hu.torsalor.menetrend.ui.main.menu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * The base size is fixed at 0x0 because children are measured with AT_MOST specs in onMeasure,
     * not from these params.
     */
    public static class FlowLayoutParams extends LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;

        public FlowLayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(0, 0);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }

    /**
     * Written by onMeasure and read by onLayout, so layout depends on a measure pass having run
     * first.
     */
    public int lineHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Converts 1dp to pixels. At a density of 2.0, for example, spacing becomes (int)(2 * 2.0)
        // = 4 px on both axes.
        final float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        final int spacing = (int) (2 * density);
        return new FlowLayoutParams(spacing, spacing);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        final float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        final int spacing = (int) (2 * density);
        return new FlowLayoutParams(spacing, spacing);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        final int availableWidth = right - left;

        int x = getPaddingLeft();
        int y = getPaddingTop();

        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();

            // Wraps when the child's right edge would pass the parent's width. Gone children were
            // skipped, so they take no space.
            if ((x + childWidth) > availableWidth) {
                x = getPaddingLeft();
                y += (lineHeight + lp.verticalSpacing);
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += (childWidth + lp.horizontalSpacing);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrapping needs a width bound, so a parent that measures with an unspecified width fails
        // fast here.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            throw new AssertionError();
        }

        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        final int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int x = getPaddingLeft();
        int y = getPaddingTop();

        int maxHeight = 0;
        int bestWidth = 0;

        final int childHeightSpec;
        // Children are limited to the available height only under AT_MOST. Under EXACTLY or
        // UNSPECIFIED they may take any height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        final int childCount = getChildCount();

        for (int i = 0; i < childCount; ++i) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }

            final FlowLayoutParams lp = (FlowLayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.AT_MOST), childHeightSpec);

            final int childWidth = child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());

            // Spacing is added before the fit check. For example, with an available width of 100,
            // a spacing of 4 and three children 40 wide, x goes to 44 and then 88. The third child
            // tests 92 + 40 > 100, wraps with x = 0 and ends at 40, so bestWidth is 88.
            x += lp.horizontalSpacing;
            if ((x + childWidth) > availableWidth) {
                x = 0;
                y += (maxHeight + lp.verticalSpacing);
            }
            x += childWidth;
            bestWidth = Math.max(bestWidth, x);
        }

        lineHeight = maxHeight;

        // UNSPECIFIED adds the last row's height. AT_MOST does the same but caps the result at the
        // available height. EXACTLY always uses the available height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            y += maxHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            final int newHeight = y + maxHeight;
            if (newHeight < availableHeight) {
                y = newHeight;
            } else {
                y = availableHeight;
            }
        } else {
            y = availableHeight;
        }

        bestWidth += getPaddingLeft() + getPaddingRight();
        y += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(bestWidth, y);
    }
}
