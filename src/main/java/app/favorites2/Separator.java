/*
 * Immutable list separator identified by a string resource id; the constructor always stores title
 * as null, so titleRes alone has to be non-zero.
 */
package app.favorites2;

import kotlin.jvm.internal.Intrinsics;

public final class Separator {
    public final int titleRes;
    public final String title;

    // bit 1 of defaults: titleRes not given
    public Separator(int titleRes, String title, int defaults) {
        // Bit 1 of defaults forces titleRes to 0; Separator(int) passes 2, so bit 1 is clear and
        // the given id is kept.
        if ((defaults & 1) != 0) {
            titleRes = 0;
        }
        this.titleRes = titleRes;
        this.title = null;
        // A zero titleRes, whether passed in or forced by the defaults mask, is rejected with an
        // AssertionError.
        if (titleRes == 0) {
            throw new AssertionError("One of title or titleRes has to be provided");
        }
    }

    public Separator() {
        this(0, null, 3);
    }

    public Separator(int titleRes) {
        this(titleRes, null, 2);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Separator)) {
            return false;
        }
        Separator other = (Separator) o;
        if (titleRes != other.titleRes) {
            return false;
        }
        if (!Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = titleRes * 31;
        String title = this.title;
        return result + (title == null ? 0 : title.hashCode());
    }

    @Override
    public String toString() {
        return new StringBuilder("Separator(titleRes=").append(titleRes).append(", title=").append(title)
                .append(')').toString();
    }
}
