/*
 * InstanceAllocator whose allocate always throws UnsupportedOperationException, with the requested
 * class named in the message.
 */
package app.json.internal;

/**
 * Allocator that refuses every class.
 */
public final class UnallocatableAllocator extends InstanceAllocator {

    @Override
    public <T> T allocate(Class<T> rawType) {
        throw new UnsupportedOperationException("Cannot allocate " + rawType);
    }
}
