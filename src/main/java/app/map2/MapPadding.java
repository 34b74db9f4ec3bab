package app.map2;

/**
 * Container for storing padding values
 */
public final class MapPadding {

    /**
     * Padding on the left side.
     */
    public int left = 0;

    /**
     * Padding on the top side.
     */
    public int top = 0;

    /**
     * Padding on the right side.
     */
    public int right = 0;

    /**
     * Padding on the bottom side.
     */
    public int bottom = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MapPadding)) {
            return false;
        }
        MapPadding other = (MapPadding) o;
        if (left != other.left) {
            return false;
        }
        if (top != other.top) {
            return false;
        }
        if (right != other.right) {
            return false;
        }
        return bottom == other.bottom;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash in the order left, top, right, bottom, which matches equals.
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return new StringBuilder("MapPadding(left=").append(left).append(", top=").append(top)
                .append(", right=").append(right).append(", bottom=").append(bottom).append(')').toString();
    }
}
