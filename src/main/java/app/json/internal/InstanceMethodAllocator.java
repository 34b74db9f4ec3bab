/*
 * Creates objects by reflectively calling the stored method on the stored receiver with the
 * requested class. checkInstantiable runs first, so classes it rejects never reach the reflective
 * call.
 */
package app.json.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Allocates instances by invoking a reflected method on a receiver with the requested class.
 */
public final class InstanceMethodAllocator extends InstanceAllocator {

    public final Method method;

    public final Object receiver;

    public InstanceMethodAllocator(Method method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }


    @Override
    public <T> T allocate(Class<T> rawType) throws IllegalAccessException, InvocationTargetException {
        InstanceAllocator.checkInstantiable(rawType);
        @SuppressWarnings("unchecked")
        T newInstance = (T) method.invoke(receiver, rawType);
        return newInstance;
    }
}
