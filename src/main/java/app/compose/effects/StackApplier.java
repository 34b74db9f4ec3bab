/*
 * Declares the tree walk an applier performs, with onBeginChanges and onEndChanges around each
 * batch and each pop undoing one push.
 */
package app.compose.effects;

/**
 * Applies a composition's changes to a tree of nodes by walking it: push goes down to a child,
 * pop back up to its parent, and current is the node the walk stands on.
 */
public interface StackApplier<T> {
    T getCurrent();

    void push(T value);

    void pop();

    void onBeginChanges();

    void onEndChanges();

    void clear();
}
