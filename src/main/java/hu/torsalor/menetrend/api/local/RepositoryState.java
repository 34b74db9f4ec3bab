package hu.torsalor.menetrend.api.local;

import moshi.Json;
import moshi.JsonClass;

import java.util.List;

import strings.ToStringHelper;

import android.support.v4.media.b_2;

import runtime.Intrinsics;

/**
 * Moshi generates the JSON adapter for this class. The constructor parameter names map the
 * packages key.
 */
@JsonClass(generateAdapter = true)
public final class RepositoryState {
    public final List<PackageState> packages;

    /**
     * packages must be non-null. The list is stored as given, not copied, so later changes made by
     * the caller show through.
     */
    public RepositoryState(@Json(name = "packages") List<PackageState> packages) {
        Intrinsics.g(packages, "packages");
        this.packages = packages;
    }

    public final RepositoryState copy(@Json(name = "packages") List<PackageState> packages) {
        Intrinsics.g(packages, "packages");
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
        // Equality and the hash depend only on the list contents, via List.equals and
        // List.hashCode.
        return Intrinsics.areEqual(this.packages, ((RepositoryState) obj).packages);
    }

    @Override
    public int hashCode() {
        return this.packages.hashCode();
    }

    @Override
    public String toString() {
        return ToStringHelper.appendClosing(b_2.a("RepositoryState(packages="), this.packages, ')');
    }
}
