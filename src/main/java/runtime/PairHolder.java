/*
 * Pairs a caller-given first value with a fresh HitNodeParent that each instance creates for
 * itself as second.
 */
package runtime;

import ui.input.HitNodeParent;

/**
 * The hit path of pointer input: first is the root's coordinates, second the root of the tree of
 * nodes that pointers went down on.
 */
public final class PairHolder<T> {
    public final T first;
    public final Object second = new HitNodeParent();

    public PairHolder(T first) {
        this.first = first;
    }
}
