/*
 * Implements an Android Drawable that forwards drawing, alpha, color filter, state and bounds to
 * the selected child only. It relays invalidation and scheduling only from that child.
 * selectDrawable switches the child: it hides the old one, and prepareDrawable brings the new one
 * in line with the container. The children live in a ContainerState, which is also the drawable's
 * ConstantState; that class is abstract, so a subclass supplies the concrete state.
 */
package app.drawer2;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of its children at a time, chosen by index; the children and their
 * count live in a ContainerState that copies of the drawable share.
 */
public abstract class BaseDrawableContainer extends Drawable implements Drawable.Callback {

    /**
     * Null until setConstantState is called; while null, selectDrawable can show nothing.
     */
    public ContainerState containerState;
    /**
     * -1 means that no child is selected.
     */
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable lastDrawable;

    /**
     * Shows the child at index, or nothing for a negative index or one past the children;
     * true when the shown child changed.
     */
    public boolean selectDrawable(int index) {
        // Reselecting the current index does no work, invalidates nothing and returns false.
        if (index == currentIndex) {
            return false;
        }
        if (currentDrawable != null) {
            // The old child is hidden without restart before the new choice is made.
            currentDrawable.setVisible(false, false);
        }
        // An index outside 0 to childCount - 1 clears the selection. With 3 children and child 1
        // shown, selectDrawable(3) hides child 1, sets the index to -1 and returns true.
        if (containerState != null && index >= 0 && index < containerState.childCount) {
            Drawable drawable = containerState.getChild(index);
            currentDrawable = drawable;
            currentIndex = index;
            // A null slot inside the count is still selected, but nothing is drawn.
            if (drawable != null) {
                prepareDrawable(drawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        // Any change of selection asks for a redraw.
        invalidateSelf();
        return true;
    }

    /**
     * Makes a child ready to draw as this drawable: its callback, state, level, bounds and
     * visibility follow the container's.
     */
    public void prepareDrawable(Drawable drawable) {
        // The callback is set first, and currentDrawable is already assigned. Invalidations that
        // the following calls cause in the child therefore reach invalidateDrawable and pass its
        // check.
        drawable.setCallback(this);
        drawable.setState(getState());
        drawable.setLevel(getLevel());
        drawable.setBounds(getBounds());
        // Restart is true, so an animated child starts over each time it is selected.
        drawable.setVisible(isVisible(), true);
    }

    public void setConstantState(ContainerState state) {
        containerState = state;
    }

    public ContainerState cloneConstantState() {
        return containerState;
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    @Override
    public boolean onStateChange(int[] state) {
        // Returns whether the child's look changed, which tells the caller whether to redraw; it
        // is false when no child is shown.
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        // Only the shown child follows later bound changes; another child takes the current bounds
        // in prepareDrawable when it is selected.
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // With no child, or a hidden one, the container reports itself as fully transparent.
        return currentDrawable == null || !currentDrawable.isVisible() ? PixelFormat.TRANSPARENT : currentDrawable.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Only the shown child's requests pass through, so a child that was swapped out and keeps
        // animating is ignored.
        if (who == currentDrawable) {
            invalidateSelf();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (who == currentDrawable) {
            scheduleSelf(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (who == currentDrawable) {
            unscheduleSelf(what);
        }
    }

    /**
     * The children that copies of a container share; a copy made from another state starts
     * with the other's children.
     */
    public abstract static class ContainerState extends ConstantState {
        public final BaseDrawableContainer owner;
        /**
         * Starts with room for 10 children; only the first childCount slots are in use.
         */
        public Drawable[] children;
        public int childCount;

        public ContainerState(ContainerState orig, BaseDrawableContainer owner, Resources res) {
            this.owner = owner;
            if (orig != null) {
                // Copying the array means a slot change in one state doesn't reach the other, but
                // the children themselves stay shared until mutateState.
                children = orig.children.clone();
                childCount = orig.childCount;
            } else {
                children = new Drawable[10];
                childCount = 0;
            }
        }

        public Drawable getChild(int index) {
            // No check against childCount here; selectDrawable checks the range before it calls
            // this.
            return children[index];
        }

        /**
         * Gives each child its own state, so that changing it reaches no other copy.
         */
        public void mutateState() {
            // Only the used slots are visited, and empty ones are skipped.
            for (int i = 0; i < childCount; i++) {
                if (children[i] != null) {
                    children[i].mutate();
                }
            }
        }

        @Override
        public int getChangingConfigurations() {
            // Reports no configuration changes that would affect this state.
            return 0;
        }
    }
}
