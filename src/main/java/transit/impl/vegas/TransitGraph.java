/*
 * Holds a native transit graph handle and frees it through destroyImpl when the garbage collector
 * finalizes the object.
 */
package transit.impl.vegas;

public final class TransitGraph {
    public boolean destroyed;
    public long handle;
    public long cacheVersion;

    public TransitGraph(long handle) {
        this.handle = handle;
    }

    @Override
    public final void finalize() {
        destroyImpl(this.handle);
    }

    public final native void destroyImpl(long j);
}
