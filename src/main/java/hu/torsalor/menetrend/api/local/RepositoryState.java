/*
 * Immutable holder of a list of package states, with value-style equals, hashCode and toString
 * over that single list.
 */
package hu.torsalor.menetrend.api.local;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import java.util.List;

import java.lang.StringBuilder;

import java.lang.StringBuilder;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class RepositoryState {
    public final List<PackageState> packages;

    public RepositoryState(@Json(name = "packages") List<PackageState> packages) {
        // packages must be non-null, but an empty list is allowed.
        Intrinsics.checkNotNullParameter(packages, "packages");
        this.packages = packages;
    }

    /**
     * Returns a new instance holding only the given list; nothing is taken from the receiver.
     */
    public final RepositoryState copy(@Json(name = "packages") List<PackageState> packages) {
        Intrinsics.checkNotNullParameter(packages, "packages");
        return new RepositoryState(packages);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RepositoryState)) {
            return false;
        }
        // Two states are equal when their lists are equal element by element and in order, as
        // List.equals defines.
        return Intrinsics.areEqual(this.packages, ((RepositoryState) obj).packages);
    }

    @Override
    public int hashCode() {
        return this.packages.hashCode();
    }

    @Override
    public String toString() {
        // A list of two states prints as RepositoryState(packages=[a, b]), using each element's
        // own toString.
        return new StringBuilder("RepositoryState(packages=").append(this.packages).append(')').toString();
    }
}
