/*
 * A FrameLayout that records the system window insets and paints drawables over the inset strips.
 * The top strip uses the default foreground; the bottom, left and right strips use the navigation
 * foreground. When an insets callback is set, changed insets are pushed into MainActivity's
 * layout: content margins, drawer padding, bottom bar size, floating button margins and help
 * overlay padding, followed by an optional layout update. Drawing is switched off while both
 * foregrounds are null. Drawable callbacks are registered only while the view is attached to a
 * window.
 */
package hu.torsalor.menetrend.ui.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import app.drawer.MainDrawer;
import app.highlight.HelpManager;

import hu.torsalor.menetrend.ui.main.MainActivity;

import theme.ContentInsets;

public class ScrimInsetsFrameLayout extends FrameLayout {

    /**
     * Paints the top inset strip.
     */
    public Drawable defaultInsetForeground;
    /**
     * Paints the bottom, left and right inset strips.
     */
    public Drawable navigationInsetForeground;

    /**
     * Reused on every draw to avoid allocating a Rect per frame.
     */
    public Rect tempRect = new Rect();
    /**
     * Holds inset widths, not coordinates (right is the right inset's size), and stays null until
     * the first insets arrive.
     */
    public Rect lastInsets;
    public OnInsetsChangedListener insetsCallback;

    /**
     * Lets the setters register a drawable callback only while attached, matching
     * onAttachedToWindow and onDetachedFromWindow.
     */
    public boolean attachedToWindow;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with drawing off; onApplyWindowInsets and the setters turn it on once a
        // foreground exists.
        setWillNotDraw(true);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsets drawnInsets = insets;
        int leftInset = insets.getSystemWindowInsetLeft();
        int topInset = insets.getSystemWindowInsetTop();
        int rightInset = insets.getSystemWindowInsetRight();
        int bottomInset = insets.getSystemWindowInsetBottom();

        lastInsets = new Rect(leftInset, topInset, rightInset, bottomInset);

        // Re-evaluated here because the foregrounds may have been set before or after the first
        // insets dispatch.
        setWillNotDraw(defaultInsetForeground == null && navigationInsetForeground == null);
        postInvalidateOnAnimation();

        if (insetsCallback != null) {
            // The callback is the main activity; its layout is adjusted to the new insets.
            MainActivity activity = (MainActivity) insetsCallback;
            ContentInsets current = activity.contentInsets;
            // The activity is updated only when a side differs, so repeated dispatches of
            // identical insets cause no layout work.
            boolean unchanged = current.left == lastInsets.left && current.top == lastInsets.top
                    && current.right == lastInsets.right && current.bottom == lastInsets.bottom;
            if (!unchanged) {
                activity.contentInsets = new ContentInsets(lastInsets.left, lastInsets.top, lastInsets.right,
                        lastInsets.bottom);

                ViewGroup contentContainer = activity.contentContainer;
                if (contentContainer != null) {
                    // Only the left, top and right margins are set; the bottom inset is absorbed
                    // by the bottom bar's height and padding below.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
                    ContentInsets contentInsets = activity.contentInsets;
                    layoutParams.leftMargin = contentInsets.left;
                    layoutParams.topMargin = contentInsets.top;
                    layoutParams.rightMargin = contentInsets.right;
                    activity.contentContainer.setLayoutParams(layoutParams);
                }

                MainDrawer mainDrawer = activity.mainDrawer;
                if (mainDrawer != null) {
                    // Only bottom padding is applied to the drawer list, equal to the bottom
                    // inset.
                    mainDrawer.drawerRecyclerView.setPadding(0, 0, 0, activity.contentInsets.bottom);
                }

                ViewGroup bottomBarContainer = activity.bottomBarContainer;
                if (bottomBarContainer != null) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bottomBarContainer.getLayoutParams();
                    // For example, a bar height of 56 and a bottom inset of 48 give 104, and the
                    // 48 bottom padding below keeps the bar's content in the upper 56.
                    layoutParams.height = activity.bottomBarHeight + activity.contentInsets.bottom;
                    activity.bottomBarContainer.setLayoutParams(layoutParams);
                    ContentInsets contentInsets = activity.contentInsets;
                    activity.bottomBarContainer.setPadding(contentInsets.left, 0, contentInsets.right, contentInsets.bottom);
                    // Assumes floatingButton is non-null whenever bottomBarContainer exists; there
                    // is no null check here.
                    FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) activity.floatingButton.getLayoutParams();
                    buttonParams.rightMargin = activity.contentInsets.right;
                    // The button's bottom margin equals the full bar height (104 in the example
                    // above), so it sits directly above the bar.
                    buttonParams.bottomMargin = layoutParams.height;
                    activity.floatingButton.setLayoutParams(buttonParams);
                }

