package resource;

import functions.ZeroArgFunction;

public final class LazyResource extends Resource {
    public final ZeroArgFunction provider;

    /**
     * category and writable are accepted but not stored.
     */
    public LazyResource(ZeroArgFunction provider, String category, boolean writable, String name, boolean isDirectory) {
        super(name, isDirectory);
        this.provider = provider;
    }

    @Override
    public long getSize() {
        // Each call runs the provider and always returns -1.
        provider.invoke();
        return -1;
    }
}
