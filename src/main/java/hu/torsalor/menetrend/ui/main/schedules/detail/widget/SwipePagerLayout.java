/*
 * Provides a frame layout that turns horizontal drags into a virtual page offset, kept in
 * scrollOffset rather than in the view's own scroll position. It shows the pull as a circle
 * sliding in from the left or right edge, with an optional short label. Touch events pass through
 * onInterceptTouchEvent and onTouchEvent, which decide when a drag starts and feed finger
 * positions to performDrag. scrollToOffset either sets the offset and the indicators' pull at once
 * or starts the Scroller, which onDraw then steps frame by frame. When a settle ends a full page
 * width away, completeScroll resets the offset to zero, lets the old indicator fade out in draw,
 * and posts a page change to the listener. Arrow and Tab keys and accessibility scroll actions
 * reach the same page-change methods, and canSwipeLeft and canSwipeRight, with their limits, gate
 * dragging, settling and page changes.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityRecord;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;
import android.widget.FrameLayout;
import android.widget.Scroller;

import animation.Easing;

import app.ui.util.ColorUtils;

import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.AppLogger;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * A negative scrollOffset is a pull toward the previous page and shows the left indicator; a
 * positive one is a pull toward the next page and shows the right indicator.
 */
@SuppressLint("RtlHardcoded")
public class SwipePagerLayout extends FrameLayout {
    /**
     * Quintic ease-out for the Scroller: t becomes t-1 and is raised to the fifth power, so 0 maps
     * to 0, 1 to 1 and 0.5 to 0.96875, which puts most of the movement early in a settle.
     */
    public static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float t) {
            --t;
            return t * t * t * t * t + 1.0F;
        }
    };
    /**
     * Width in pixels of the strip at each side where an inward drag is never handed to scrollable
     * children; onMeasure recomputes it.
     */
    public int edgeSize;
    /**
     * Finger x used for drag deltas; performDrag also folds the fraction lost when truncating each
     * offset back into it.
     */
    public float lastMotionX;
    public float lastMotionY;
    /**
     * Touch-down position; initialMotionY also anchors each indicator's vertical position for the
     * gesture.
     */
    public float initialMotionX;
    public float initialMotionY;
    /**
     * Obtained lazily on the first tracked event and recycled on release or cancel, so it is null
     * between gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * Current pull in pixels, kept within leftLimit and rightLimit times the client width.
     */
    public int scrollOffset;
    public SwipeListener listener;
    /**
     * isBeingDragged makes the pager own the gesture, while isUnableToDrag gives the rest of the
     * gesture up to children; both are cleared on up or cancel.
     */
    public boolean isBeingDragged;
    public boolean isUnableToDrag;
    public final Rect tempRect = new Rect();
    /**
     * Offset bounds as fractions of the client width: -1 and 1 while swiping is allowed, and 0
     * when the matching side is disabled.
     */
    public float leftLimit = -1.0F;
    public float rightLimit = 1.0F;
    /**
     * -1 means no pointer is tracked.
     */
    public int activePointerId = -1;
    /**
     * Set to 1 when a drag starts and to 2 when a smooth scroll is set up; completeScroll acts
     * only in state 2.
     */
    public int animationState = 0;
    public boolean canSwipeLeft = true;
    public boolean canSwipeRight = true;
    /**
     * Indicators replaced after a page switch; draw keeps painting them with falling alpha until
     * they report inactive.
     */
    public List<SwipePagerLayout.EdgeIndicator> fadingIndicators = new ArrayList<>();
    /**
     * Side codes 1 and 2 choose the edge in drawIndicator. After a page switch these objects are
     * replaced, not reset.
     */
    public SwipePagerLayout.EdgeIndicator leftIndicator = new EdgeIndicator(1, null);
    public SwipePagerLayout.EdgeIndicator rightIndicator = new EdgeIndicator(2, null);
    /**
     * Animates scrollOffset, not the view's scroll position; onDraw reads its current x.
     */
    public Scroller scroller;
    public int touchSlop;
    public int minimumVelocity;
    public int maximumVelocity;
    public EdgeEffect leftEdge;
    public EdgeEffect rightEdge;
    /**
     * Minimum finger travel for a fling; the constructor also uses this value as indicatorLeft.
     */
    public int flingDistance;
    /**
     * During a settle, a touch-down farther than this from the scroller's final x catches the
     * animation and turns it into a drag.
     */
    public int closeEnough;
    public int maxEdgeSize;
    public int edgeRadius;
    /**
     * How far outside the view's edge the indicator's centre sits when the pull is zero.
     */
    public int indicatorLeft;
    public Paint edgeBackground;
    public TextPaint edgePaint;

    /**
     * Handles a focus move that the children did not consume, choosing between moving focus inside
     * the page and turning the page. It returns whether anything happened.
     */
    public boolean arrowScroll(int direction) {
        View focused = this.findFocus();
        boolean handled = false;
        // Focus held by the pager itself counts as no focus, so the search starts fresh.
        if (focused == this) {
            focused = null;
        } else if (focused != null) {
            boolean isChild = false;

            ViewParent parent;
            // Climbs the parent chain to check that the focused view really lies inside this
            // layout.
            for (parent = focused.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                if (parent == this) {
                    isChild = true;
                    break;
                }
            }

            // Focus outside this layout cannot serve as a reference point, so the ancestry chain
            // is logged and the search starts from nothing.
            if (!isChild) {
                StringBuilder sb = new StringBuilder();
                sb.append(focused.getClass().getSimpleName());

                for (parent = focused.getParent(); parent instanceof ViewGroup; parent = parent.getParent()) {
                    sb.append(" => ").append(parent.getClass().getSimpleName());
                }

                AppLogger.INSTANCE.warn("arrowScroll tried to find focus based on non-child current focused view " + sb.toString());
                focused = null;
            }
        }

        View next = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (next != null && next != focused) {
            int nextLeft;
            // 17 is FOCUS_LEFT. If the target found does not lie further left than the current
            // focus, the key turns to the previous page instead of moving focus.
            if (direction == 17) {
                // Left is copied into an int before tempRect is reused for the current focus, so
                // the two reads don't clash.
                nextLeft = this.getDescendantRect(tempRect, next).left;
                int currLeft = this.getDescendantRect(tempRect, focused).left;
                if (focused != null && nextLeft >= currLeft) {
                    handled = this.moveToPreviousPage();
                } else {
                    handled = next.requestFocus();
                }
            } else if (direction == 66) {
                nextLeft = this.getDescendantRect(tempRect, next).left;
                int currLeft = this.getDescendantRect(tempRect, focused).left;
                if (focused != null && nextLeft <= currLeft) {
                    handled = this.moveToNextPage();
                } else {
                    handled = next.requestFocus();
                }
            }
        } else if (direction != 17 && direction != 1) {
            if (direction != 66 && direction != 2) {
                handled = false;
            } else {
                handled = moveToNextPage();
            }
        } else {
            handled = moveToPreviousPage();
        }

        // The focus-direction click sounds only when a page change or focus move was accepted.
        if (handled) {
            this.playSoundEffect(SoundEffectConstants.getContantForFocusDirection(direction));
        }

        return handled;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        } else {
            boolean handled = false;
            if (event.getAction() == 0) {
                switch(event.getKeyCode()) {
                    case 21:
                        handled = this.arrowScroll(17);
                        break;
                    case 22:
                        handled = this.arrowScroll(66);
                        break;
                    case 61:
                        if (event.hasNoModifiers()) {
                            handled = this.arrowScroll(2);
                        } else if (event.hasModifiers(1)) {
                            handled = this.arrowScroll(1);
                        }
                }
            }

            return handled;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The glows and indicators are painted after super, so they sit above the children.
        super.draw(canvas);
        int width = this.getWidth();
        int overScrollMode = this.getOverScrollMode();
        boolean needsInvalidate = false;
        // Over-scroll mode 0 is ALWAYS and 1 is IF_CONTENT_SCROLLS. For any other mode the glows
        // are finished so they stop drawing.
        if (overScrollMode != 0 && overScrollMode != 1) {
            this.leftEdge.finish();
            this.rightEdge.finish();
        } else {
            if (!this.leftEdge.isFinished()) {
                int saveCount = canvas.save();
                int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
                // The canvas is rotated so the glow runs down the left edge. setSize passes height
                // as width because the axes are swapped.
                canvas.rotate(270.0F);
                canvas.translate((float) (-height - this.getPaddingTop()), 0.0F);
                this.leftEdge.setSize(height, width);
                needsInvalidate |= this.leftEdge.draw(canvas);
                canvas.restoreToCount(saveCount);
            }

            if (!this.rightEdge.isFinished()) {
                int saveCount = canvas.save();
                int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
                // Same for the right edge, rotated the other way and moved across by the view
                // width.
                canvas.rotate(90.0F);
                canvas.translate((float) this.getPaddingTop(), (float) (-width));
                this.rightEdge.setSize(height, width);
                needsInvalidate |= this.rightEdge.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }

        // Fading indicators lose 0.08 of alpha on each frame they are drawn and are dropped once
        // isActive turns false.
        Iterator<SwipePagerLayout.EdgeIndicator> iterator = this.fadingIndicators.iterator();

        while (iterator.hasNext()) {
            SwipePagerLayout.EdgeIndicator indicator = iterator.next();
            if (indicator.isActive()) {
                this.drawIndicator(canvas, indicator);
                indicator.alpha -= 0.08F;
            } else {
                iterator.remove();
            }
        }

        // The live indicators are drawn after the fading ones, so they sit on top.
        if (this.leftIndicator.isActive()) {
            this.drawIndicator(canvas, this.leftIndicator);
        }

        if (this.rightIndicator.isActive()) {
            this.drawIndicator(canvas, this.rightIndicator);
        }

        // Frames keep coming while a fade or a glow is still running.
        if (!this.fadingIndicators.isEmpty() | needsInvalidate) {
            this.postInvalidateOnAnimation();
        }
    }

    /**
     * When the tracked pointer lifts, the other of the first two pointers takes over. Velocity
     * history is cleared so the two fingers' paths are not mixed.
     */
    public final void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == this.activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            this.lastMotionX = ev.getX(newPointerIndex);
            this.activePointerId = ev.getPointerId(newPointerIndex);
            if (this.velocityTracker != null) {
                this.velocityTracker.clear();
            }
        }

    }

    /**
     * Returns true as soon as the change is posted, and false only when the left side is disabled.
     * The decrement itself runs later on the UI thread, and only if a listener is set at that
     * moment and its isReady() returns true.
     */
    public final boolean moveToPreviousPage() {
        if (!this.canSwipeLeft) {
            return false;
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    SwipeListener listener = SwipePagerLayout.this.listener;
                    if (listener != null) {
                        // The listener must be a RouteFragment, because the page index is changed
                        // on it directly.
                        RouteFragment fragment = (RouteFragment) listener;
                        if (fragment.isReady()) {
                            fragment.pageIndex--;
                            fragment.updatePage();
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * Mirror of moveToPreviousPage: it posts an increment of pageIndex and reports false only when
     * the right side is disabled.
     */
    public final boolean moveToNextPage() {
        if (!this.canSwipeRight) {
            return false;
        } else {
            this.post(new Runnable() {
                @Override
                public void run() {
                    SwipeListener listener = SwipePagerLayout.this.listener;
                    if (listener != null) {
                        RouteFragment fragment = (RouteFragment) listener;
                        if (fragment.isReady()) {
                            fragment.pageIndex++;
                            fragment.updatePage();
                        }
                    }
                }
            });
            return true;
        }
    }

    /**
     * Applies one finger move to the offset and returns whether an edge glow needs redrawing.
     * Moving the finger right lowers the offset, which pulls toward the previous page.
     */
    public final boolean performDrag(float x) {
        boolean needsInvalidate = false;
        float deltaX = this.lastMotionX - x;
        this.lastMotionX = x;
        float oldScrollX = (float) this.scrollOffset + deltaX;
        float clientWidth = this.getClientWidth();
        float leftBound = this.leftLimit * clientWidth;
        float rightBound = this.rightLimit * clientWidth;
        // The proposed offset is clamped to the bounds. On an enabled side the bound is a full
        // client width, so clamping only stops the pull there. On a disabled side the bound is 0,
        // and the overshoot, as a fraction of the width, feeds the glow instead.
        if (oldScrollX < leftBound) {
            if (this.canSwipeLeft) {
                oldScrollX = leftBound;
            } else {
                needsInvalidate = true;
                this.leftEdge.onPull(Math.abs(leftBound - oldScrollX) / clientWidth);
                oldScrollX = leftBound;
            }
        } else if (oldScrollX > rightBound) {
            if (this.canSwipeRight) {
                oldScrollX = rightBound;
            } else {
                needsInvalidate = true;
                this.rightEdge.onPull(Math.abs(oldScrollX - rightBound) / clientWidth);
                oldScrollX = rightBound;
            }
        }

        // The int cast truncates toward zero, so the lost fraction goes back into lastMotionX. For
        // example, -12.7 becomes -12 and lastMotionX moves by -0.7, so slow drags are not lost.
        float clampedScrollX = oldScrollX;
        int scrollX = (int) oldScrollX;
        this.lastMotionX += clampedScrollX - (float) scrollX;
        this.scrollToOffset(scrollX, false, 0);
        return needsInvalidate;
    }

    /**
     * Either sets the offset at once (smooth false) or starts an eased Scroller run toward it. In
     * the second case onDraw applies the frames and completeScroll finishes them.
     */
    public final void scrollToOffset(int offset, boolean smooth, int velocity) {
        if (smooth) {
            int dx = offset - this.scrollOffset;
            this.setAnimationState(2);
            // An offset already at the target completes at once. If that target is a page width
            // away, completeScroll still switches the page.
            if (dx == 0) {
                this.completeScroll();
                this.setAnimationState(0);
            } else {
                int clientWidth = this.getClientWidth();
                int pageDelta = clientWidth / 2;
                float distanceRatio = Math.min(1.0F, Math.abs(dx) * 1.0F / (float) clientWidth);
                float distanceInfluenceForSnapDuration = (float) pageDelta;
                // The distance is half the width plus half the width times a sine of the distance
                // ratio, so it stays near half a page. Example: width 1000 and dx -600 give a
                // ratio of 0.6 and a distance of about 524. A velocity of 2000 then gives 4 × 262
                // = 1048 ms, which the cap cuts to 600.
                float distance = (float) pageDelta + distanceInfluenceForSnapDuration * (float) Math.sin((float) ((distanceRatio - 0.5F) * 0.4712389167638204D));
                int duration;
                int clampedVelocity = Math.abs(velocity);
                if (clampedVelocity > 0) {
                    duration = 4 * Math.round(1000.0F * Math.abs(distance / (float) clampedVelocity));
                } else {
                    // Without a velocity the duration grows with distance: dx -600 on width 1000
                    // gives (0.6 + 1) × 100 = 160 ms.
                    duration = (int) ((Math.abs(dx) / (float) clientWidth + 1.0F) * 100.0F);
                }

                duration = Math.min(duration, 600);
                // The scroller's x axis carries scrollOffset. The y value is only passed along
                // with zero distance.
                this.scroller.startScroll(this.scrollOffset, this.getScrollY(), dx, 0, duration);
                this.postInvalidateOnAnimation();
            }
        } else {
            this.scrollOffset = offset;
            // While an indicator has no pull, its vertical anchor follows the touch-down y. Once
            // it is being pulled, the anchor stays fixed for the rest of the gesture.
            if (this.leftIndicator.pullProgress == 0.0F) {
                this.leftIndicator.offsetY = (int) this.initialMotionY;
            }

            if (this.rightIndicator.pullProgress == 0.0F) {
                this.rightIndicator.offsetY = (int) this.initialMotionY;
            }

            // Pull progress is the offset's share of the full view width. Example: offset -270 on
            // a 1080-pixel view gives the left indicator 0.25 and zeroes the right one.
            if (offset < 0) {
                this.leftIndicator.pullProgress = (float) Math.abs(offset) / (float) this.getWidth();
                this.rightIndicator.pullProgress = 0.0F;
            } else {
                this.leftIndicator.pullProgress = 0.0F;
                this.rightIndicator.pullProgress = (float) Math.abs(offset) / (float) this.getWidth();
            }

            this.invalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each frame steps the scroller, applies its x when it changed, and asks for another
        // frame.
        if (!this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
            int oldX = this.scrollOffset;
            int oldY = this.getScrollY();
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            if (oldX != x || oldY != y) {
                this.scrollToOffset(x, false, 0);
            }

            this.postInvalidateOnAnimation();
        } else {
            // Once the scroller stops, completeScroll runs on every draw, but it does nothing
            // unless the state is 2.
            this.completeScroll();
        }

        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The low byte holds the masked action; 1 is UP and 3 is CANCEL, and both end the gesture
        // and reset the tracking state.
        int action = ev.getAction() & 255;
        if (action != 3 && action != 1) {
            // After the down event, an earlier decision is final: a started drag keeps stealing
            // events, and a gesture given to a child stays with it.
            if (action != 0) {
                if (this.isBeingDragged) {
                    return true;
                }

                if (this.isUnableToDrag) {
                    return false;
                }
            }

            switch(action) {
                case 0:
                    this.lastMotionX = this.initialMotionX = ev.getX();
                    this.lastMotionY = this.initialMotionY = ev.getY();
                    this.activePointerId = ev.getPointerId(0);
                    this.isUnableToDrag = false;
                    this.scroller.computeScrollOffset();
                    // A touch that lands during a settle still more than closeEnough from its end
                    // catches the animation and becomes a drag at once; otherwise the settle is
                    // finished first.
                    if (this.animationState == 2 && Math.abs(this.scroller.getFinalX() - this.scroller.getCurrX()) > this.closeEnough) {
                        this.scroller.abortAnimation();
                        this.isBeingDragged = true;
                        this.requestDisallowIntercept(true);
                        this.setAnimationState(1);
                    } else {
                        this.completeScroll();
                        this.isBeingDragged = false;
                    }
                    break;
                case 2:
                    int pointerId = this.activePointerId;
                    if (pointerId != -1) {
                        int index = ev.findPointerIndex(pointerId);
                        float x = ev.getX(index);
                        float dx = x - this.lastMotionX;
                        float xDiff = Math.abs(dx);
                        float y = ev.getY(index);
                        float yDiff = Math.abs(y - this.initialMotionY);

                        if (dx != 0.0F) {
                            // Drags starting at the outer edge towards the inside are never handed to children
                            float lastX = this.lastMotionX;
                            boolean inGutter = lastX < this.edgeSize && dx > 0.0F || lastX > this.getWidth() - this.edgeSize && dx < 0.0F;
                            // Outside the gutter, if any child under the finger can scroll in the
                            // drag's direction, the rest of the gesture is left to it.
                            if (!inGutter && this.canScroll(this, false, (int) dx, (int) x, (int) y)) {
                                this.lastMotionX = x;
                                this.lastMotionY = y;
                                this.isUnableToDrag = true;
                                return false;
                            }
                        }

                        // A drag needs more horizontal travel than the slop and at least twice as
                        // much horizontal as vertical movement. For example, 30 across and 14 down
                        // passes, because 15 > 14.
                        if (xDiff > (float) this.touchSlop && xDiff * 0.5F > yDiff) {
                            this.isBeingDragged = true;
                            this.requestDisallowIntercept(true);
                            this.setAnimationState(1);
                            // The start point is moved by the slop toward the finger, so the slop
                            // distance is not applied as a sudden jump.
                            if (dx > 0.0F) {
                                this.lastMotionX = this.initialMotionX + (float) this.touchSlop;
                            } else {
                                this.lastMotionX = this.initialMotionX - (float) this.touchSlop;
                            }

                            this.lastMotionY = y;
                        } else if (yDiff > (float) this.touchSlop) {
                            this.isUnableToDrag = true;
                        }

                        // The first drag step is applied right away, so the pull follows the
                        // finger from the event that started it.
                        if (this.isBeingDragged && this.performDrag(x)) {
                            this.postInvalidateOnAnimation();
                        }
                    }
                    break;
                case 6:
                    this.onSecondaryPointerUp(ev);
            }

            // Intercepted events are fed to the tracker as well, so the release velocity covers
            // the whole gesture.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(ev);
            return this.isBeingDragged;
        } else {
            this.isBeingDragged = false;
            this.isUnableToDrag = false;
            this.activePointerId = -1;
            if (this.velocityTracker != null) {
                this.velocityTracker.recycle();
                this.velocityTracker = null;
            }

            return false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the pull proportional to the new client width. Example: -300 at a width of 1000
        // becomes -360 at 1200.
        if (w != oldw) {
            if (oldw > 0) {
                int newWidth = w - this.getPaddingLeft() - this.getPaddingRight();
                int oldWidth = oldw - this.getPaddingLeft() - this.getPaddingRight();
                int newOffset = (int) ((float) this.scrollOffset / oldWidth * newWidth);
                this.scrollToOffset(newOffset, false, 0);
                // A running settle restarts from the rescaled offset with zero distance for its
                // remaining time.
                if (!this.scroller.isFinished()) {
                    int duration = this.scroller.getDuration() - this.scroller.timePassed();
                    this.scroller.startScroll(newOffset, 0, 0, 0, duration);
                }
            } else {
                // On the first sizing this target is always 0, so a leftover offset is completed
                // and cleared.
                int newLeft = (int) ((float) (w - this.getPaddingLeft() - this.getPaddingRight()) * 0.0F);
                if (newLeft != this.scrollOffset) {
                    this.completeScroll();
                    this.scrollToOffset(newLeft, false, 0);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down event flagged as touching a screen edge is refused, and the view gets no more of
        // the gesture.
        if (ev.getAction() == 0 && ev.getEdgeFlags() != 0) {
            return false;
        } else {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }

            this.velocityTracker.addMovement(ev);
            int action = ev.getAction();
            boolean needsInvalidate = false;
            switch(action & 255) {
                case 0:
                    this.scroller.abortAnimation();
                    this.lastMotionX = this.initialMotionX = ev.getX();
                    this.lastMotionY = this.initialMotionY = ev.getY();
                    this.activePointerId = ev.getPointerId(0);
                    break;
                case 1:
                    if (this.isBeingDragged) {
                        VelocityTracker velocityTracker = this.velocityTracker;
                        // Velocity is measured in pixels per second and capped at maximumVelocity.
                        velocityTracker.computeCurrentVelocity(1000, this.maximumVelocity);
                        int initialVelocity = (int) velocityTracker.getXVelocity(this.activePointerId);

                        int clientWidth = this.getClientWidth();
                        float pageOffset = (float) this.scrollOffset / clientWidth;
                        int newCurrentPage;
                        // A fling needs more than flingDistance of travel and more than
                        // minimumVelocity of speed. A rightward fling (positive velocity) goes to
                        // the previous page, and a leftward one to the next.
                        if (Math.abs((int) (ev.getX(ev.findPointerIndex(this.activePointerId)) - this.initialMotionX)) > this.flingDistance && Math.abs(initialVelocity) > this.minimumVelocity) {
                            newCurrentPage = initialVelocity > 0 ? -1 : 1;
                        } else {
                            // Otherwise the position decides: floor(p + 0.4) is -1 below p = -0.4
                            // and 1 from p = 0.6 on. So -0.55 turns back a page, while 0.55 snaps
                            // back to 0.
                            newCurrentPage = (int) Math.floor(pageOffset + 0.4F);
                        }

                        // A disabled side always snaps back to zero.
                        if (newCurrentPage < 0 && !this.canSwipeLeft) {
                            newCurrentPage = 0;
                        }

                        if (newCurrentPage > 0 && !this.canSwipeRight) {
                            newCurrentPage = 0;
                        }

                        // The target is a whole view width in the chosen direction; reaching it
                        // lets completeScroll switch the page.
                        this.scrollToOffset(this.getWidth() * newCurrentPage, true, initialVelocity);
                        this.activePointerId = -1;
                        this.isBeingDragged = false;
                        this.isUnableToDrag = false;

                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }

                        // Releasing the glows lets them animate out; a redraw is needed while
                        // either is still visible.
                        this.leftEdge.onRelease();
                        this.rightEdge.onRelease();

                        if (!this.leftEdge.isFinished() || !this.rightEdge.isFinished()) {
                            needsInvalidate = true;
                        }
                    }
                    break;
                case 2:
                    // If the gesture reached this view without going through the intercept's drag
                    // start, the slop test runs here against the last position. It only needs more
                    // horizontal than vertical travel.
                    if (!this.isBeingDragged) {
                        int pointerIndex = ev.findPointerIndex(this.activePointerId);
                        float x = ev.getX(pointerIndex);
                        float xDiff = Math.abs(x - this.lastMotionX);
                        float y = ev.getY(pointerIndex);
                        float yDiff = Math.abs(y - this.lastMotionY);
                        if (xDiff > (float) this.touchSlop && xDiff > yDiff) {
                            this.isBeingDragged = true;
                            this.requestDisallowIntercept(true);
                            if (x - this.initialMotionX > 0.0F) {
                                this.lastMotionX = this.initialMotionX + (float) this.touchSlop;
                            } else {
                                this.lastMotionX = this.initialMotionX - (float) this.touchSlop;
                            }

                            this.lastMotionY = y;
                            this.setAnimationState(1);
                            ViewParent parent = this.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }

                    if (this.isBeingDragged) {
                        needsInvalidate |= this.performDrag(ev.getX(ev.findPointerIndex(this.activePointerId)));
                    }
                    break;
                case 3:
                    if (this.isBeingDragged) {
                        // A cancelled drag animates back to zero with no page change.
                        this.scrollToOffset(0, true, 0);
                        this.activePointerId = -1;
                        this.isBeingDragged = false;
                        this.isUnableToDrag = false;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }

                        this.leftEdge.onRelease();
                        this.rightEdge.onRelease();

                        if (!this.leftEdge.isFinished() || !this.rightEdge.isFinished()) {
                            needsInvalidate = true;
                        }
                    }
                    break;
                case 5:
                    // A new finger becomes the active pointer, and deltas continue from its
                    // position.
                    int index = ev.getActionIndex();
                    this.lastMotionX = ev.getX(index);
                    this.activePointerId = ev.getPointerId(index);
                    break;
                case 6:
                    this.onSecondaryPointerUp(ev);
                    // After the pointer swap, x is read again from the active pointer by its id.
                    this.lastMotionX = ev.getX(ev.findPointerIndex(this.activePointerId));
            }

            if (needsInvalidate) {
                this.postInvalidateOnAnimation();
            }

            // Every event that gets here is consumed, so the rest of the gesture stays with this
            // view.
            return true;
        }
    }

    /**
     * Measured width minus horizontal padding; it is 0 before the first measure.
     */
    private int getClientWidth() {
        return this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    private void setAnimationState(int state) {
        this.animationState = state;
    }

    /**
     * Returns whether a descendant under point (x, y) can scroll by dx. checkV false keeps the
     * starting view itself out of the answer.
     */
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();

            for (int i = group.getChildCount() - 1; i >= 0; --i) {
                View child = group.getChildAt(i);
                // Children are tested from topmost to bottommost. The point is moved into each
                // child's space, counting the parent's scroll.
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight() && y + scrollY >= child.getTop() && y + scrollY < child.getBottom() && this.canScroll(child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }

        // Finger movement dx scrolls content the other way, hence -dx.
        return checkV && v.canScrollHorizontally(-dx);
    }

    /**
     * Ends a settle by jumping the scroller to its end. If that end is off-page, it turns the
     * offset into a page switch.
     */
    public final void completeScroll() {
        // Only a settle (state 2) has work to finish; idle and drag states return at once.
        boolean needPopulate = this.animationState == 2;
        if (needPopulate) {
            this.scroller.abortAnimation();
            int oldX = this.scrollOffset;
            int oldY = this.getScrollY();
            int x = this.scroller.getCurrX();
            int y = this.scroller.getCurrY();
            if (oldX != x || oldY != y) {
                this.scrollToOffset(x, false, 0);
            }

            // A finished swipe that ended off-page switches the page and lets the indicator fade out
            int offset = this.scrollOffset;
            if (offset != 0) {
                boolean direction = offset < 0;

                // The scroller is pointed back at zero and stopped, so later frames in onDraw
                // cannot push the offset off-page again.
                this.scroller.setFinalX(0);
                this.scroller.abortAnimation();

                // The finished indicator keeps its pull, moves to the fading list, and fades out
                // from where it stood.
                this.fadingIndicators.add(direction ? this.leftIndicator : this.rightIndicator);

                if (direction) {
                    // The replacement keeps the label, so text from setLeftText or setRightText
                    // survives page switches.
                    this.leftIndicator = new EdgeIndicator(1, leftIndicator.text);
                } else {
                    this.rightIndicator = new EdgeIndicator(2, rightIndicator.text);
                }

                // The offset is zeroed only after the replacement, so the new indicator starts
                // empty while the fading one keeps its pull progress.
                scrollToOffset(0, false, 0);

                if (direction) {
                    moveToPreviousPage();
                } else {
                    moveToNextPage();
                }
            }
        }
    }

    public SwipePagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, a FrameLayout skips onDraw, and the scroller would never be stepped.
        this.setWillNotDraw(false);
        // 262144 is FOCUS_AFTER_DESCENDANTS: children get focus first, and the pager takes it only
        // when none of them wants it.
        this.setDescendantFocusability(262144);
        this.setFocusable(true);
        Context context1 = this.getContext();
        this.scroller = new Scroller(context1, sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(context1);
        float density = context1.getResources().getDisplayMetrics().density;

        this.touchSlop = configuration.getScaledPagingTouchSlop();
        // Thresholds scale with screen density: a 400 dp/s fling speed, 25 dp fling travel and
        // indicator inset, a 2 dp catch distance, a 16 dp maximum gutter and a 20 dp indicator
        // radius.
        this.minimumVelocity = (int) (400.0F * density);
        this.maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        this.leftEdge = new EdgeEffect(context1);
        this.rightEdge = new EdgeEffect(context1);
        this.flingDistance = (int) (25.0F * density);
        this.closeEnough = (int) (2.0F * density);
        this.maxEdgeSize = (int) (16.0F * density);
        this.edgeRadius = (int) (20.0F * density);
        this.indicatorLeft = this.flingDistance;
        this.edgeBackground = new Paint();
        this.edgeBackground.setAntiAlias(true);
        this.edgeBackground.setColor(-3355444);
        this.edgeBackground.setStyle(Paint.Style.FILL_AND_STROKE);
        this.edgeBackground.setStrokeWidth(10.0F);
        this.edgePaint = new TextPaint();
        this.edgePaint.setAntiAlias(true);
        this.edgePaint.setTextSize(density * 15.0F);
        this.edgePaint.setColor(-14606047);

        ViewCompat.setAccessibilityDelegate(this, new SwipeAccessibilityDelegate());

        // Automatic importance (0) is raised to yes (1), so the scroll actions below are exposed.
        if (this.getImportantForAccessibility() == 0) {
            this.setImportantForAccessibility(1);
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gutter is a tenth of the width, capped at maxEdgeSize. Example: 1080 px at density 3
        // gives min(108, 48) = 48.
        this.edgeSize = Math.min(this.getMeasuredWidth() / 10, this.maxEdgeSize);
    }

    public void setCanSwipeLeft(boolean canSwipe) {
        // Disabling a side also sets its limit to 0, so a drag that way only pulls the glow and
        // canScrollHorizontally reports false.
        this.canSwipeLeft = canSwipe;
        this.leftLimit = canSwipe ? -1.0F : 0.0F;
    }

    public void setCanSwipeRight(boolean canSwipe) {
        this.canSwipeRight = canSwipe;
        this.rightLimit = canSwipe ? 1.0F : 0.0F;
    }

    /**
     * Colors both over-scroll glows.
     */
    public void setEdgeColor(int color) {
        this.leftEdge.setColor(color);
        this.rightEdge.setColor(color);
    }

    public void setLeftText(CharSequence text) {
        // The label is laid out no wider than the indicator's full diameter, 2 × edgeRadius.
        int width = (int) Math.min(Math.ceil((double) StaticLayout.getDesiredWidth(text, this.edgePaint)), (double) (this.edgeRadius * 2));
        this.leftIndicator.text = new StaticLayout(text, this.edgePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        // A label that wraps past two lines is replaced by three dots laid out the same way.
        if (this.leftIndicator.text.getLineCount() > 2) {
            width = (int) Math.min(Math.ceil((double) StaticLayout.getDesiredWidth("···", this.edgePaint)), (double) (this.edgeRadius * 2));
            this.leftIndicator.text = new StaticLayout("···", this.edgePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        }

    }

    public void setListener(SwipePagerLayout.SwipeListener callback) {
        this.listener = callback;
    }

    public void setRightText(CharSequence text) {
        // Mirror of setLeftText for the right indicator.
        int width = (int) Math.min(Math.ceil((double) StaticLayout.getDesiredWidth(text, this.edgePaint)), (double) (this.edgeRadius * 2));
        this.rightIndicator.text = new StaticLayout(text, this.edgePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        if (this.rightIndicator.text.getLineCount() > 2) {
            width = (int) Math.min(Math.ceil((double) StaticLayout.getDesiredWidth("···", this.edgePaint)), (double) (this.edgeRadius * 2));
            this.rightIndicator.text = new StaticLayout("···", this.edgePaint, width, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        }

    }

    /**
     * Draws one indicator whose position, size and label scale come from its pull and alpha. Side
     * codes other than 1 and 2 draw nothing.
     */
    public final void drawIndicator(Canvas canvas, EdgeIndicator indicator) {
        int w = this.getWidth();
        int h = this.getHeight();
        // The circle moves in by a third of the view width times the pull. Example: pull 0.6 on
        // 1080 px gives 216 px.
        float edgeWidth = indicator.pullProgress / 3.0F * w;
        // Alpha is clamped to 0..1, so an alpha above 1 draws at full size.
        float progress = Math.max(0.0F, Math.min(1.0F, indicator.alpha));
        // The vertical position is 85% touch anchor and 15% view centre, shifted by the view's
        // vertical scroll.
        float yy = indicator.offsetY * 0.85F + (float) (h / 2) * 0.15F + (float) this.getScrollY();
        float radius = Easing.interpolate(edgeWidth, 0.125F, (float) this.edgeRadius, progress);
        float x;
        // The left circle starts indicatorLeft outside the left edge and moves right with the
        // pull; the right one mirrors it.
        if (indicator.side == 1) {
            x = (float) this.getScrollX() + edgeWidth - (float) this.indicatorLeft;
        } else if (indicator.side == 2) {
            x = (float) (this.getScrollX() + w + this.indicatorLeft) - edgeWidth;
        } else {
            return;
        }

        if (radius > 0.0F) {
            // Soft shadow rings below the white circle
            this.edgeBackground.setColor(0x4000000);
            canvas.drawCircle(x, yy, radius * 1.16F, this.edgeBackground);
            this.edgeBackground.setColor(0x6000000);
            canvas.drawCircle(x, yy, radius * 1.10F, this.edgeBackground);
            this.edgeBackground.setColor(0x8000000);
            canvas.drawCircle(x, yy, radius * 1.06F, this.edgeBackground);
            this.edgeBackground.setColor(0x8000000);
            canvas.drawCircle(x, yy, radius * 1.04F, this.edgeBackground);
            this.edgeBackground.setColor(0x8000000);
            canvas.drawCircle(x, yy, radius * 1.02F, this.edgeBackground);
            this.edgeBackground.setColor(-1);
            canvas.drawCircle(x, yy, radius, this.edgeBackground);

            // The label is clipped to the circle's bounding box and scaled by the clamped alpha
            // about the circle's centre.
            if (indicator.text != null) {
                canvas.save();
                int circleLeft = (int) Math.floor(x - radius);
                int circleTop = (int) Math.floor(yy - radius);
                int circleRight = (int) Math.ceil(x + radius);
                int circleBottom = (int) Math.ceil(yy + radius);
                canvas.clipRect(circleLeft, circleTop, circleRight, circleBottom);
                canvas.translate((int) (x - (float) indicator.text.getWidth() * progress / 2.0F), (int) (yy - (float) indicator.text.getHeight() * progress / 2.0F));
                canvas.scale(progress, progress);
                indicator.text.draw(canvas);
                canvas.restore();

                // A white veil hides the label at small pulls. Its alpha is 255 × (1 - min(1, pull
                // × progress²)), so pull 0.25 at full progress leaves 191, which covers most of
                // the text.
                int alpha = (int) (255.0F * (1.0F - Math.min(1.0F, indicator.pullProgress * progress * progress)));
                this.edgeBackground.setColor(ColorUtils.withAlpha(-1, alpha));
                canvas.drawCircle(x, yy, radius, this.edgeBackground);
            }
        }

    }

    /**
     * Offsets a descendant's bounds by each ancestor's position until this layout is reached. A
     * null descendant yields an empty rectangle at the origin, and arrowScroll reads only the left
     * edge.
     */
    public final Rect getDescendantRect(Rect out, View descendant) {
        if (out == null) {
            out = new Rect();
        }

        if (descendant == null) {
            out.set(0, 0, 0, 0);
            return out;
        } else {
            out.left = descendant.getLeft();
            out.right = descendant.getRight();
            out.top = descendant.getTop();
            out.bottom = descendant.getBottom();

            for (ViewParent parent = descendant.getParent(); parent instanceof ViewGroup && parent != this; parent = parent.getParent()) {
                ViewGroup group = (ViewGroup) parent;
                out.left += group.getLeft();
                out.right += group.getRight();
                out.top += group.getTop();
                out.bottom += group.getBottom();
            }

            return out;
        }
    }

    /**
     * Asks the ancestors not to take over touch events once this view owns a drag.
     */
    public final void requestDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }

    }

    /**
     * State of one edge circle: its side, its optional label, the y anchor, its pull as a fraction
     * of the view width, and its fade alpha.
     */
    public static class EdgeIndicator {
        public int side;
        public StaticLayout text;
        public int offsetY;
        public float pullProgress;
        public float alpha;

        public EdgeIndicator(int side, StaticLayout text) {
            this.side = side;
            this.text = text;
            this.offsetY = 0;
            this.pullProgress = 0.0F;
            // Starting above 1 means the clamp in drawIndicator still shows full size on the first
            // faded frame.
            this.alpha = 1.08F;
        }

        /**
         * An indicator with no pull or no alpha is neither drawn nor kept in the fading list.
         */
        public boolean isActive() {
            return this.pullProgress != 0.0F && this.alpha != 0.0F;
        }
    }

    /**
     * Describes the pager to accessibility services as horizontally scrollable and maps their
     * scroll actions to page changes.
     */
    public class SwipeAccessibilityDelegate extends AccessibilityDelegateCompat {
        @Override
        public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onInitializeAccessibilityEvent(host, event);
            event.setClassName(SwipePagerLayout.class.getName());
            AccessibilityRecord record = event;
            record.setScrollable(true);
            // 4096 here is TYPE_VIEW_SCROLLED, reported with three items and index 0.
            if (event.getEventType() == 4096) {
                record.setItemCount(3);
                record.setFromIndex(0);
                record.setToIndex(0);
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName(SwipePagerLayout.class.getName());
            info.setScrollable(true);
            // ACTION_SCROLL_FORWARD (4096) and ACTION_SCROLL_BACKWARD (8192) are offered only for
            // directions canScrollHorizontally allows, which at rest follows the swipe flags.
            if (SwipePagerLayout.this.canScrollHorizontally(1)) {
                info.addAction(4096);
            }

            if (SwipePagerLayout.this.canScrollHorizontally(-1)) {
                info.addAction(8192);
            }

        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Handled scroll actions report true as soon as the page change has been posted.
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            } else {
                switch(action) {
                    case 4096:
                        if (SwipePagerLayout.this.canScrollHorizontally(1)) {
                            SwipePagerLayout.this.moveToNextPage();
                            return true;
                        }

                        return false;
                    case 8192:
                        if (SwipePagerLayout.this.canScrollHorizontally(-1)) {
                            SwipePagerLayout.this.moveToPreviousPage();
                            return true;
                        }

                        return false;
                    default:
                        return false;
                }
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        int clientWidth = getClientWidth();
        if (direction < 0) {
            return scrollOffset > (int) (clientWidth * leftLimit);
        }
        if (direction > 0) {
            return scrollOffset < (int) (clientWidth * rightLimit);
        }
        return false;
    }

    /**
     * Declares no methods; the page-change runnables treat the listener as a RouteFragment.
     */
    public interface SwipeListener {

    }

}
