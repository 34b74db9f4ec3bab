/*
 * The base for directory resources; the constructor passes the name and true as Resource's second
 * argument.
 */
package resource;

/**
 * A directory entry in a resource tree: the parent that a Resource names.
 */
public abstract class ResourceDirectory extends Resource {

    public ResourceDirectory(String name) {
        super(name, true);
    }
}
