/*
 * Keeps its own copy of the sheet's phase and slide offset, fed by one BottomSheetCallback
 * registered in the constructor, and forwards both events to every SheetCallback in callbacks.
 * setState also updates state at once, so state reflects a requested phase before any callback
 * arrives.
 */
package eu.oblalix.codelib.mapcontentview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet over a map with three resting phases: collapsed (state 4), half open (6) and
 * fully open (3). It is Material's BottomSheetBehavior with the half-open phase turned on; the
 * current phase is kept in state, and every slide and phase change is passed to callbacks.
 */
public class ThreePhaseSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** Told of the sheet's position while it moves and of each new phase. */
    public abstract static class SheetCallback {
        public abstract void onSlide(View bottomSheet, float slideOffset);

        public abstract void onStateChanged(View bottomSheet, int newState);
    }

    /**
     * Listeners may be added or removed at any time. Each event walks a copy of this list, so a
     * callback may change the list while it is being notified.
     */
    public final List<SheetCallback> callbacks = new ArrayList<>();

    /** Told of the sheet's position while an animation moves it (sheet.SheetAnimationListener). */
    public mapcontent.SheetCallback callback;

    /** The phase the sheet is in or moving to. */
    public int state = STATE_COLLAPSED;

    private float slideOffset;

    public ThreePhaseSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off fit-to-contents is what enables Material's half-expanded state, the middle
        // phase.
        setFitToContents(false);
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                state = newState;
                for (SheetCallback callback : new ArrayList<>(callbacks)) {
                    callback.onStateChanged(bottomSheet, newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float offset) {
                // Stored for getSlideOffset; the offset stays 0 until the first slide is reported.
                slideOffset = offset;
                for (SheetCallback callback : new ArrayList<>(callbacks)) {
                    callback.onSlide(bottomSheet, offset);
                }
            }
        });
    }

    @Override
    public void setState(int state) {
        super.setState(state);
        // Reads back getState rather than storing the argument, so state holds what the base class
        // reports after the call.
        this.state = getState();
    }

    /**
     * How far the sheet is open: 0 collapsed, 1 fully open (-1..0 below collapsed), as last
     * reported while it moved.
     */
    public float getSlideOffset() {
        return slideOffset;
    }
}
