/*
 * A value object for a feed identified by a non-null id string, with a @Keep constructor; equality
 * and hash depend only on id.
 */
package transit.impl.vegas.model;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

public final class NativeFeed {
    public final String id;

    @Keep
    public NativeFeed(final String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
    }

    @Override
    public boolean equals(final Object o) {
        Label_0015:
        {
            // Two feeds are equal when they are the same object, or when both are NativeFeed with
            // equal ids; the labeled break leads to the true return.
            if (this != o) {
                if (o instanceof NativeFeed) {
                    if (Intrinsics.areEqual(this.id, ((NativeFeed) o).id)) {
                        break Label_0015;
                    }
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "NativeFeed(id=" + this.id + ')';
    }
}
