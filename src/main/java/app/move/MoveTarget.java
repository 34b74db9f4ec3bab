/*
 * An immutable value pairing a long id with a non-null name. Equality, hashing and the string form
 * all use both fields, so two targets with the same id and name act as the same map key or set
 * member.
 */
package app.move;

import java.lang.StringBuilder;
import kotlin.jvm.internal.Intrinsics;

/**
 * A move destination identified by id and name.
 */
public final class MoveTarget {

    public final long id;
    public final String name;

    public MoveTarget(long id, String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoveTarget)) {
            return false;
        }

        MoveTarget other = (MoveTarget) o;
        if (id != other.id) {
            return false;
        }

        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, then mixes in the
        // name with multiplier 31; e.g. id 5 gives 155 plus the name hash.
        int result = (int) (id ^ id >>> 32);
        result = 31 * result + name.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return new StringBuilder("MoveTarget(id=").append(id).append(", name=").append(name).append(')').toString();
    }

}