                HelpManager helpManager = activity.helpManager;
                if (helpManager != null) {
                    // The overlay is padded on all four sides by the insets read through the help
                    // manager's activity.
                    ContentInsets contentInsets = helpManager.activity.contentInsets;
                    helpManager.overlay.setPadding(contentInsets.left, contentInsets.top, contentInsets.right,
                            contentInsets.bottom);
                }

                // Runs last, so updateLayout sees the new contentInsets and the adjusted views.
                if (activity.shouldUpdateLayout()) {
                    activity.updateLayout();
                }
            }
        }

        // Consuming the system window insets stops child views from applying them a second time.
        return drawnInsets.consumeSystemWindowInsets();
    }

    /**
     * The callback is cleared first and set again only while attached, so a detached view never
     * receives invalidation requests from the drawable.
     */
    public void setDefaultInsetForeground(Drawable d) {
        if (d != null) {
            d.setCallback(null);
        }
        defaultInsetForeground = d;
        setWillNotDraw(defaultInsetForeground == null && navigationInsetForeground == null);
        postInvalidateOnAnimation();

        if (d != null && attachedToWindow) {
            d.setCallback(this);
        }
    }

    public void setNavigationInsetForeground(Drawable d) {
        if (d != null) {
            d.setCallback(null);
        }
        navigationInsetForeground = d;
        setWillNotDraw(defaultInsetForeground == null && navigationInsetForeground == null);
        postInvalidateOnAnimation();

        if (d != null && attachedToWindow) {
            d.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (lastInsets != null && (defaultInsetForeground != null || navigationInsetForeground != null)) {
            int sc = canvas.save();
            // Translating by the scroll offset keeps the strips fixed on screen while the content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // The top strip spans the full width.
            tempRect.set(0, 0, width, lastInsets.top);
            defaultInsetForeground.setBounds(tempRect);
            defaultInsetForeground.draw(canvas);

            // The bottom strip spans the full width.
            tempRect.set(0, height - lastInsets.bottom, width, height);
            navigationInsetForeground.setBounds(tempRect);
            navigationInsetForeground.draw(canvas);

            // The side strips run between the top and bottom strips so the corners are not painted
            // twice; with height 1000, top 60, bottom 40 and left 30 this is (0, 60, 30, 960).
            tempRect.set(0, lastInsets.top, lastInsets.left, height - lastInsets.bottom);
            navigationInsetForeground.setBounds(tempRect);
            navigationInsetForeground.draw(canvas);

            tempRect.set(width - lastInsets.right, lastInsets.top, width, height - lastInsets.bottom);
            navigationInsetForeground.setBounds(tempRect);
            navigationInsetForeground.draw(canvas);

            // Undoes the translation so later drawing is unaffected.
            canvas.restoreToCount(sc);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (defaultInsetForeground != null) {
            defaultInsetForeground.setCallback(this);
        }
        if (navigationInsetForeground != null) {
            navigationInsetForeground.setCallback(this);
        }

        attachedToWindow = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (defaultInsetForeground != null) {
            defaultInsetForeground.setCallback(null);
        }
        if (navigationInsetForeground != null) {
            navigationInsetForeground.setCallback(null);
        }

        attachedToWindow = false;
    }

    /**
     * onApplyWindowInsets casts this callback to MainActivity, so any other implementation throws
     * ClassCastException on the next insets dispatch.
     */
    public void setOnInsetsCallback(OnInsetsChangedListener insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    /**
     * A marker interface with no methods; only its implementing type matters.
     */
    public interface OnInsetsChangedListener {}

}
