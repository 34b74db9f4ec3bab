/*
 * Base for named entries flagged as file or directory, with a mutable parent link and a
 * lastModified value starting at -1. Subclasses supply the size, and toString returns the name.
 */
package resource;

import kotlin.jvm.internal.Intrinsics;

public abstract class Resource {
    public final String name;
    public final boolean isDirectory;
    public ResourceDirectory parent;
    public long lastModified = -1;

    public Resource(String name, boolean isDirectory) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.isDirectory = isDirectory;
    }

    public abstract long getSize();

    @Override
    public String toString() {
        return name;
    }
}
