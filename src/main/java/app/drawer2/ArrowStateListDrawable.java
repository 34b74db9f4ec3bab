/*
 * Drawable container that shows the first child whose state set matches the current view state,
 * falling back to a wildcard entry. Children and their state sets live in a constant state that
 * several drawables can share. setConstantState adopts one and refreshes the current child. Mutate
 * clones the state sets once, so later changes here do not reach other holders of the same state.
 */
package app.drawer2;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

@SuppressLint("RestrictedAPI")
public class ArrowStateListDrawable extends BaseDrawableContainer {

    public boolean mutated;
    public ArrowStateListState arrowState;

    public ArrowStateListDrawable(ArrowStateListState state) {
    }

    public ArrowStateListDrawable(final ArrowStateListState state, final Resources res) {
        // Wraps a copy of the given state owned by this drawable, then selects the child for the
        // current view state.
        setConstantState(new ArrowStateListState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public boolean onStateChange(final int[] stateSet) {
        // Returns true if either the base class reports a change or selectDrawable switches
        // children.
        final boolean changed = super.onStateChange(stateSet);
        final ArrowStateListState state = arrowState;
        int idx = state.indexOfState(stateSet);
        // With no exact match, the first entry that matches the wildcard is used; if none does,
        // selectDrawable receives -1.
        if (idx < 0) {
            idx = state.indexOfState(StateSet.WILD_CARD);
        }
        return selectDrawable(idx) || changed;
    }

    @Override
    public void applyTheme(final Resources.Theme theme) {
        super.applyTheme(theme);
        // Reruns state selection once the base class has applied the theme.
        onStateChange(getState());
    }

    @Override
    public void setConstantState(BaseDrawableContainer.ContainerState state) {
        // Keeps the current index but takes the new state's child at that index, prepares it for
        // drawing, and drops any previous drawable.
        this.containerState = state;
        int currentIndex = this.currentIndex;
        if (currentIndex >= 0) {
            Drawable drawable = state.getChild(currentIndex);
            currentDrawable = drawable;
            if (drawable != null) {
                prepareDrawable(drawable);
            }
        }
        lastDrawable = null;
        // Only a state of this subclass replaces arrowState; any other container state leaves it
        // as it was.
        if (state instanceof ArrowStateListState) {
            this.arrowState = (ArrowStateListState) state;
        }
    }

    @Override
    public BaseDrawableContainer.ContainerState cloneConstantState() {
        return cloneState();
    }

    public ArrowStateListState cloneState() {
        return new ArrowStateListState(arrowState, this, null);
    }

    @Override
    public Drawable mutate() {
        // The flag limits mutation to once per drawable, so the state sets are cloned only the
        // first time.
        if (!mutated) {
            super.mutate();
            arrowState.mutateState();
            mutated = true;
        }

        return this;
    }

    public static class ArrowStateListState extends BaseDrawableContainer.ContainerState {

        public int[][] stateSets;

        public ArrowStateListState(
                ArrowStateListState orig, ArrowStateListDrawable owner,
                Resources res) {
            super(orig, owner, res);
            // A copy shares the original's state set array until mutateState clones it; a fresh
            // state allocates one slot per entry in the children array.
            if (orig != null) {
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[children.length][];
            }
        }

        /**
         * Scans the first childCount entries in order and returns the first match, so earlier
         * entries take priority; returns -1 when none match.
         */
        public int indexOfState(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int N = childCount;
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void mutateState() {
            final int[][] cloneStates = new int[stateSets.length][];
            // Copies each state set, keeping null entries null, so edits to this array no longer
            // reach other holders of the old one.
            for (int i = stateSets.length - 1; i >= 0; --i) {
                cloneStates[i] = stateSets[i] != null ? stateSets[i].clone() : null;
            }
            stateSets = cloneStates;
        }

        @Override
        public Drawable newDrawable() {
            // Each new drawable wraps its own copy of this state, and passing null resources gives
            // it none.
            return new ArrowStateListDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new ArrowStateListDrawable(this, res);
        }
    }
}
