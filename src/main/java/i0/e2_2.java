/*
 * A plain holder pairing u with kind; it has no behavior of its own.
 */
package i0;

/**
 * The binding of a row whose only view is its root (merged: kind names the row layout it was
 * made for; 23 is row_dummy).
 */
public final class e2_2<T> {
    public final T u;
    public final int kind;

    public e2_2(T u, int kind) {
        this.u = u;
        this.kind = kind;
    }
}
