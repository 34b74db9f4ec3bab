/*
 * Implements NameMapper by returning the given name unchanged, after rejecting null.
 */
package transit.api2;

import kotlin.jvm.internal.Intrinsics;

public final class IdentityNameMapper implements NameMapper {
    @Override
    public String mapName(String originalName) {
        Intrinsics.checkNotNullParameter(originalName, "originalName");
        return originalName;
    }
}
