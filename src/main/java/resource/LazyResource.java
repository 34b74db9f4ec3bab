/*
 * A resource whose size query runs the supplied provider every time and then reports -1, whatever
 * the provider returned.
 */
package resource;

import kotlin.jvm.functions.Function0;

public final class LazyResource extends Resource {
    public final Function0 provider;

    public LazyResource(Function0 provider, String category, boolean writable, String name, boolean isDirectory) {
        super(name, isDirectory);
        this.provider = provider;
    }

    @Override
    public long getSize() {
        provider.invoke();
        return -1;
    }
}
