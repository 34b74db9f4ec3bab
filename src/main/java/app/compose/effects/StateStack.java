/*
 * Keeps a current value plus a stack of earlier ones. Push saves the current value and replaces
 * it, pop restores the latest saved value, and clear drops all saved values, returns to the
 * initial value, then calls the subclass hook.
 */
package app.compose.effects;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of values whose top is the current value.
 */
public abstract class StateStack<T> implements StackApplier<T> {

    public final T initialValue;
    public final List<T> stack;
    public T current;

    public StateStack(final T initialValue) {
        this.initialValue = initialValue;
        stack = new ArrayList<>();
        current = initialValue;
    }

    @Override
    public T getCurrent() {
        return current;
    }

    @Override
    public void push(final T value) {
        stack.add(current);
        current = value;
    }

    @Override
    public void onBeginChanges() {
    }

    @Override
    public void pop() {
        // Popping with nothing saved fails, because there is no earlier value to restore.
        if (stack.isEmpty()) {
            throw new IllegalStateException("Check failed.");
        }
        current = stack.remove(stack.size() - 1);
    }

    @Override
    public void onEndChanges() {
    }

    @Override
    public final void clear() {
        stack.clear();
        current = initialValue;
        onReset();
    }

    public abstract void onReset();
}
