/*
 * Immutable left, top, right and bottom offsets that are compared, hashed and printed by value;
 * the no-argument constructor gives all zeros.
 */
package theme;

public final class ContentInsets {

    public final int bottom;
    public final int left;
    public final int right;
    public final int top;

    public ContentInsets() {
        this(0, 0, 0, 0);
    }

    /**
     * The argument order is left, top, right, bottom, and equals and toString follow the same
     * order.
     */
    public ContentInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof ContentInsets))
            return false;

        ContentInsets insets = (ContentInsets) other;

        if (left != insets.left)
            return false;

        if (top != insets.top)
            return false;

        if (right != insets.right)
            return false;

        if (bottom != insets.bottom)
            return false;

        return true;
    }

    public final int hashCode() {
        // Example: insets (1, 2, 3, 4) hash to ((1*31+2)*31+3)*31+4 = 31810.
        return ((((left * 31) + top) * 31) + right) * 31 + bottom;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ContentInsets(left=");
        builder.append(left);
        builder.append(", top=");
        builder.append(top);
        builder.append(", right=");
        builder.append(right);
        builder.append(", bottom=");
        builder.append(bottom);
        builder.append(')');

        return builder.toString();
    }
}
