/*
 * A Toolbar that applies one tint color to its title, subtitle, navigation icon and action-menu
 * icons. Nothing is tinted until setTintColor is called. After that, the navigation icon is tinted
 * whenever it is set, and menu icons are re-tinted after every layout pass, which also covers item
 * views created after the color was chosen.
 */
package hu.torsalor.menetrend.ui.common.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

public final class StyleableToolbar extends Toolbar {

    /**
     * Boxed so that null can mean no tint has been chosen.
     */
    public Integer tintColor;

    public StyleableToolbar(Context context, AttributeSet attrs) {
        // Uses the toolbarStyle theme attribute as the default style.
        super(context, attrs, hu.torsalor.menetrend.szeged.R.attr.toolbarStyle);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Repeated on each layout because action item views can be added or rebuilt after
        // setTintColor ran.
        if (tintColor != null) {
            tintActionMenus(tintColor);
        }
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        if (tintColor != null && icon != null) {
            int color = tintColor;
            // mutate keeps the tint from affecting other drawables that share the same state; wrap
            // provides tinting on older API levels.
            icon = DrawableCompat.wrap(icon.mutate());
            icon.setTint(color);
        }

        super.setNavigationIcon(icon);
    }

    public final void setTintColor(int tintColor) {
        // The null check comes first because comparing a null Integer with an int unboxes it and
        // throws NullPointerException; setting the same color again does nothing.
        if (this.tintColor == null || this.tintColor != tintColor) {
            this.tintColor = tintColor;

            setTitleTextColor(tintColor);
            setSubtitleTextColor(tintColor);

            Drawable navIconDrawable = getNavigationIcon();
            if (navIconDrawable != null) {
                navIconDrawable = DrawableCompat.wrap(navIconDrawable.mutate());
                navIconDrawable.setTint(tintColor);
                // Goes through the override above, which applies the same tint again since
                // tintColor is already set.
                setNavigationIcon(navIconDrawable);
            }

            tintActionMenus(tintColor);
        }
    }

    /**
     * Recurses into nested menu views. Each non-null compound drawable of an item view gets a
     * SRC_ATOP filter, and image views get the same color filter directly.
     */
    public final void tintActionMenuView(final ActionMenuView actionMenuView, final int color) {
        int childCount = actionMenuView.getChildCount();
        if (childCount > 0) {
            int index = 0;
            do {
                View child = actionMenuView.getChildAt(index++);
                if (child instanceof ActionMenuView) {
                    tintActionMenuView((ActionMenuView)child, color);
                } else if (child instanceof ActionMenuItemView) {
                    Drawable[] childDrawables = ((ActionMenuItemView)child).getCompoundDrawables();
                    for (Drawable drawable : childDrawables) {
                        if (drawable == null) {
                            continue;
                        }
                        // SRC_ATOP keeps the icon's alpha shape and replaces its color.
                        drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP));
                    }
                } else if (child instanceof AppCompatImageView) {
                    ((AppCompatImageView)child).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            } while (index < childCount);
        }
    }

    /**
     * Only direct children of the toolbar that are ActionMenuView instances are searched; other
     * children are skipped.
     */
    public final void tintActionMenus(final int color) {
        int childCount = getChildCount();
        if (childCount > 0) {
            int index = 0;
            do {
                View child = getChildAt(index++);
                if (child instanceof ActionMenuView) {
                    tintActionMenuView((ActionMenuView)child, color);
                }
            } while (index < childCount);
        }
    }

}
